package net.quarafen.repo_edit.jface.viewers;

import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Places cell editors with a TreeEditor subtype chosen by platform.
 */
public class TreeViewerEditor extends ColumnViewerEditorWithCommandHandling {

	private TreeEditor treeEditor;
	
	/**
	 * Creates a new viewer editor on the given viewer.
	 * 
	 * @param viewer
	 *            the viewer
	 * @param editorActivationStrategy
	 *            the strategy object to determine the circumstances under which
	 *            editing should be initiated
	 * @param feature
	 *            the feature bit mask
	 */
	public TreeViewerEditor(TreeViewer viewer,
			ColumnViewerEditorActivationStrategy editorActivationStrategy,
			int feature) {
		super(viewer, editorActivationStrategy, feature);
		// TreeEditorGtk is used on GTK environments other than GTK2
		if (CustomDrawingFactory.isGTK() && !CustomDrawingFactory.isGTK2()) {
			// Outside GTK2 on GTK, TreeEditorGtk is used. It is paired with the scroll-offset
			// handling in the viewer's getCell.
			treeEditor = new TreeEditorGtk(viewer.getTree());
		} else {
			treeEditor = new TreeEditor(viewer.getTree());
		}
	}

	@Override
	protected void setEditor(Control w, Item item, int fColumnNumber) {
		super.setEditor(w, item, fColumnNumber);
		treeEditor.setEditor(w, (TreeItem) item, fColumnNumber);
	}
	
	/**
	 * A minimumHeight of SWT.DEFAULT leaves the tree editor's current minimum height unchanged.
	 */
	protected void setLayoutData(CellEditor.LayoutData layoutData) {
		treeEditor.grabHorizontal = layoutData.grabHorizontal;
		treeEditor.horizontalAlignment = layoutData.horizontalAlignment;
		treeEditor.minimumWidth = layoutData.minimumWidth;
		treeEditor.verticalAlignment = layoutData.verticalAlignment;
		if (layoutData.minimumHeight != SWT.DEFAULT) {
			treeEditor.minimumHeight = layoutData.minimumHeight;
		}
	}
	
	/**
	 * Only these three activation event types change the selection. Reselecting is skipped when
	 * the element is already selected, so no redundant selection events fire. The new selection is
	 * revealed.
	 */
	protected void updateFocusCell(ViewerCell focusCell, ColumnViewerEditorActivationEvent event) {
		// Updating selection if cell editing is activated for these event types.
		if (event.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC
			|| event.eventType == ColumnViewerEditorActivationEvent.TRAVERSAL
			|| event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED) {
			// select the focused element only if it is not already selected
			List<?> l = ((IStructuredSelection) getViewer().getSelection())
							.toList();
			if (!l.contains(focusCell.getElement())) {
				getViewer().setSelection(
						new TreeSelection(focusCell.getViewerRow().getTreePath()),
						true);
			}
		}
	}
	
}
