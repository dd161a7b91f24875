/*
 * Searches a column viewer's cells, row by row and column by column, for text accepted by a
 * criterion, and selects the first match. findAndSelect works out a start cell from the selection
 * provider's current row selection, then findNext or findPrevious scans the items and text
 * supplied by the subclass through getItems, getColumnCount and getText. A match becomes a
 * one-cell RowSelection handed back to the provider; the scan stops at the first or last cell and
 * does not wrap.
 */
package net.quarafen.repo_edit.jface.viewers;

import java.util.List;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.widgets.Item;

/**
 * Base class for {@link IFindTarget} implementations for {@link ColumnViewer}s.
 */
public abstract class ColumnViewerFindTarget implements IFindTarget {
	private final ColumnViewer viewer;
	private final ICellSelectionProvider selectionProvider;

	protected ColumnViewerFindTarget(ColumnViewer viewer, ICellSelectionProvider selectionProvider) {
		if (viewer == null) {
			throw new IllegalArgumentException();
		}
		this.viewer = viewer;
		
		if (selectionProvider == null) {
			throw new IllegalArgumentException();
		}
		this.selectionProvider = selectionProvider;
	}
	
	public ColumnViewer getViewer() {
		return viewer;
	}
	
	public ICellSelectionProvider getSelectionProvider() {
		return selectionProvider;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * This implementation always returns <code>true</code>.
	 */
	public boolean canPerformFind() {
		return true;
	}
	
	/**
	 * Returns a list of items.
	 * 
	 * @return list of items
	 */
	protected abstract List<? extends Item> getItems();
	
	/**
	 * Returns the number of columns.
	 * 
	 * @return the number of columns
	 */
	protected abstract int getColumnCount();
	
	/**
	 * Returns the text value of the given cell.
	 * 
	 * @param item an item
	 * @param column a column index
	 * @return the text value
	 */
	protected abstract String getText(Item item, int column);
	
	public boolean findAndSelect(IFindCriterion criterion, boolean searchForward) {
		List<? extends Item> itemsList = getItems();

		// determine current selected item and the "start at" location (item, column)
		IRowSelection currentSelection = selectionProvider.getRowSelection();
		// Index of the item whose data equals the first selected element, or -1 when nothing is
		// selected or the element is not in the current item list.
		int currenSelectionItem = getItemFromSelection(itemsList, currentSelection);
		int startAtItem, startAtColumn;
		if (currenSelectionItem >= 0) {
			// Only the first column of the first selected row counts, and the search starts one
			// cell past it: a selection in column 2 gives start column 3 forward or 1 backward.
			int currentSelectionColumn = currentSelection.getFirst().getColumns()[0];
			startAtItem = currenSelectionItem;
			if (searchForward) {
				startAtColumn = currentSelectionColumn + 1;
			} else {
				// From column 0 this gives -1, so the backward inner loop skips that row and the
				// scan moves on to the previous row's last column.
				startAtColumn = currentSelectionColumn - 1;
			}
		} else {
			if (searchForward) {
				startAtItem = 0;
				startAtColumn = 0;
			} else {
				// With no selection a backward search starts at the last cell; with an empty list
				// this is -1 and no row is scanned.
				startAtItem = itemsList.size() - 1;
				startAtColumn = getColumnCount() - 1;
			}
		}
		
		IRowSelection newSelection;
		if (searchForward) {
			newSelection = findNext(criterion, itemsList, startAtItem, startAtColumn);
		} else {
			newSelection = findPrevious(criterion, itemsList, startAtItem, startAtColumn);
		}
		
		if (newSelection != null) {
			selectionProvider.setSelection(newSelection);
			return true;
		}
		
		return false;
	}
	
	private IRowSelection findNext(IFindCriterion criterion,
								   List<? extends Item> itemsList,
								   int startAtItem,
								   int startAtColumn) {
		int columnCount = getColumnCount();
		
		// search forwards from startAtItem/startAtColumn
		int n = itemsList.size();
		for (int i = startAtItem; i < n; i++) {
			Item item = itemsList.get(i);
			// A start column equal to columnCount, reached by searching forward from the last
			// column, skips the rest of this row.
			for (int j = startAtColumn; j < columnCount; j++) {
				if (criterion.matches(getText(item, j))) {
					RowSelection rowSelection = new RowSelection();
					// The match is stored by element data and column index rather than by widget
					// item, as the provider expects.
					rowSelection.addRow(new CellSelection(item.getData(), new int[] { j }));
					return rowSelection;
				}
			}
			// Later rows are scanned from their first column.
			startAtColumn = 0;
		}
		
		return null;
	}
	
	private IRowSelection findPrevious(IFindCriterion criterion,
									   List<? extends Item> itemsList,
									   int startAtItem,
									   int startAtColumn) {
		int columnCount = getColumnCount();
		
		// search backwards from startAtItem/startAtColumn
		for (int i = startAtItem; i >= 0; i--) {
			Item item = itemsList.get(i);
			for (int j = startAtColumn; j >= 0; j--) {
				if (criterion.matches(getText(item, j))) {
					RowSelection rowSelection = new RowSelection();
					rowSelection.addRow(new CellSelection(item.getData(), new int[] { j }));
					return rowSelection;
				}
			}
			// Earlier rows are scanned from their last column.
			startAtColumn = columnCount - 1;
		}
		
		return null;
	}
	
	private int getItemFromSelection(List<? extends Item> itemsList, IRowSelection lastFind) {
		if (lastFind == null || lastFind.isEmpty()) {
			return -1;
		} else {
			int n = itemsList.size();
			for (int i = 0; i < n; i++) {
				if (itemsList.get(i).getData().equals(lastFind.getFirstElement())) {
					return i;
				}
			}
			return -1;
		}
	}
}
