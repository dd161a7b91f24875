package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Text ellipsis replacement for GTK legacy SWT tree control.
 * 
 * @see AbstractTextEllipsis
 */
class TreeTextEllipsisGtkLegacy extends AbstractTextEllipsis implements Listener {

	/**
	 * EraseItem is not handled here, so the native foreground is not suppressed. Text is drawn
	 * transparently over what is already painted.
	 */
	public void handleEvent(Event event){
        if (event.type == SWT.PaintItem) {
    		GC gc = event.gc;
    		int columnIndex = event.index;
    		TreeItem treeItem = (TreeItem) event.item;
    		Tree parent = treeItem.getParent();
    		int columnWidth = parent.getColumn(columnIndex).getWidth();

            Rectangle rect = getDrawBounds(event, parent, columnWidth);
            drawCellForeground(gc, rect, treeItem.getImage(columnIndex),
        				treeItem.getText(columnIndex),
        				3, -1, 3);
        }
    }
	
}
