/*
 * Static helpers for cell-selection viewers: createRowSelection wraps one element and column into
 * a one-row selection, and setViewerEditor installs a table or tree cell editor whose activation
 * is decided by the Strategy class below.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerEditor;
import org.eclipse.swt.events.MouseEvent;

/**
 *  Provides miscellaneous frequently used functions. 
 */
public final class Utils {
	/**
	 * Not instantiable; all members are static.
	 */
	private Utils() {
	}

	public static RowSelection createRowSelection(Object element, int column) {
		RowSelection newSelection = new RowSelection();
		// The cell holds a single column; element e and column 2 give one row with cell (e, {2}).
		newSelection.addRow(new CellSelection(element, new int[] { column }));
		return newSelection;
	}

	public static void setViewerEditor(TableViewer viewer) {
		// A null viewer fails here rather than inside the editor factory.
		if (viewer == null)
			throw new NullPointerException();
		TableViewerEditor.create(viewer, null, new Strategy(viewer),
				1);
	}

	public static void setViewerEditor(TreeViewer viewer) {
		if (viewer == null)
			throw new NullPointerException();
		TreeViewerEditor.create(viewer, null, new Strategy(viewer),
				1);
	}

	/**
	 * Activates editors only through the first mouse button, when the event
	 * comes from the mouse.
	 */
	private static class Strategy extends ColumnViewerEditorActivationStrategy {
		public Strategy(ColumnViewer viewer){
			super(viewer);

		}
		@Override
		protected boolean isEditorActivationEvent(
				ColumnViewerEditorActivationEvent event) {
			boolean activate = true;
			// Non-mouse events keep activate true and are decided by the superclass alone; a right
			// click (button 3) is refused before the superclass is asked.
			if (event.sourceEvent instanceof MouseEvent) {
				MouseEvent sourceEvent = (MouseEvent) event.sourceEvent;
				activate = sourceEvent.button == 1;
			}
			if (activate && super.isEditorActivationEvent(event)) {
				return true;
			}
			return false;
		}
	}

}
