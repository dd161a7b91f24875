package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Widget;

public class TableViewerWithKeyActivatedEditor extends TableViewer {

	public TableViewerWithKeyActivatedEditor(Table table) {
		super(table);
	}

	public TableViewerWithKeyActivatedEditor(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * On GTK3 the given point is relative to the visible area, so the
	 * horizontal scroll position is added before looking up the cell.
	 */
	@Override
	public ViewerCell getCell(Point point) {
		// The caller's Point is changed in place. The horizontal scroll offset is added, so the
		// caller sees the shifted x afterwards.
		if (CustomDrawingFactory.isGTK() && !CustomDrawingFactory.isGTK2()) {
			point.x += getTable().getHorizontalBar().getSelection();
		}
		return super.getCell(point);
	}

	/**
	 * Activates the cell editor of the given element and column, passing the
	 * key event that triggered the edit.
	 * 
	 * @param element
	 *            the element to edit
	 * @param column
	 *            the column to edit
	 * @param keyEvent
	 *            the key event that caused the edit
	 */
	public void editSelectedElementWithKeyEvent(Object element,
			int column, KeyEvent keyEvent) {
		// Returns without activating anything when there is no editor support, or when no item,
		// row or cell exists for the element and column.
		if (getColumnViewerEditor() == null) {
			return;
		}

		Widget item = findItem(element);
		if (item == null) {
			return;
		}
		ViewerRow row = getViewerRowFromItem(item);
		if (row == null) {
			return;
		}
		ViewerCell cell = row.getCell(column);

		if (cell == null) {
			return;
		}

		// The key event becomes the activation source, so the text cell editor can start with the
		// typed character.
		ColumnViewerEditorActivationEvent activationEvent = new ColumnViewerEditorActivationEvent(
				cell, keyEvent);
		triggerEditorActivationEvent(activationEvent);
	}
}
