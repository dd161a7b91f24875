/*
 * Wires each table column header to the inherited sorting: one selection listener per column makes
 * that column's index the sort column, then copies the resulting direction and column into the
 * table's header indicator. The constructor covers only the columns present when it runs, so
 * addColumn must be called for any column added later, or its header will not sort.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * The <code>TableSorter</code> sorts a TableViewer by the column
 * whose header was selected. 
 */
public class TableSorter extends ColumnViewerSorter {
    
	/**
	 * Consturtor
	 * @param tableViewer
	 */
    public TableSorter( final TableViewer tableViewer ) {
        super(tableViewer);
        final Table table = tableViewer.getTable();
        TableColumn[] columns = table.getColumns();
        for (int index = 0, n = columns.length; index < n; index++) {
            addSortListener(tableViewer, index, columns[index]);
        }
    }

    @Override
    public TableViewer getViewer() {
        return (TableViewer) super.getViewer();
    }
    
    @Override
    public void addColumn(int columnIndex) {
        TableColumn column = getViewer().getTable().getColumn(columnIndex);
        addSortListener(getViewer(), columnIndex, column);
    }
    
    private void addSortListener(final TableViewer tableViewer, int index, TableColumn column) {
        column.addSelectionListener( new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // Called before getSortDirection so the header shows the direction as it stands
                // after this click.
                setSorterColumn(index);
                tableViewer.getTable().setSortDirection(getSortDirection());
                tableViewer.getTable().setSortColumn(column);
            }
        });
    }
}
