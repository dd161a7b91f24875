/*
 * Fills a menu with one push item per entry of the plugin's shared EditorHistory, refilled each
 * time the menu is shown because the item reports itself as dynamic. Choosing an item reopens that
 * entry's editor in the window's active page. Entries whose input is null or no longer exists,
 * that lack an editor descriptor, or whose editor fails to open are removed from the history
 * instead.
 */
package net.quarafen.ida_step.actions;

import net.quarafen.ida_step.Activator;
import net.quarafen.ida_step.EditorHistory;

import org.eclipse.jface.action.ContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.EditorHistoryItem;

/**
 * The dynamic list of the application's recently opened editors ("&1 name" ...), newest first.
 * Choosing an entry reopens its editor; an entry whose input is gone is removed instead.
 */
@SuppressWarnings("restriction")
public class ReopenEditorMenu extends ContributionItem {

   private final IWorkbenchWindow window;
   private final boolean showSeparator;

   public ReopenEditorMenu(IWorkbenchWindow window, String id, boolean showSeparator) {
      super(id);
      this.window = window;
      this.showSeparator = showSeparator;
   }

   @Override
   public void fill(Menu menu, int index) {
      EditorHistoryItem[] items = Activator.getDefault().getEditorHistory().getItems();
      // An empty history adds nothing to the menu, not even the separator.
      if(items.length == 0)
         return;
      if(showSeparator)
         new MenuItem(menu, SWT.SEPARATOR, index++);
      for (int i = 0; i < items.length; i++) {
         final EditorHistoryItem item = items[i];
         MenuItem menuItem = new MenuItem(menu, SWT.PUSH, index++);
         // the workbench's own list writes its entries in the same way
         menuItem.setText(org.eclipse.ui.internal.ReopenEditorMenu.calcText(i, item.getName(), item.getToolTipText(),
               (window.getShell().getStyle() & SWT.RIGHT_TO_LEFT) != 0));
         // The listener keeps this entry itself, so later changes to the history do not change
         // which entry the item opens.
         menuItem.addListener(SWT.Selection, event -> open(item));
      }
   }

   @Override
   public boolean isDynamic() {
      return true;
   }

   private void open(EditorHistoryItem item) {
      EditorHistory history = Activator.getDefault().getEditorHistory();
      IWorkbenchPage page = window.getActivePage();
      // With no active page nothing is opened and the entry stays in the history.
      if(page == null)
         return;
      // The entry's state is restored only once, before its input and descriptor are read.
      if(!item.isRestored())
         item.restoreState();
      IEditorInput input = item.getInput();
      if(input == null || !input.exists() || item.getDescriptor() == null) {
         history.remove(item);
         return;
      }
      try {
         page.openEditor(input, item.getDescriptor().getId());
      } catch (PartInitException e) {
         Activator.logError("Failed to reopen " + item.getName(), e); //$NON-NLS-1$
         history.remove(item);
      }
   }
}
