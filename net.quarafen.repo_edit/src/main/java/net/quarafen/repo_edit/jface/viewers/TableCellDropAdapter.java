/*
 * Supplies the table-specific pieces of a cell-level drop target: turning a drop location into a
 * cell, revealing a column, and reporting column count and display order. determineDropTarget
 * converts the event point before hit-testing, and findCell checks each item's column bounds in
 * turn, returning the first matching cell or null.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Table-specific implementation 
 *
 */
public abstract class TableCellDropAdapter extends CellDropAdapter {

	public TableCellDropAdapter(Table control, IFocusFeedbackProvider cellFocusFeedback) {
		super(control, cellFocusFeedback);
	}

	private Table getControl() {
		return (Table) control;
	}

	@Override
	protected Cell determineDropTarget(DropTargetEvent event) {
		Point coordinates = new Point(event.x, event.y);
		// DropTargetEvent x and y are display coordinates while item bounds are relative to the
		// table, so the point must be converted before findCell compares them.
		coordinates = control.toControl(coordinates);
		return findCell(getControl().getItems(), coordinates);
	}

	@Override
	protected void showColumn(int index) {
		getControl().showColumn(getControl().getColumn(index));
	}

	@Override
	protected int getColumncount() {
		return getControl().getColumnCount();
	}

	@Override
	protected int[] getColumnOrder() {
		return getControl().getColumnOrder();
	}

	public static Cell findCell(TableItem[] items, Point point) {
		for (TableItem item : items) {
			int index = findColumnIndex(item, point);
			if (index != -1) {
				return new Cell(item, index);
			}
		}
		return null;
	}

	/**
	 * Find which column contains the point
	 * @param item
	 * @param point
	 * @return the column index, or -1 if no column contains the point
	 */
	public static int findColumnIndex(TableItem item, Point point) {
		for (int i = 0; i < item.getParent().getColumnCount(); i++) {
			if (contains(item.getBounds(i), point)) {
				return i;
			}
		}
		return -1;
	}

}
