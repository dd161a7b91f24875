/*
 * Takes over foreground painting of table cells: EraseItem clears the FOREGROUND bit so SWT draws
 * no text or image of its own, and PaintItem then draws that column's image and text through the
 * inherited drawCellForeground.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

/**
 * Table specific implementation
 *
 */
class TableTextEllipsis extends AbstractTextEllipsis implements Listener {

	private ICellBoundsCalculator boundsCalculator;

	public TableTextEllipsis(ICellBoundsCalculator boundsCalculator) {
		this.boundsCalculator = boundsCalculator; 
	}
	
	public void handleEvent(Event event) {
		if (event.type == SWT.PaintItem) {
			GC gc = event.gc;
			int columnIndex = event.index;
			TableItem tableItem = (TableItem) event.item;
			// The drawing area comes from the injected calculator rather than from the event's own
			// coordinates, so the calculator decides where content lands.
			Rectangle rect = boundsCalculator.calculateBounds(event);
			drawCellForeground(gc, rect, tableItem.getImage(columnIndex), tableItem.getText(columnIndex));
		} else if (event.type == SWT.EraseItem) {
			// Suppress the default foreground drawing, it is painted on PaintItem
			event.detail &= ~SWT.FOREGROUND;
		}
	}
	
}
