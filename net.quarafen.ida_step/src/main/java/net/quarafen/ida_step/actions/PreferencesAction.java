/*
 * Gives the workbench's inherited preferences action the id of the standard ActionFactory
 * Preferences action, set after super(window) so this id is the one the action reports.
 */
package net.quarafen.ida_step.actions;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.OpenPreferencesAction;

/**
 * Opens the preference dialog of the workbench window.
 */
@SuppressWarnings("restriction")
public class PreferencesAction extends OpenPreferencesAction {

   public PreferencesAction(IWorkbenchWindow window) {
      super(window);
      setId(ActionFactory.PREFERENCES.getId());
   }
}
