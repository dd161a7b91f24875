/*
 * Paints table cells through the shared ellipsis drawing. On EraseItem it clears the FOREGROUND
 * detail bit so the native foreground is not drawn. On PaintItem it draws the cell's own image and
 * text within bounds derived from that column's width.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

class TableTextEllipsis extends AbstractTextEllipsis implements Listener {

	@Override
	public void handleEvent(Event event) {
		if (event.type == SWT.EraseItem) {
			event.detail &= ~SWT.FOREGROUND;
		} else if (event.type == SWT.PaintItem) {
			GC gc = event.gc;
			int columnIndex = event.index;
			TableItem tableItem = (TableItem) event.item;
			Table parent = tableItem.getParent();
			Rectangle rect = getDrawBounds(event, parent, parent.getColumn(columnIndex).getWidth());
			drawCellForeground(gc, rect, tableItem.getImage(columnIndex), tableItem.getText(columnIndex), 3, 1, 3);
		}
	}
}
