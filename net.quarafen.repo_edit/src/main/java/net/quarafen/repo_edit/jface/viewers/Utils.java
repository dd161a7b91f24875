/*
 * Installs a custom cell-editor activation rule on JFace table and tree viewers, and builds a
 * selection that covers one cell. Both setViewerEditor overloads wrap the viewer in a
 * viewer-specific editor that uses the nested Strategy, whose mouse filter decides when a cell
 * edit starts.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.MouseEvent;

public final class Utils {
	
	private Utils() {
	}
	
	/**
	 * The returned selection holds one row, whose cell selection names only the given column
	 * index.
	 */
	public static RowSelection createRowSelection(Object element, int column) {
		RowSelection newSelection = new RowSelection();
		newSelection.addRow(new CellSelection(element, new int[] {column}));
		return newSelection;
	}
	
	public static void setViewerEditor(TableViewer viewer) {
		// Null is rejected here, before the editor is built.
		if (viewer == null) {
			throw new NullPointerException();
		}
		viewer.setColumnViewerEditor(new TableViewerEditor(viewer, new Strategy(viewer), ColumnViewerEditor.DEFAULT));	
	}
	
	public static void setViewerEditor(TreeViewer viewer) {
		if (viewer == null) {
			throw new NullPointerException();
		}
		viewer.setColumnViewerEditor(new TreeViewerEditor(viewer, new Strategy(viewer), ColumnViewerEditor.DEFAULT));	
	}
	
	private static class Strategy extends ColumnViewerEditorActivationStrategy {

		public Strategy(ColumnViewer viewer) {
			super(viewer);
		}

		/**
		 * A click-selection event activates at once. For a mouse source event only button 1 may go
		 * on, so a right-button double click returns false without asking the base rule. Events
		 * with no mouse source go straight to the base rule.
		 */
		protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
			if (event.eventType == ColumnViewerEditorActivationEvent.MOUSE_CLICK_SELECTION) {
				return true;
			}

			boolean activate = true;
			if (event.sourceEvent instanceof MouseEvent) {
				MouseEvent e = (MouseEvent) event.sourceEvent;
				activate = e.button == 1; // left button only
			}

			if (activate && super.isEditorActivationEvent(event)) {
				return true;
			} else {
				return false;
			}
		}

	}
	
}
