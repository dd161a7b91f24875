/*
 * Makes tree column headers sort the viewer: each column gets a selection listener that sets the
 * sort column in the ColumnViewerSorter base, keeps expanded rows expanded, and updates the tree's
 * sort indicator. Columns present at construction are wired at once; columns added later need
 * addColumn.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Sorter to use with <code>TreeViewer</code>, use {@link #setSorterColumn(int)} 
 * to set sort column and direction.
 */
public class TreeSorter extends ColumnViewerSorter {

	public TreeSorter(final TreeViewer treeViewer) {
		super(treeViewer);
		Tree tree = treeViewer.getTree();
		TreeColumn[] columns = tree.getColumns();
		for (int i = 0, n = columns.length; i < n; i++) {
			addSortListener(treeViewer, i, columns[i]);
		}
	}

	@Override
	public TreeViewer getViewer() {
		return (TreeViewer) super.getViewer();
	}

	@Override
	public void addColumn(int columnIndex) {
		// columnIndex must name an existing column; the listener sorts by that same index.
		TreeColumn treeColumn = getViewer().getTree().getColumn(columnIndex);
		addSortListener(getViewer(), columnIndex, treeColumn);
	}

	private void addSortListener(
			final TreeViewer treeViewer, final int index, final TreeColumn column) {
		column.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Expanded elements are captured before setSorterColumn and restored after it, so
				// a re-sort does not collapse the tree.
				Object[] expandedElems = getViewer().getExpandedElements();
				setSorterColumn(index);
				if (expandedElems != null) {
					getViewer().setExpandedElements(expandedElems);
				}
				// Direction is read after setSorterColumn so the header shows the direction it has
				// just set.
				treeViewer.getTree().setSortDirection(getSortDirection());
				treeViewer.getTree().setSortColumn(column);}
		});
	}
}
