/*
 * Tree viewer that can open a cell editor from a key event. editSelectedElementWithKeyEvent
 * resolves the element to an item, then a row and a cell, and fires a
 * ColumnViewerEditorActivationEvent built from the KeyEvent. It returns quietly when no column
 * viewer editor is set or any step yields null. getCell shifts hit-test points for horizontal
 * scrolling on GTK other than GTK2.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;

/**
 * Workaround for fact that TreeViewer does not support opening cell editor
 * with key event.
 */
public class TreeViewerWithKeyActivatedEditor extends TreeViewer {

	public TreeViewerWithKeyActivatedEditor(Tree tree) {
		super(tree);
	}
	
	@Override
	public ViewerCell getCell(Point point) {
		// outside GTK2, shift x by the horizontal scroll position
		if (CustomDrawingFactory.isGTK()
			&& !CustomDrawingFactory.isGTK2()) {
			// The caller's point is changed in place, so its x stays shifted after the call
			// returns.
			point.x += getTree().getHorizontalBar().getSelection();
		}
		return super.getCell(point);
	}
	
	public void editSelectedElementWithKeyEvent(Object element, int column, KeyEvent keyEvent) {
		if (getColumnViewerEditor() == null) {
			return;
		}
		Widget item = findItem(element);
		if (item == null) {
			return;
		}
		ViewerRow row = getViewerRowFromItem(item);
		if (row == null) {
			return;
		}
		ViewerCell cell = row.getCell(column);
		if (cell == null) {
			return;
		}
		ColumnViewerEditorActivationEvent activationEvent =
			new ColumnViewerEditorActivationEvent(cell, keyEvent);
		triggerEditorActivationEvent(activationEvent);
	}
	
}
