/*
 * Supplies an ActionFactory.IWorkbenchAction bound to the given workbench window.
 */
package net.quarafen.repo_edit.part;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

public interface IWorkbenchActionProvider {

	public ActionFactory.IWorkbenchAction getAction(final IWorkbenchWindow window);
}
