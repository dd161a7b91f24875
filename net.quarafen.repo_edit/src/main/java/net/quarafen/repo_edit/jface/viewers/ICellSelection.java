package net.quarafen.repo_edit.jface.viewers;

/**
 * The selected cells of one row: the row's data and the selected columns.
 */
public interface ICellSelection {

	Object getData();

	int[] getColumns();

	/**
	 * True with no data or no column.
	 */
	boolean isEmpty();
}
