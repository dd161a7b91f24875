package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;

/**
 * Drop onto a cell: while dragging, the cell under the pointer shows as focused and the column after
 * it (in the order shown) is scrolled into view; outside the cells nothing can be dropped.
 * Subclasses find the cells and do the drop.
 */
public abstract class CellDropAdapter extends DropTargetAdapter {

	/** A cell: the item (row) and the column index. */
	public static class Cell {
		public final Item item;
		public final int column;

		public Cell(Item item, int column) {
			this.item = item;
			this.column = column;
		}
	}

	protected final Control control;
	private final IFocusFeedbackProvider focusFeedback;

	public CellDropAdapter(Control control, IFocusFeedbackProvider focusFeedback) {
		this.control = control;
		this.focusFeedback = focusFeedback;
	}

	/** The cell under the event's pointer (display coordinates), null when there is none. */
	protected abstract Cell determineDropTarget(DropTargetEvent event);

	protected abstract void showColumn(int index);

	protected abstract int getColumncount();

	protected abstract int[] getColumnOrder();

	@Override
	public void dragOver(DropTargetEvent event) {
		Cell cell = determineDropTarget(event);
		if (cell == null) {
			focusFeedback.unsetFocus();
			event.detail = DND.DROP_NONE;
			return;
		}
		focusFeedback.setFocusTo(cell.item, cell.column);
		int[] order = getColumnOrder();
		for (int i = 0; i < order.length - 1 && i < getColumncount() - 1; i++)
			if (order[i] == cell.column)
				showColumn(order[i + 1]);
		showColumn(cell.column);
	}

	@Override
	public void dragLeave(DropTargetEvent event) {
		focusFeedback.unsetFocus();
	}

	@Override
	public void drop(DropTargetEvent event) {
		focusFeedback.unsetFocus();
	}

	public static boolean contains(Rectangle rectangle, Point point) {
		return rectangle.contains(point);
	}
}
