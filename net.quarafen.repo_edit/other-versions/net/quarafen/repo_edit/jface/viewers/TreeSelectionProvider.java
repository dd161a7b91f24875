/*
 * Keeps a single selected cell (row data plus column) for a single-selection tree and shows it
 * through custom painting. The constructor hooks tree, column, scroll-bar and viewer listeners,
 * and dispose removes them again. handleEvent turns clicks, arrow keys, Enter, Tab traversal, F2
 * and typing into moves of that cell, each checked against the selection filters. Every change
 * goes through setSelectionInternal, which updates the shared manager, the tree's own selection,
 * the painting and both listener groups. Rows are found again by their data, not kept as TreeItem
 * references, so the selection can be re-applied after the viewer reports an empty selection.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Provides selection for SWT.SINGLE typed tree. Define TreeItem selection
 * on cell basis trough setting active column. 
 * Re-applies the selection when the viewer reports an empty selection.
 */
public class TreeSelectionProvider extends AbstractSelectionProvider implements 
		ICellSelectionProvider, IFocusFeedbackProvider, Listener {

	private TreeViewer viewer;
	private Tree control;
	private SelectionFilters filters;
	/**
	 * Holds the selected row data and column and the focused cell; it is also handed to the
	 * selection painter.
	 */
	private SingleSelectionManager manager;
	private Listener paintListener;
	private Listener scrollListener;
	private ISelectionChangedListener invalidSelectionListener;

	public TreeSelectionProvider(TreeViewer viewer) {
		this(viewer, CustomDrawingFactory.getInstance().getTreeForegroundPainter());
	}

	public TreeSelectionProvider(TreeViewer viewer, Listener foregroundPainter) {
		Tree tree = viewer.getTree();
		// Both the tree and the painter are required; the style check below then demands
		// SWT.SINGLE without SWT.MULTI.
		if (tree == null || foregroundPainter == null)
			throw new IllegalArgumentException();
		if ((tree.getStyle() & SWT.MULTI) != 0
				|| (tree.getStyle() & SWT.SINGLE) == 0)
			throw new IllegalArgumentException(
					"Control style should have set SWT.SINGLE and not SWT.MULTI");

		this.viewer = viewer;
		this.control = tree;

		this.manager = new SingleSelectionManager(control);
		this.filters = new SelectionFilters();
		paintListener = CustomDrawingFactory.getInstance().getTreeSelectionPainter(manager, foregroundPainter);

		control.addListener(SWT.Selection, this);
		control.addListener(SWT.KeyDown, this);
		control.addListener(SWT.MouseDown, this);
		control.addListener(SWT.Traverse, this);
		control.addListener(SWT.FocusIn, this);
		control.addListener(SWT.FocusOut, this);
		// Only column 0 is watched for resizing; a resize leads to a full redraw in handleEvent.
		control.getColumn(0).addListener(SWT.Resize, this);
		control.addListener(SWT.EraseItem, paintListener);
		control.addListener(SWT.PaintItem, paintListener);

		// Selected cells are custom painted, so scrolling either bar redraws the whole tree to
		// keep the painted cell in step.
		scrollListener = new Listener() {
			public void handleEvent(Event e) {
				control.redraw();
			}
		};
		control.getHorizontalBar().addListener(SWT.Selection, scrollListener);
		control.getVerticalBar().addListener(SWT.Selection, scrollListener);

		// An empty selection reported by the viewer is answered by re-applying the stored cell
		// rather than dropping it.
		invalidSelectionListener = new ISelectionChangedListener () {
			public void selectionChanged(SelectionChangedEvent event) {
				if (event.getSelection().isEmpty()) {
					handleInvalidSelection();
				}
			}
		};
		viewer.addSelectionChangedListener(invalidSelectionListener);

		control.redraw();
	}

	/**
	 * Removes exactly the listeners the constructor added; the manager and filters are left as
	 * they are.
	 */
	public void dispose() {
		control.removeListener(SWT.Selection, this);
		control.removeListener(SWT.KeyDown, this);
		control.removeListener(SWT.MouseDown, this);
		control.removeListener(SWT.Traverse, this);
		control.removeListener(SWT.FocusIn, this);
		control.removeListener(SWT.FocusOut, this);
		control.getColumn(0).removeListener(SWT.Resize, this);
		control.removeListener(SWT.EraseItem, paintListener);
		control.removeListener(SWT.PaintItem, paintListener);
		control.getHorizontalBar().removeListener(SWT.Selection, scrollListener);
		control.getVerticalBar().removeListener(SWT.Selection, scrollListener);

		viewer.removeSelectionChangedListener(invalidSelectionListener);
	}

	public void addFilter(ICellSelectionFilter filter) {
		filters.addfilter(filter);
	}

	public void removeFilter(ICellSelectionFilter filter) {
		filters.removefilter(filter);
	}

	/**
	 * Both getters return the manager's cell selection, not the tree's native selection.
	 */
	public ISelection getSelection() {
		return manager.getSelection();
	}

	public IRowSelection getRowSelection() {
		return manager.getSelection();
	}

	/**
	 * Only the first cell of the first row is applied, and only its first column; an empty
	 * selection or empty first cell clears.
	 */
	public void setSelection(ISelection selection) {
		if (selection.isEmpty()) {
			clearSelection();

		} else {
			if (!(selection instanceof IRowSelection))
				throw new IllegalArgumentException();

			IRowSelection rowSelection = (IRowSelection) selection;
			ICellSelection first = rowSelection.getFirst();
			if (first == null || first.isEmpty()) {
				clearSelection();
			} else {
				Object data = first.getData();
				// item is null when no tree item holds data; the data is still stored in the
				// manager while the tree is deselected, and post-selection listeners are told at
				// once because delayPostEvent is false.
				TreeItem item = findItem(control.getItems(), data);
				setSelectionInternal(item, data, first.getColumns()[0], false);
			}
		}
	}

	/**
	 * Focus is a cell state kept in the manager apart from the selection; the redraw lets the
	 * painter show it.
	 */
	public void setFocusTo(Item item, int column) {
		manager.setFocusedCell(item, column);
		control.redraw();
	}

	public void unsetFocus() {
		manager.setFocusedCell(null, -1);
		control.redraw();
	}

	/**
	 * Handles selection, keyboard, mouse, traversal, focus and resize events
	 * of the tree.
	 */
	public void handleEvent(Event e) {
		// Events that another listener has already cancelled are ignored.
		if (!e.doit)
			return;
		if (e.type == SWT.Selection || e.type == SWT.DefaultSelection) {
			TreeItem[] selection = control.getSelection();
			if (selection.length > 0) {
				TreeItem item = selection[0];
				// The tree's native selection only gives the row; the column comes from the
				// manager and falls back to 0 when none is set.
				int column = getSelectedColumn();
				if (column < 0) {
					column = 0;
				}
				setSelectionInternal(item, column, true);
			} else
				clearSelection();
		}else if (e.type == SWT.FocusOut) {
			control.redraw();
		} else if (e.type == SWT.KeyDown) {
			if (e.keyCode == SWT.ARROW_LEFT) {
				// Arrow keys move by visual position, not model index: getSelectedColumnOrder maps
				// the selected column to its place in order, and order[column] maps back. With
				// order {2,0,1} and column 0 selected, the position is 1, minus 1 gives 0, and
				// model column 2 is selected.
				int[] order = control.getColumnOrder();
				TreeItem item = getSelectedItem();
				int column = getSelectedColumnOrder(order) - 1;
				// With no selected row, Left starts at the first row's last visual column.
				if (item == null && control.getItemCount() > 0) {
					item = control.getItem(0);
					column = control.getColumnCount() - 1;
				}
				// At the leftmost position column is -1 and nothing moves, but doit is still
				// cleared so the tree does not act on the arrow itself.
				if (item != null && column >= 0
						&& filters.canSelect(item.getData(), order[column])) {
					setSelectionInternal(item, order[column], true);
				}
				e.doit = false;

			} else if (e.keyCode == SWT.ARROW_RIGHT) {
				int[] order = control.getColumnOrder();
				TreeItem item = getSelectedItem();
				int column = getSelectedColumnOrder(order) + 1;
				// With no selected row, Right starts at the first row's first visual column.
				if (item == null && control.getItemCount() > 0) {
					item = control.getItem(0);
					column = 0;
				}
				if (item != null && column < control.getColumnCount()
						&& filters.canSelect(item.getData(), order[column])) {
					setSelectionInternal(item, order[column], true);
				}
				e.doit = false;

			} else if (e.character == SWT.CR) {
				int[] order = control.getColumnOrder();
				TreeItem item = getSelectedItem();
				int column = getSelectedColumn();
				// Enter with no selected row selects the first row at the first visual column.
				if (control.getItemCount() > 0) {
					if (item == null) {
						item = control.getItem(0);
						setSelectionInternal(item, order[0], true);
						e.doit = false;
					} else {
						// Ctrl+Enter on model column 0 toggles expansion, notifying Expand or
						// Collapse listeners before the state changes; stateMask must equal CTRL
						// exactly, so Ctrl with another modifier does nothing here.
						if (e.stateMask == SWT.CTRL && column == 0) {
							boolean expanded = item.getExpanded();
							int eventType = expanded ? SWT.Collapse
									: SWT.Expand;
							Event event = new Event();
							event.item = item;
							control.notifyListeners(eventType, event);
							item.setExpanded(!expanded);
							e.doit = false;

						} else if (e.stateMask == 0) {
							if (column < 0) {
								column = 0;
							}
							// Plain Enter moves down through visible rows, skipping rows whose
							// cell in the same model column the filters reject; if no row is left,
							// nothing changes and the key keeps its default handling.
							do {
								item = findNext(item);
							} while (item != null
									&& !filters.canSelect(item.getData(), column));
							if (item != null) {
								setSelectionInternal(item, column, true);
								e.doit = false;
							}

						} else if (e.stateMask == SWT.SHIFT) {
							if (column < 0) {
								column = 0;
							}
							// Shift+Enter does the same upwards through findPrevious.
							do {
								item = findPrevious(item);
							} while (item != null
									&& !filters.canSelect(item.getData(), column));
							if (item != null) {
								setSelectionInternal(item, column, true);
								e.doit = false;
							}
						}
					}
				}

			} else if (e.keyCode == SWT.F2) {
				TreeItem item = getSelectedItem();
				int column = getSelectedColumn();
				if (item != null && column >= 0) {
					// F2 opens the editor for the selected cell and leaves doit unchanged.
					this.viewer.editElement(item.getData(), column);
				}

			} else if (isPrintable(e.character)
					&& (e.stateMask == 0 || e.stateMask == SWT.SHIFT)) {
				TreeItem item = getSelectedItem();
				int column = getSelectedColumn();
				if (item != null && column >= 0) {
					// A printable key, alone or with Shift, starts editing the selected cell; once
					// the editor is active, the same key event is posted again so the editor
					// receives the typed character.
					e.doit = false;
					viewer.editElement(item.getData(), column);
					if (viewer.isCellEditorActive()) {
						item.getDisplay().post(e);
					}
				}

			} else if (e.character == SWT.TAB) {
				// The Tab key event is cancelled here; moving between cells with Tab is done in
				// the Traverse branch.
				e.doit = false;
			}

		} else if (e.type == SWT.MouseDown) {
			// A click outside every cell clears a non-empty selection; a click on a cell the
			// filters reject still counts as a hit, so the selection stays.
			if (!select(control.getItems(), e.x, e.y)
					&& !manager.isEmpty())
				clearSelection();

		} else if (e.type == SWT.Traverse && 
				(e.detail == SWT.TRAVERSE_TAB_NEXT || 
						e.detail == SWT.TRAVERSE_TAB_PREVIOUS)
				) {
			// Tab and Shift+Tab walk cells in visual order across rows. With no selected row, the
			// first visual column is scrolled into view and the first row is selected there.
			int[] order = control.getColumnOrder();
			TreeItem newItem = null;
			int newColumn = -1;
			TreeItem item = getSelectedItem();
			int column = getSelectedColumnOrder(order);
			if (control.getItemCount() > 0) {
				if (item == null) {
					control.showColumn(control.getColumn(order[0]));
					TreeItem firstItem = control.getItem(0);
					setSelectionInternal(firstItem, order[0], true);
					e.doit = false;
					return;
					
				}
				newItem = item;
				newColumn = column;
				while (true) {
					if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
						// newColumn is a visual position. Wrapping past either end moves to the
						// next or previous visible row, from the row reached so far. Past the
						// first or last row, newItem is null and the selection is cleared.
						newColumn++;
					}
					else if (e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
						newColumn--;
					} else {
						break;
					}
					
					// Example with three columns: Shift+Tab at position 0 gives -1, which becomes
					// position 2 on the previous visible row.
					if (newColumn < 0)
					{
						newColumn = control.getColumnCount() - 1;
						newItem = findPrevious(newItem);
					}
					if (newColumn >= control.getColumnCount()){
						newColumn = 0;
						newItem = findNext(newItem);
					}
				
					// The walk stops at the first cell the filters accept, or when it runs out of
					// rows.
					if (newItem == null
							|| filters.canSelect(newItem.getData(), order[newColumn]))
						break;
				}
				// newColumn is a visual position, so order[newColumn] turns it back into the model
				// index the manager stores.
				setSelectionInternal(newItem, order[newColumn], true);
				e.doit = false;
			} 
		} else if (e.type == SWT.FocusIn) {
			control.redraw();
		} else if (e.type == SWT.Resize) {
			control.redraw();
		}
	}

	/**
	 * The stored data is looked up again among the current items and re-applied with the stored
	 * column. findItem gives null when no live item holds the data, and that null goes on to
	 * setSelectionInternal. Post-selection listeners are told synchronously.
	 */
	private void handleInvalidSelection (){
		// Do not clear current selection, but re-set it to the item holding the same data
		Object itemData = manager.getSelectedItemData();
		if (itemData != null) {
			TreeItem newItem = findItem(control.getItems(), itemData);
			setSelectionInternal(newItem, manager.getSelectedColumn(), false);
		}			
	}

	/**
	 * Resolved from the stored data on every call, so it follows whichever TreeItem currently
	 * holds that data; null when no data is stored or no live item matches.
	 */
	private TreeItem getSelectedItem() {
		TreeItem item = findItem(control.getItems(), manager.getSelectedItemData());
		return item;
	}

	/**
	 * Takes the data from the item itself; a null item means null data, so no row is stored.
	 */
	private void setSelectionInternal(TreeItem item, int column, boolean delayPostEvent) {
		Object newSelectedItemData = (item == null ? null : item.getData());
		setSelectionInternal(item, newSelectedItemData, column, delayPostEvent);
	}
	
	/**
	 * Does nothing when the manager already holds this data and column, so repeated events cause
	 * no extra notifications. Otherwise the column is scrolled into view and stored, the native
	 * selection changes only when the resolved row differs, the tree is redrawn for the painter,
	 * and selection listeners are told at once. Post-selection listeners are told later on the UI
	 * thread when delayPostEvent is true, or at once otherwise.
	 */
	private void setSelectionInternal(final TreeItem item, Object data, int column, boolean delayPostEvent) {
		// oldItem is resolved before manager.setSelection changes the stored data, so it is the
		// previous row.
		TreeItem oldItem = getSelectedItem();
		if (!manager.sameSelection(data, column)) {
			control.showColumn(control.getColumn(column));
			manager.setSelection(data, column);
			if (oldItem != item) {
				if (item == null) {
					control.deselectAll();
				} else{
					control.setSelection(item);
				}
			}
			control.redraw();
			notifyListeners();
			if (delayPostEvent) {
				control.getDisplay().asyncExec(new Runnable() {
					public void run() {
						notifyPostSelectionListeners();
					}
				});
			} else {
				notifyPostSelectionListeners();
			}
		}
	}

	private void clearSelection() {
		// Keeps the current column and stores no row data.
		setSelectionInternal(null, manager.getSelectedColumn(), false);
	}

	private int getSelectedColumn() {
		return manager.getSelectedColumn();
	}

	/**
	 * Returns the visual position of the selected column, or the negative value unchanged when
	 * none is selected.
	 */
	private int getSelectedColumnOrder(int[] columnOrder) {
		int column = getSelectedColumn();
		if (column < 0) return column;
		return getColumnOrder(columnOrder, column);
	}

	/**
	 * Linear search over the visual order; order {2,0,1} and column 1 give position 2. A column
	 * absent from the order is treated as an illegal state.
	 */
	private int getColumnOrder(int[] columnOrder, int column) {
		for (int i = 0; i < columnOrder.length; i++) {
			if (columnOrder[i] == column)
				return i;
		}
		throw new IllegalStateException(
				"Can not find order of column: " + column);
	}

	/**
	 * Hit-tests depth first: each cell of a row in model-column order, then that row's children.
	 * The first cell containing the point ends the search with true whether or not the filters let
	 * it be selected.
	 */
	private boolean select(TreeItem[] items, int x, int y) {
		if (items != null) {
			for (TreeItem item : items) {
				Object data = item.getData();
				for (int column = 0; column < control.getColumnCount(); column++) {
					if (item.getBounds(column).contains(x, y)) {
						if (filters.canSelect(data, column))
							setSelectionInternal(item, column, false);
						return true;
					}
				}
				if (item.getItems().length > 0 && select(item.getItems(), x, y))
					return true;
			}
		}
		return false;
	}


	/**
	 * Depth-first, pre-order search comparing data with equals; disposed items are skipped
	 * together with their subtrees, and items with null data never match. Returns the first match
	 * or null.
	 */
	public static TreeItem findItem(TreeItem[] items, Object data) {
		if (items != null) {
			for (TreeItem item : items) {
				if (item.isDisposed())
					continue;
				if (item.getData() != null && item.getData().equals(data)){
					return item;
				}
				TreeItem foundChild = findItem(item.getItems(), data);
				if (foundChild != null)
					return foundChild;
			}
		}
		return null;
	}

	/**
	 * Finds the previous visible TreeItem: the last expanded descendant of the
	 * previous sibling, or the parent if there is no previous sibling.
	 */
	private TreeItem findPrevious(TreeItem item) {
		// Example: for item B whose previous sibling P is expanded and whose last child Q is
		// collapsed, the result is Q; for a parent's first child the result is the parent; for the
		// first top-level item it is null.
		TreeItem parent = item.getParentItem();
		TreeItem[] items = parent == null ? control.getItems() : parent.getItems();
		TreeItem previous = findPrevious(items, item);
		if (previous == null) {
			previous = parent;
		} else {
			previous = findLastExpandedChild(previous);
		}
		return previous;
	}

	/**
	 * Finds the next visible TreeItem: the first child of an expanded item,
	 * otherwise the next sibling of the item or of one of its ancestors.
	 */
	private TreeItem findNext(TreeItem item) {
		// Example: an expanded item with children yields its first child; a last child with no
		// next sibling climbs through findNextParent; the last visible row yields null.
		if (item.getExpanded() && item.getItemCount() > 0) {
			return item.getItem(0);
		}
		TreeItem parent = item.getParentItem();
		TreeItem[] items = parent == null ? control.getItems() : parent.getItems();
		TreeItem next = findNext(items, item);
		if (next == null && parent != null) {
			next = findNextParent(parent);
		}
		return next;
	}

	/**
	 * Follows last children down while each one is expanded and non-empty; a collapsed item is
	 * returned as it is.
	 */
	private TreeItem findLastExpandedChild(TreeItem item) {
		if (item.getExpanded() && item.getItemCount() > 0) {
			int last = item.getItemCount() - 1;
			TreeItem lastItem = item.getItem(last);
			item = findLastExpandedChild(lastItem);
		}
		return item;
	}

	/**
	 * Climbs ancestors until one has a following sibling; returns null when even the top-level
	 * ancestor is the last top-level item.
	 */
	private TreeItem findNextParent(TreeItem parent) {
		TreeItem grandp = parent.getParentItem();
		if (grandp == null) {
			return findNext(control.getItems(), parent);
		}
		TreeItem nextParent = findNext(grandp.getItems(), parent);
		if (nextParent == null) {
			return findNextParent(grandp);
		}
		return nextParent;
	}

	/**
	 * Sibling lookup by identity; null for the first item or for one not in items.
	 */
	private TreeItem findPrevious(TreeItem[] items, TreeItem item) {
		for (int i = 0; i < items.length - 1; i++) {
			if (items[i + 1] == item) {
				return items[i];
			}
		}
		return null;
	}

	/**
	 * Null for the last item or for one not in items; an empty or one-element array never matches.
	 */
	private TreeItem findNext(TreeItem[] items, TreeItem item) {
		for (int i = 0; i < items.length - 1; i++) {
			if (items[i] == item) {
				return items[i + 1];
			}
		}
		return null;
	}

	/**
	 * Returns true if provided char is printable
	 */
	private boolean isPrintable(char character) {
		// Only these characters are rejected; any other non-zero character counts as printable.
		if (character == 0 || character == SWT.BS || character == SWT.CR
				|| character == SWT.DEL || character == SWT.ESC
				|| character == SWT.LF || character == SWT.TAB) {
			return false;
		}
		return true;
	}

}
