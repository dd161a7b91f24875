/*
 * Paints tree cell foregrounds itself: on EraseItem it clears the FOREGROUND flag so the tree
 * skips drawing its own text and image, and on PaintItem it draws the cell's image and text
 * through drawCellForeground inside bounds from the injected calculator.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Cell text item painter, which uses AbstractTextEllipsis
 */
class TreeTextEllipsis extends AbstractTextEllipsis implements Listener {
	private ICellBoundsCalculator boundsCalculator;

	public TreeTextEllipsis (ICellBoundsCalculator boundsCalculator) {
		this.boundsCalculator = boundsCalculator;
	}

	public void handleEvent(Event event) {
		if (event.type == SWT.EraseItem) {
			event.detail &= ~SWT.FOREGROUND;

		} else if (event.type == SWT.PaintItem) {
			GC gc = event.gc;
			// event.index is the model column of the cell being painted, used for both image and
			// text.
			int columnIndex = event.index;
			TreeItem treeItem = (TreeItem) event.item;
			Rectangle rect = boundsCalculator.calculateBounds(event);
			drawCellForeground(gc, rect, treeItem.getImage(columnIndex), 
					treeItem.getText(columnIndex)
					);
		}
	}
}
