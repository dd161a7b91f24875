/*
 * Adapts a TreeViewer to the ColumnViewerFindTarget base by supplying its column count, cell text
 * and a flat list of items. The list is built depth first in tree order, each parent before its
 * children.
 */
package net.quarafen.repo_edit.jface.viewers;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TreeItem;

public class TreeViewerFindTarget extends ColumnViewerFindTarget {

	public TreeViewerFindTarget(TreeViewer viewer, ICellSelectionProvider provider) {
		super(viewer, provider);
	}

	@Override
	public TreeViewer getViewer() {
		return (TreeViewer) super.getViewer();
	}

	@Override
	protected int getColumnCount() {
		return getViewer().getTree().getColumnCount();
	}

	@Override
	protected List<Item> getItems() {
		List<Item> itemsList = new ArrayList<Item>();
		collectItems(getViewer().getTree().getItems(), itemsList);
		return itemsList;
	}

	@Override
	protected String getText(Item item, int index) {
		return ((TreeItem) item).getText(index);
	}

	/**
	 * Items with null data are left out together with their whole subtree; children of collapsed
	 * items are still visited when they exist.
	 */
	private void collectItems(TreeItem[] items, List<Item> itemsList) {
		for (TreeItem item : items) {
			if (item.getData() != null) {
				itemsList.add(item);
				collectItems(item.getItems(), itemsList);
			}
		}
	}
}
