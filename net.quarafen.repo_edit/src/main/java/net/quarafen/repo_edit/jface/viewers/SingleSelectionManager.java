/*
 * Keeps at most one selected cell, as row data plus a column index, and an optional focused item
 * and column, and answers the painters' questions about cell style and focus. Rows are matched by
 * calling equals on the stored data with the item's data, not by Item identity. Style and focus
 * answers also depend on whether the control has keyboard focus.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;

/**
 * Manage selection and focused item and column.
 */
class SingleSelectionManager implements ICellSelectionManager {

	private final Control control;

	private Object selectedItemData = null;
	/**
	 * -1 means no column; getSelection then builds a row with an empty column array.
	 */
	private int selectedColumn = -1;

	Object getSelectedItemData() {
		return selectedItemData;
	}

	SingleSelectionManager(Control control) {
		this.control = control;
	}

	int getSelectedColumn() {
		return selectedColumn;
	}

	IRowSelection getSelection() {
		final RowSelection selection = new RowSelection();
		if (selectedItemData != null) {
			final int[] columns = selectedColumn >= 0 ? new int[] { selectedColumn }
					: new int[0];
			final ICellSelection row = new CellSelection(selectedItemData, columns);
			selection.addRow(row);
		}
		return selection;
	}

	void setSelection(IRowSelection selection) {
		final ICellSelection first = selection.getFirst();
		if (first == null) {
			selectedItemData = null;
			selectedColumn = -1;
		} else {
			selectedItemData = first.getData();
			final int[] columns = first.getColumns();
			// A first row with no columns leaves the previous column in place.
			if (columns.length > 0) {
				selectedColumn = columns[0];
			}
		}
	}

	/**
	 * Used by event listeners.
	 */
	void setSelection(Object selectedItemData, int selectedColumn) {
		this.selectedItemData = selectedItemData;
		this.selectedColumn = selectedColumn;
	}

	void clearSelection() {
		selectedItemData = null;
		selectedColumn = -1;
	}

	boolean isEmpty() {
		if (selectedItemData == null) {
			return true;
		}
		return false;
	}

	boolean sameSelection(Object selectedItemData, int selectedColumn) {
		// Two empty selections match whatever the columns, so null with 2 and null with 5 gives
		// true.
		if (selectedItemData == null && this.selectedItemData == null) {
			return true;
		}
		if (this.selectedItemData == null) {
			return false;
		}
		if (this.selectedItemData.equals(selectedItemData)
				&& this.selectedColumn == selectedColumn) {
			return true;
		}
		return false;
	}
	
	private boolean isSelected(Item item, int selectedColumn) {
		if (control.isFocusControl() && isSelected(item)
				&& selectedColumn >= 0 && this.selectedColumn == selectedColumn) {
			return true;
		}
		return false;
	}

	public boolean isSelected(Item item) {
		if (item != null && selectedItemData != null 
				&& selectedItemData.equals(item.getData())) {
			return true;
		}
		return false;
	}
	
	public CellSelectionPainter.Style getCellStyle(Item item, int column) {
		if (item != null && selectedItemData != null 
				&& selectedItemData.equals(item.getData())) {
			// For the selected row, the selected column is SELECTED with focus and
			// UNFOCUSED_SELECTION without it; its other columns get INCATIVE.
			if (column >= 0 && this.selectedColumn == column) {
				if (control.isFocusControl()) {
					return CellSelectionPainter.Style.SELECTED;
				}
				return CellSelectionPainter.Style.UNFOCUSED_SELECTION;
			}
			return CellSelectionPainter.Style.INCATIVE;
		}
		return CellSelectionPainter.Style.NORMAL;
	}
	
	private Item focusedItem;
	/**
	 * Stays 0 until setFocusedCell is first called.
	 */
	private int focusedColumn;

	void setFocusedCell(Item focusedItem, int focusedColumn) {
		this.focusedItem = focusedItem;
		this.focusedColumn = focusedColumn;
	}

	public boolean isFocused(Item item, int column) {
		// An explicit focused item decides alone while it is alive; once it is disposed or never
		// set, the selected cell is used instead.
		if (item != null && focusedItem != null && !focusedItem.isDisposed()) {
			if (focusedItem == item && column == focusedColumn) {
				return true;
			}
			return false;
		}
		// without a focused cell the selected cell counts as focused
		if (control.isFocusControl() && isSelected(item, column)) {
			return true;
		}
		return false;
	}
}
