/*
 * Provides a window-bound action that closes the active editor of the window's active page. If
 * that leaves the page with no editors while other workbench windows are open, it closes the
 * window too. A page listener on the window attaches a part listener to each page opened
 * afterwards. That part listener keeps the enabled state in step with editors opening and closing.
 */
package net.quarafen.ida_step.actions;

import net.quarafen.ida_step.Activator;
import net.quarafen.ida_step.l10n.CommonStringsMessages;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * An action which closes the current active editor only.
 *
 */
public final class CloseAction extends Action {

   /**
    * The workbench window containing this action.
    */
   private final IWorkbenchWindow window;

   /**
    * An opening editor always enables the action, but a closing editor triggers a recompute from
    * the active editor, because other editors may still be open.
    */
   private final IPartListener partListener = new IPartListener() {
      @Override
      public void partActivated(IWorkbenchPart part) {}

      @Override
      public void partBroughtToTop(IWorkbenchPart part) {}

      @Override
      public void partClosed(IWorkbenchPart part) {
         if(part instanceof IEditorPart) {
            setEnabled();
         }
      }

      @Override
      public void partDeactivated(IWorkbenchPart part) {}

      @Override
      public void partOpened(IWorkbenchPart part) {
         if(part instanceof IEditorPart) {
            setEnabled(true);
         }
      }
   };

   private final IPageListener pageListener = new IPageListener() {
      @Override
      public void pageActivated(IWorkbenchPage page) {}

      @Override
      public void pageClosed(IWorkbenchPage page) {
         // Detaches the part listener so a closed page no longer drives this action's enabled
         // state.
         page.removePartListener(partListener);
      }

      @Override
      public void pageOpened(IWorkbenchPage page) {
         page.addPartListener(partListener);
      }
   };

   /**
    * Creates a <code>CloseAction</code> according to the
    * workbench window provided.
    * The action closes the active editor.
    *
    * @param window the window containing the action
    */
   public CloseAction(IWorkbenchWindow window) {
      super(CommonStringsMessages.close);
      setToolTipText(CommonStringsMessages.close);
      setId("close");

      setImageDescriptor(Activator.imageDescriptorFromPlugin(Activator.PLUGIN_ID, "icons/close.gif"));
      setDisabledImageDescriptor(Activator.imageDescriptorFromPlugin(Activator.PLUGIN_ID, "icons/close_disabled.gif"));

      if(window == null) {
         throw new NullPointerException();
      }
      this.window = window;
      // The page listener is registered before the initial state is computed; setEnabled then
      // reflects an editor that was already active at construction.
      window.addPageListener(pageListener);
      setEnabled();
   }

   @Override
   public void run() {
      IWorkbenchPage activePage = window.getActivePage();
      IEditorPart activeEditor = activePage.getActiveEditor();
      if(activeEditor != null) {
         // The save flag true lets the page handle unsaved changes before closing, which may
         // prompt the user.
         activePage.closeEditor(activeEditor, true);
         // Closes the window only when no editor references remain and at least one other
         // workbench window exists, so the last window is never closed here.
         if(activePage.getEditorReferences().length == 0 && window.getWorkbench().getWorkbenchWindowCount() > 1) {
            window.close();
         }
      }
   }

   /**
    * Overloads the inherited setEnabled(boolean): enabled only when the window has an active page
    * with an active editor, and disabled when there is no active page.
    */
   private void setEnabled() {
      boolean enable = false;
      IWorkbenchPage activePage = window.getActivePage();
      if(activePage != null) {
         IEditorPart activeEditor = activePage.getActiveEditor();
         enable = activeEditor != null;
      }
      setEnabled(enable);
   }
}
