/*
 * Adapts the inherited find logic to a table viewer by supplying the column count, the text of a
 * given cell and the row items. getItems wraps the table's current item array in a fixed-size
 * list, so each search sees the rows as they are at the moment of the call.
 */
package net.quarafen.repo_edit.jface.viewers;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TableItem;

/**
 * Table specific implementation 
 *
 */
public class TableViewerFindTarget extends ColumnViewerFindTarget {

	/**
	 * Constructor
	 * @param viewer the viewer
	 * @param selection the selection provider
	 */
	@SuppressWarnings("deprecation")
	public TableViewerFindTarget(TableViewer viewer, ICellSelectionProvider selection) {
		super(viewer, selection);
	}

	@Override
	public TableViewer getViewer() {
		return (TableViewer) super.getViewer();
	}

	@Override
	protected int getColumnCount() {
		return getViewer().getTable().getColumnCount();
	}

	@Override
	protected String getText(Item item, int column) {
		return ((TableItem) item).getText(column);
	}

	@Override
	protected List<? extends Item> getItems() {
		return Arrays.asList(getViewer().getTable().getItems());
	}

}
