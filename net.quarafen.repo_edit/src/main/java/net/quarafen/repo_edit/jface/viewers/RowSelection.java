/*
 * Holds cell selections in the order they were added and exposes each row's data as the elements
 * of a structured selection, with getFirst giving the first row's cells.
 */
package net.quarafen.repo_edit.jface.viewers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The rows added to it, in order.
 */
public class RowSelection implements IRowSelection {

	private final List<ICellSelection> rows = new ArrayList<ICellSelection>();

	public void addRow(ICellSelection row) {
		rows.add(row);
	}

	public ICellSelection getFirst() {
		return rows.isEmpty() ? null : rows.get(0);
	}

	public boolean isEmpty() {
		return rows.isEmpty();
	}

	public Object getFirstElement() {
		return rows.isEmpty() ? null : rows.get(0).getData();
	}

	public Iterator<Object> iterator() {
		return toList().iterator();
	}

	public int size() {
		return rows.size();
	}

	public Object[] toArray() {
		return toList().toArray();
	}

	/**
	 * iterator, toArray and toList each build a new list of the rows' data, so changing what they
	 * return never changes rows.
	 */
	public List<Object> toList() {
		List<Object> data = new ArrayList<Object>(rows.size());
		for (ICellSelection row : rows)
			data.add(row.getData());
		return data;
	}
}
