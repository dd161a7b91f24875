package net.quarafen.repo_edit.jface.viewers;

/**
 * The selected columns of the row that shows the data.
 */
public class CellSelection implements ICellSelection {

	private final Object data;
	private final int[] columns;

	public CellSelection(Object data, int[] columns) {
		this.data = data;
		this.columns = columns;
	}

	public Object getData() {
		return data;
	}

	public int[] getColumns() {
		return columns;
	}

	public boolean isEmpty() {
		return data == null || columns == null || columns.length == 0;
	}
}
