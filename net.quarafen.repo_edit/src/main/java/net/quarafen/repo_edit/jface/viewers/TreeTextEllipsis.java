/*
 * Draws tree cell foreground itself. On EraseItem it clears the FOREGROUND bit so native text is
 * not painted. On PaintItem it takes the column width, gets bounds from getDrawBounds, and draws
 * the item's image and text through drawCellForeground with fixed numeric arguments. Both events
 * must reach this listener, or text is drawn twice or not at all.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Text ellipsis replacement for SWT tree control.
 *
 * @see AbstractTextEllipsis
 */
class TreeTextEllipsis extends AbstractTextEllipsis implements Listener {
	
	public void handleEvent(Event event){
        if (event.type == SWT.EraseItem) {
			// foreground is drawn by this listener instead
			event.detail &= ~SWT.FOREGROUND;
        } else if (event.type == SWT.PaintItem) {
    		GC gc = event.gc;
    		int columnIndex = event.index;
    		TreeItem treeItem = (TreeItem) event.item;
    		Tree parent = treeItem.getParent();
    		int columnWidth = parent.getColumn(columnIndex).getWidth();

            Rectangle rect = getDrawBounds(event, parent, columnWidth);
            drawCellForeground(gc, rect, treeItem.getImage(columnIndex),
        				treeItem.getText(columnIndex),
        				2, 0, 2);
        }
    }
    
}
