package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * A selection of cells by rows; as a structured selection its elements are the rows' data.
 */
public interface IRowSelection extends IStructuredSelection {

	/**
	 * The first row's cells, null when the selection is empty.
	 */
	ICellSelection getFirst();
}
