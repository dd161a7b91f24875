/*
 * Hooks the shared table foreground painter from CustomDrawingFactory onto a table's EraseItem and
 * PaintItem events. The painter is kept in a field because dispose must remove that same listener
 * instance from both events.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;

/**
 * Installs the table foreground painter on a table.
 *
 */
public class TableTextEllipsisProvider {

	private Table table;
	private Listener painter;

	/**
	 * Constructor
	 * @param table
	 */
	public TableTextEllipsisProvider(Table table) {
		this.table = table;
		CustomDrawingFactory factory = CustomDrawingFactory.getInstance();
		painter = factory.getTableForegroundPainter();
		table.addListener(SWT.EraseItem, painter);
		table.addListener(SWT.PaintItem, painter);
	}
	
	public void dispose() {
		table.removeListener(SWT.EraseItem, painter);
		table.removeListener(SWT.PaintItem, painter);
	}
	
}
