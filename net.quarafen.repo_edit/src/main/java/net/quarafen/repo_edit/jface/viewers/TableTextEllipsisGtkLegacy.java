/*
 * Paints each table cell's image and text through the shared ellipsis drawing on PaintItem only.
 * Unlike TableTextEllipsis, it leaves EraseItem untouched, so native foreground drawing is not
 * suppressed, and it passes different numeric drawing arguments.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

class TableTextEllipsisGtkLegacy extends AbstractTextEllipsis implements Listener {

	@Override
	public void handleEvent(Event event) {
		if (event.type == SWT.PaintItem) {
			GC gc = event.gc;
			int columnIndex = event.index;
			TableItem tableItem = (TableItem) event.item;
			Table parent = tableItem.getParent();
			Rectangle rect = getDrawBounds(event, parent, parent.getColumn(columnIndex).getWidth());
			drawCellForeground(gc, rect, tableItem.getImage(columnIndex), tableItem.getText(columnIndex), 4, 0, 3);
		}
	}
}
