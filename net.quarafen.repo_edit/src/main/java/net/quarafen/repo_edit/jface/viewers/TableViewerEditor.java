package net.quarafen.repo_edit.jface.viewers;

import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TableItem;

/**
 * Tracks focus on cells for SWT table viewers. Uses an <code>Editor</code> to
 * display the selected cell.
 * 
 * 
 */
public class TableViewerEditor extends
		ColumnViewerEditorWithCommandHandling {

	private final TableEditor tableEditor;

	/**
	 * Creates a new table viewer editor enabler for the given table viewer.
	 * 
	 * 
	 * @param viewer
	 *            the viewer
	 * @param editorActivationStrategy
	 *            the manager
	 * @param feature
	 *            the feature options
	 */
	public TableViewerEditor(TableViewer viewer,
			ColumnViewerEditorActivationStrategy editorActivationStrategy,
			int feature) {
		super(viewer, editorActivationStrategy, feature);

		// On GTK3 the cell editor is placed by TableEditorGtk. GTK2 and other platforms use the
		// standard TableEditor.
		if (CustomDrawingFactory.isGTK() && !CustomDrawingFactory.isGTK2()) {
			tableEditor = new TableEditorGtk(viewer.getTable());
		} else {
			// in the normal case we can use the default TableEditor
			tableEditor = new TableEditor(viewer.getTable());
		}
	}

	@Override
	protected void setEditor(Control w, Item item, int columnNumber) {
		super.setEditor(w, item, columnNumber);
		// The superclass records the editor first. The table editor then places the control over
		// the given cell.
		tableEditor.setEditor(w, (TableItem) item, columnNumber);
	}

	@Override
	protected void setLayoutData(CellEditor.LayoutData layoutData) {
		tableEditor.grabHorizontal = layoutData.grabHorizontal;
		tableEditor.horizontalAlignment = layoutData.horizontalAlignment;
		tableEditor.minimumWidth = layoutData.minimumWidth;
		tableEditor.verticalAlignment = layoutData.verticalAlignment;
		// A minimum height of SWT.DEFAULT means it is unset, and the table editor keeps its own value.
		if (layoutData.minimumHeight != SWT.DEFAULT) {
			tableEditor.minimumHeight = layoutData.minimumHeight;
		}
	}

	@Override
	protected void updateFocusCell(ViewerCell focusCell,
			ColumnViewerEditorActivationEvent event) {
		// Select the focused element if it is not already part of the
		// viewer selection
		if (event.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC
				|| event.eventType == ColumnViewerEditorActivationEvent.TRAVERSAL
				|| event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED) {

			@SuppressWarnings("unchecked")
			List<Object> l = ((IStructuredSelection) getViewer().getSelection())
					.toList();
			if (!l.contains(focusCell.getElement())) {

				getViewer().setSelection(
						new StructuredSelection(focusCell.getElement()), true);

			}
		}
	}
}
