/*
 * Runs the standard table editor layout, then moves the editor left by the horizontal scroll
 * position, so an editor laid out at x=120 with the bar at 40 ends at x=80.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;

/**
 * Table editor which shifts the editor by the horizontal scroll position on layout.
 */
class TableEditorGtk extends TableEditor {
	
	private final Table table;

	public TableEditorGtk(Table table) {
		super(table);
		this.table = table;
	}

	@Override
	public void layout() {
		super.layout();
		final Control editor = getEditor();
		// No editor, or a disposed one, has nothing to move.
		if (editor == null || editor.isDisposed()) {
			return;
		}
		final Rectangle bounds = editor.getBounds();
		bounds.x -= table.getHorizontalBar().getSelection();
		editor.setBounds(bounds);
	}
}
