/*
 * Places the tree cell editor as the standard TreeEditor does, then moves it left by the tree's
 * horizontal scrollbar position so the editor lines up with the scrolled cell.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;

class TreeEditorGtk extends TreeEditor {

	private final Tree tree;

	public TreeEditorGtk(Tree tree) {
		super(tree);
		this.tree = tree;
	}

	@Override
	public void layout() {
		super.layout();
		Control editor = getEditor();
		// With no editor set, or after it is disposed, the base layout's placement stands.
		if (editor == null || editor.isDisposed()) return;
		// shift the editor by the horizontal scroll position
		Rectangle bounds = editor.getBounds();
		// For example, base x of 120 with scrollbar selection 40 gives x of 80.
		bounds.x -= tree.getHorizontalBar().getSelection();
		editor.setBounds(bounds);
	}
}
