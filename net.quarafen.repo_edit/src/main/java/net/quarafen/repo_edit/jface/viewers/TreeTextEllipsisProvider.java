/*
 * Installs the shared tree foreground painter on a tree's EraseItem and PaintItem events and
 * redraws the whole tree whenever column 0 is resized; dispose removes the painter and the resize
 * listener.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;

/**
 *  Removes resized painting problems from the tree.
 */
public class TreeTextEllipsisProvider implements ControlListener {
	private Tree tree;
	private Listener painter;
	
	public TreeTextEllipsisProvider(Tree tree) {
		this.tree = tree;
		CustomDrawingFactory factory = CustomDrawingFactory.getInstance();
		painter = factory.getTreeForegroundPainter();
		tree.addListener(SWT.EraseItem, painter);
		tree.addListener(SWT.PaintItem, painter);
		// Only column 0 is watched; resizing other columns triggers no redraw from this class.
		tree.getColumn(0).addControlListener(this);
	}

	public void dispose() {
		tree.removeListener(SWT.EraseItem, painter);
		tree.removeListener(SWT.PaintItem, painter);
		tree.getColumn(0).removeControlListener(this);
	}

	/**
	 * Moving a column needs no repaint here.
	 */
	public void controlMoved(ControlEvent e) {
	}

	public void controlResized(ControlEvent e) {
		tree.redraw();
	}
}
