/*
 * Adds single-cell selection to a single-selection SWT tree by keeping the selected row's data and
 * column in a SingleSelectionManager, which the painter listener reads to draw the selected and
 * focused cell. Mouse, key and traversal events reaching handleEvent pick a target item and
 * column, check it against the selection filters and pass it to setSelectionInternal. That method
 * updates the manager and the native tree selection, redraws the affected cells, and then notifies
 * selection and post-selection listeners. Items are looked up again from their data on each use,
 * and dispose detaches the listeners the constructor adds.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Selection provider that manages cell selection feature for SWT tree control.
 * 
 * Selection changing is driven by mouse clicks and keys.
 * 
 * Notice, that as SWT does not support cell selection and TreeItem are not
 * Widgets, this SelectionProvider comes with heavy workaround. Even column
 * selection is implemented as handling part of repaint.
 * 
 * There is also workaround for deleted selection handling.
 */
public class TreeSelectionProvider extends AbstractSelectionProvider implements
	ICellSelectionProvider, IFocusFeedbackProvider, Listener {

	private final TreeViewer viewer;
    private final Tree control;
    private final SelectionFilters filters;
    /**
     * Holds the selected row's data, its model column index and the focused cell; the same
     * instance is handed to the selection painter, so a change here shows only after a redraw.
     */
    private final SingleSelectionManager manager;
    
    private final Listener paintListener;
    /**
     * Set only on GTK2, where horizontal scrolling redraws the whole tree; it is null elsewhere,
     * which dispose checks.
     */
    private final Listener scrollListener;
    
    private final ISelectionChangedListener invalidSelectionListener;
    
    
    public TreeSelectionProvider(TreeViewer viewer) {
        this(viewer, CustomDrawingFactory.getInstance()
		.getTreeForegroundPainter());
    }
    
    /**
     * The manager tracks one row, so the tree must have SWT.SINGLE and not SWT.MULTI; otherwise,
     * or with a null tree or painter, an IllegalArgumentException is thrown.
     */
    public TreeSelectionProvider(TreeViewer viewer, Listener foregroundPainter) {
        Tree tree = viewer.getTree();
        if (tree == null || foregroundPainter == null)
            throw new IllegalArgumentException();
        if ((tree.getStyle() & SWT.SINGLE) == 0
        	|| (tree.getStyle() & SWT.MULTI) != 0)
            throw new IllegalArgumentException(
            			"Control style should have set SWT.SINGLE and not SWT.MULTI");
        
        this.viewer = viewer;
        this.control = tree;
        this.manager = new SingleSelectionManager(control);
        this.filters = new SelectionFilters();
        paintListener = CustomDrawingFactory.getInstance()
    		.getTreeSelectionPainter(manager, foregroundPainter);
        
        control.addListener(SWT.Selection, this);
        control.addListener(SWT.KeyDown, this);
        control.addListener(SWT.MouseDown, this);
        // MouseMove is listened to only on Windows, where it redraws the hovered row; dispose
        // removes it regardless, and removing an unregistered listener does nothing.
        if (CustomDrawingFactory.isWindows())
        	control.addListener(SWT.MouseMove, this);
        control.addListener(SWT.Traverse, this);
        control.addListener(SWT.FocusIn, this);
        control.addListener(SWT.FocusOut, this);
        control.getColumn(0).addListener(SWT.Resize, this);
        control.addListener(SWT.EraseItem, paintListener);
        control.addListener(SWT.PaintItem, paintListener);
        if (CustomDrawingFactory.isGTK()
        	&& CustomDrawingFactory.isGTK2()) {
        	scrollListener = new Listener() {
				public void handleEvent(Event e) {
					control.redraw();
				}
	        };
	        control.getHorizontalBar().addListener(SWT.Selection, scrollListener);
        } else {
        	scrollListener = null;
        }
        // when an empty selection is reported by the viewer,
        // re-sync the internal selection state with the tree items
        invalidSelectionListener = new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent e) {
				if (e.getSelection().isEmpty())
					handleInvalidSelection();
			}
        };
        viewer.addSelectionChangedListener(invalidSelectionListener);
            
        // initial repaint, table is already containing items
        control.redraw();
    }
    
    /**
     * Removes each listener the constructor added, including the viewer's selection listener; the
     * tree itself stays alive.
     */
    public void dispose() {
    	control.removeListener(SWT.Selection, this);
        control.removeListener(SWT.KeyDown, this);
        control.removeListener(SWT.MouseDown, this);
        control.removeListener(SWT.MouseMove, this);
        control.removeListener(SWT.Traverse, this);
        control.removeListener(SWT.FocusIn, this);
        control.removeListener(SWT.FocusOut, this);
        control.getColumn(0).removeListener(SWT.Resize, this);
        control.removeListener(SWT.EraseItem, paintListener);
        control.removeListener(SWT.PaintItem, paintListener);
        if (scrollListener != null)
        	control.getHorizontalBar().removeListener(SWT.Selection, scrollListener);
        viewer.removeSelectionChangedListener(invalidSelectionListener);
    }
    
	public void addFilter(ICellSelectionFilter filter) {
		filters.addfilter(filter);
	}
	
    public void removeFilter(ICellSelectionFilter filter) {
    	filters.removefilter(filter);
    }
    
    public ISelection getSelection() {
    	return manager.getSelection();
    }
    
    public IRowSelection getRowSelection() {
    	return manager.getSelection();
	}
    
    /**
     * Accepts only an empty selection or an IRowSelection; only the first cell and its first
     * column are applied, with the item found by data equality, and post-selection listeners are
     * notified at once.
     */
    public void setSelection(ISelection selection) {
    	if (selection.isEmpty())
    		clearSelection();
    	else if (!(selection instanceof IRowSelection))
    		throw new IllegalArgumentException();
    	else {
			IRowSelection rowSelection = (IRowSelection) selection;
			ICellSelection first = rowSelection.getFirst();
			if (first == null || first.isEmpty()) {
				clearSelection();
			} else {
				Object data = first.getData();
				TreeItem item = findItem(control.getItems(), data);
				setSelectionInternal(item, data, first.getColumns()[0], false);
			}
    	}
    }
    
	/**
	 * A null item with column -1, as unsetFocus passes, means no focused cell; both methods redraw
	 * so the painter picks up the change.
	 */
	public void setFocusTo(Item item, int column) {
		manager.setFocusedCell(item, column);
		control.redraw();
	}
	
	public void unsetFocus() {
		manager.setFocusedCell(null, -1);
		control.redraw();
	}
	
    //////////////////////////////////////////////////////////////////
    // Listener impl
    
    public void handleEvent(Event e) {
        // Events already cancelled by another listener are ignored; handled keys set doit to false
        // so the tree's native handling does not act on them too.
        if (!e.doit)
    		return;
        switch(e.type) {
        case SWT.Selection:
        case SWT.DefaultSelection: {
        	TreeItem[] selection = control.getSelection();
        	if (selection.length > 0) {
        		TreeItem item = selection[0];
        		// Native selection carries only a row, so the column comes from the stored
        		// selection, falling back to model column 0.
        		int column = getSelectedColumn();
        		if (column < 0)
        			column = 0;
        		setSelectionInternal(item, column, true);
        	} else {
        		clearSelection();
        	}
        	break;
        }
        case SWT.KeyDown: {
            // Arrows move by visual position: the selected model column is mapped to its place in
            // the column order, stepped by one and mapped back. E.g. with order {2,0,1} and model
            // column 0 selected, position 1 minus 1 gives 0, so model column 2 is selected. With
            // no selected row, the first item gets the last position. doit is cleared even when
            // nothing changes.
            if (e.keyCode == SWT.ARROW_LEFT) {
            	int[] order = control.getColumnOrder();
            	TreeItem item = getSelectedItem();
            	int column = getSelectedColumnOrder(order) - 1;
            	if (item == null && control.getItemCount() > 0) {
            		item = control.getItem(0);
            		column = control.getColumnCount() - 1;
            	}
            	if (item != null && column >= 0
            			&& filters.canSelect(item.getData(), order[column]))
            		setSelectionInternal(item, order[column], true);
            	e.doit = false;
            } else if (e.keyCode == SWT.ARROW_RIGHT) {
            	int[] order = control.getColumnOrder();
            	TreeItem item = getSelectedItem();
            	int column = getSelectedColumnOrder(order) + 1;
            	if (item == null && control.getItemCount() > 0) {
            		item = control.getItem(0);
            		column = 0;
            	}
            	if (item != null && column < control.getColumnCount()
            			&& filters.canSelect(item.getData(), order[column]))
            		setSelectionInternal(item, order[column], true);
            	e.doit = false;
            } else if (e.character == '\r') {
            	int[] order = control.getColumnOrder();
            	TreeItem item = getSelectedItem();
            	int column = getSelectedColumn();
            	if (control.getItemCount() > 0) {
            		if (item == null) {
            			TreeItem firstItem = control.getItem(0);
            			setSelectionInternal(firstItem, order[0], true);
            			e.doit = false;
            		} else if (e.stateMask == SWT.CTRL && column == 0) {
              			boolean expanded = item.getExpanded();
              			int eventType = expanded ? SWT.Collapse : SWT.Expand;
              			Event ev = new Event();
              			ev.item = item;
              			control.notifyListeners(eventType, ev);
              			item.setExpanded(!expanded);
              			e.doit = false;
            		} else if (e.stateMask == 0) {
            			if (column < 0)	// return may be clicked even if column is not selected
            				column = 0;
            			// Enter walks down and Shift+Enter walks up through visible rows, skipping
            			// rows whose cell in the same model column the filters reject; when no row
            			// is left, doit stays true and the key goes on to the tree.
            			do {
            				item = findNext(item);
            			} while (item != null && !filters.canSelect(item.getData(), column));
           				if (item != null) {
           					setSelectionInternal(item, column, true);
           					e.doit = false;
           				}
            		} else if (e.stateMask == SWT.SHIFT) {
            			if (column < 0)	// return may be clicked even if column is not selected
            				column = 0;
            			do {
            				item = findPrevious(item);
            			} while (item != null && !filters.canSelect(item.getData(), column));
           				if (item != null) {
           					setSelectionInternal(item, column, true);
           					e.doit = false;
           				}
            		}
            	}
			} else if (e.keyCode == SWT.F2) {
				// F2 opens the editor on the selected cell only when both a row and a column are
				// stored; doit is left unchanged.
				TreeItem item = getSelectedItem();
				int column = getSelectedColumn();
            	if (item != null && column >= 0)
            		viewer.editElement(item.getData(), column);
			} else if (isPrintable(e.character)
            	&& (e.stateMask == 0 || e.stateMask == SWT.SHIFT)) {
				// real keyboard input
				TreeItem item = getSelectedItem();
				int column = getSelectedColumn();
            	if (item != null && column >= 0) {
            		// A key-activated viewer gets the key event itself; otherwise the editor is
            		// opened plainly and, if it became active, the same event is posted to the
            		// display so the typed character reaches the editor.
            		if (viewer instanceof TreeViewerWithKeyActivatedEditor) {
            			// activate editor with key event
            			((TreeViewerWithKeyActivatedEditor) viewer).editSelectedElementWithKeyEvent(
            				item.getData(), column, new KeyEvent(e));
           			} else {
           				// editor activation with key event is not supported
           				// => just open editor without key event
               			viewer.editElement(item.getData(), column);
               			if (viewer.isCellEditorActive()) {
               				// editor is open -> re-send key event to it
               				item.getDisplay().post(e);
               			}
           			}
           			e.doit = false;
            	}
			} else if (e.character == '\t') {
				// Tab is only cancelled as a key press; moving between cells with Tab happens in
				// the Traverse case.
				e.doit = false;
			}
    		break;
    	}
        case SWT.MouseDown: {
        	// select returns true whenever the click lands in any cell, even one the filters
        	// reject, so only a click outside every cell clears an existing selection.
        	if (!select(control.getItems(), e.x, e.y)
        			&& !manager.isEmpty())
        		clearSelection();
            break;
        }
        case SWT.MouseMove: {
        	forceRedrawHoveredItem(e.x, e.y);
        	break;
        }
        case SWT.Traverse: {
            // Tab and Shift+Tab walk visual columns and wrap to the next or previous visible row.
            // Each wrap steps on from the row reached so far.
            if(e.detail == SWT.TRAVERSE_TAB_NEXT
            		|| e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
            	int[] order = control.getColumnOrder();
            	TreeItem item = null;
            	int column = -1;
            	TreeItem selItem = getSelectedItem();
            	int selColumn = getSelectedColumnOrder(order);
            	if (control.getItemCount() > 0) {
            		if (selItem == null) {
            			// selection is lost on tab navigation - select first column
            			control.showColumn(control.getColumn(order[0]));
            			TreeItem firstItem = control.getItem(0);
    					setSelectionInternal(firstItem, order[0], true);
            			e.doit = false;
            		} else {
            			item = selItem;
            			column = selColumn;
            			// Steps one visual position at a time; going below 0 moves to the last
            			// position of the previous visible row, and going past the end moves to
            			// position 0 of the next. E.g. with 3 columns at position 2, Tab gives 3,
            			// which wraps to 0 on the next row. Past the first or last row, item
            			// becomes null, doit stays true and SWT carries out the traversal.
            			do {
            				if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
            					column++;
            				} else if (e.detail == SWT.TRAVERSE_TAB_PREVIOUS){
            					column--;
            				} else {
            					break;	// we shouldn't go here
            				}
            				if (column < 0) {
            					column = control.getColumnCount() - 1;
                				item = findPrevious(item);
            				}
            				if (column >= control.getColumnCount()) {
            					column = 0;
                				item = findNext(item);
            				}
           				} while (item != null
           					&& !filters.canSelect(item.getData(), order[column]));
           				if (item != null) {
           					setSelectionInternal(item, order[column], true);
           					e.doit = false;
           				}
            		}
            	}
            }
            break;
        }
        // Focus changes redraw the whole tree so the painter repaints the selected cell for the
        // new focus state.
        case SWT.FocusIn:
        case SWT.FocusOut:
        	control.redraw();
        	break;
        case SWT.Resize:
        	control.redraw();
            break;
        }
    }

    
    ///////////////////////////////////////////////////////////
    // private internal operations

	/**
	 * Re-resolves the tree item of the stored selection after the viewer
	 * reported an empty selection.
	 */
	private void handleInvalidSelection() {
		// Works from the stored data because the old TreeItem may be gone; if no item has equal
		// data, the item and data passed on are null and the selection is cleared, with
		// post-selection listeners notified at once.
		Object itemData = manager.getSelectedItemData();
    	if (itemData != null) {
    		TreeItem newItem = findItem(control.getItems(), itemData);
	    	setSelectionInternal(newItem, manager.getSelectedColumn(), false);
    	}
	}
	
	/**
	 * Searches the whole tree depth-first by data on each call; returns null when nothing is
	 * selected or the row no longer exists.
	 */
	private TreeItem getSelectedItem() {
    	return findItem(control.getItems(),
    						manager.getSelectedItemData());
	}
    
    private void setSelectionInternal(TreeItem item, int column,
    		boolean delayPostEvent) {
    	Object newSelectedItemData = item == null ? null : item.getData();
    	setSelectionInternal(item, newSelectedItemData, column, delayPostEvent);
    }
    
    /**
     * @param delayPostEvent true if post selection changed listeners should be notified asynchronously.
     * 			false if post selection changed is to be performed immediately
     */
    private void setSelectionInternal(TreeItem item, Object data, int column,
    		boolean delayPostEvent) {
    	TreeItem oldItem = getSelectedItem();
        int oldItemColumn = getSelectedColumn();
    	// The same data and column only repaint the given cell; otherwise the column is scrolled
    	// into view, the manager updated and the native selection synced before listeners run.
    	if (!manager.sameSelection(data, column)) {
            control.showColumn(control.getColumn(column));	// column should be visible
            manager.setSelection(data, column);
            // When the row changes, the old cell is redrawn to drop its highlight; a null item
            // deselects everything in the native tree.
            if (oldItem != item) {
            	if (item == null) {
                	control.deselectAll();
                	if (oldItem != null && oldItemColumn >= 0)
                		forceRedrawItem(oldItem, oldItemColumn);
                } else {
                	control.setSelection(item);
                	if (oldItem != null && oldItemColumn >= 0)
	                	forceRedrawItem(oldItem, oldItemColumn);
                    forceRedrawItem(item, column);
                }
            }
            if (item != null) {
                control.deselect(item);
            	control.select(item);
            	forceRedrawItem(item, oldItemColumn);
                forceRedrawItem(item, column);
            }
            // Selection listeners run synchronously, while the post-selection step is deferred
            // with asyncExec when delayPostEvent is true, as the key, traversal and native
            // selection paths pass.
            notifyListeners();
			if (delayPostEvent) {
				// notify post selection listeners only after
				// the current selection change event is handled
				control.getDisplay().asyncExec(new Runnable() {
					public void run() {
						notifyPostSelectionListeners();
					}
				});
			} else {
				notifyPostSelectionListeners();
			}
           } else {
        	if (item != null)
        		forceRedrawItem(item, column);
        }
    }

    
	/////////////////////////////////////////////////////////////////////
    // Drawing part

	private void forceRedrawItem(TreeItem item, int itemColumn) {
		// Column 0 is widened to start at x 0 so the area left of the cell is repainted too; e.g.
		// bounds at x 40 with width 100 redraw from 0 with width 140. One extra pixel above the
		// cell is included.
		Rectangle rect = item.getBounds(itemColumn);
		int x = itemColumn == 0 ? 0 : rect.x;
		int width = itemColumn == 0 ? rect.x + rect.width : rect.width;
		control.redraw(x, rect.y - 1, width,
						rect.height + 1, true);
	}
	
	private void forceRedrawHoveredItem(int x, int y) {
		// Redraws the full client-area width of the row under the pointer, or the whole tree when
		// no row is there.
		TreeItem hoverItem = control.getItem(new Point(x, y));
		if (hoverItem != null) {
			Rectangle itemBounds = hoverItem.getBounds();
			Rectangle tableBounds = control.getClientArea();
			control.redraw(tableBounds.x, itemBounds.y, tableBounds.width,
					itemBounds.height, true);
		} else {
			// no item under current mouse position - repaint whole table
			control.redraw();
		}
	}
    
    //////////////////////////////////////////////////////////////////
    // Selection position tracking 

    
    private void clearSelection() {
    	// Keeps the current column while passing a null row, so only the row part of the selection
    	// is dropped.
    	setSelectionInternal(null, manager.getSelectedColumn(), false);
    }
    
    private int getSelectedColumn() {
    	return manager.getSelectedColumn();
    }
    
    private int getSelectedColumnOrder(int[] columnOrder) {
    	int column = getSelectedColumn();
    	if (column < 0)
    		return column;
    	return getColumnOrder(columnOrder, column);
	}

    /**
     * Maps a model column index to its visual position in the column order; e.g. order {2,0,1}
     * with column 0 gives 1. A column missing from the order throws IllegalStateException.
     */
    private static int getColumnOrder(int[] columnOrder, int column) {
    	for(int i = 0; i < columnOrder.length; i++) {
    		if (columnOrder[i] == column)
    			return i;
    	}
    	throw new IllegalStateException("Can not find order of column: " + column);
	}

    private boolean select(TreeItem[] items, int x, int y) {
    	if (items != null) {
    		// outside GTK2, shift x by the horizontal scroll position
    		if (CustomDrawingFactory.isGTK()
    			&& !CustomDrawingFactory.isGTK2()) {
    			x += control.getHorizontalBar().getSelection();
    		}
    		return selectInternal(items, x, y);
    	}
    	return false;
	}
    
    /**
     * Hit-tests depth-first, each item's cells before its children, and stops at the first cell
     * containing the point; that click counts as handled even when the filters block selection.
     * Selection here notifies post-selection listeners immediately.
     */
    private boolean selectInternal(TreeItem[] items, int x, int y) {
    	for(TreeItem item : items) {
            Object data = item.getData();
            for(int column = 0; column < control.getColumnCount(); column++){
                if(item.getBounds(column).contains(x, y)) {
                	if (filters.canSelect(data, column))
                		setSelectionInternal(item, column, false);
                    return true;
                }
            }
            if(item.getItems().length > 0 && selectInternal(item.getItems(), x, y))
            	return true;
        }
    	return false;
	}
    
    //////////////////
    // Static utilities

    public static TreeItem findItem(TreeItem[] items, Object data) {
    	// Depth-first search by equals on item data; disposed items and their children are
    	// skipped, and a null data argument never matches, so the whole tree is walked and null
    	// returned.
    	if (items == null) {
    		return null;
        } else {
        	for(TreeItem item : items) {
        		if (!item.isDisposed()) {
        			if (item.getData() != null && item.getData().equals(data))
        				return item;
        			TreeItem chItem = findItem(item.getItems(), data);
        			if (chItem != null)
        				return chItem;
        		}
        	}
        }

        return null;
    }

    /** Finds item previous to given item taking into account expanded nodes. */
    private TreeItem findPrevious(TreeItem it) {
    	// previous sibling's last expanded descendant, or the parent itself
    	TreeItem p = it.getParentItem();
    	TreeItem[] siblings = p == null ? control.getItems() : p.getItems();
    	TreeItem item = findPrevious(siblings, it);
    	if (item == null)
    		item = p;
    	else
    		item = findLastExpandedChild(item);
		return item;
	}

    /** Finds item next to given item taking into account expanded nodes. */
	private TreeItem findNext(TreeItem it) {
		// expanded node with children: next item is its first child
		if (it.getExpanded() && it.getItemCount() > 0)
			return it.getItem(0);
		// if no children or parent is not expanded tree node:
		// next node can be next sibling or (next sibling of some parent node)
		TreeItem p = it.getParentItem();
		TreeItem[] siblings = p == null ? control.getItems() : p.getItems();
    	TreeItem item = findNext(siblings, it);
    	if (item == null && p != null)
    		// try to find next item of some parent
    		item = findNextParent(p);
		return item;
	}

	/**
	 * Descends through last children while each one is expanded and has children, giving the
	 * bottom-most visible row under the item.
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
	 * Climbs the ancestors until one has a next sibling; returns null when the top-level ancestor
	 * is the last root item, meaning there is no next visible row.
	 */
	private TreeItem findNextParent(TreeItem p) {
		TreeItem gp = p.getParentItem();
		if (gp == null)
			return findNext(control.getItems(), p);
		else {
			TreeItem nextSibling = findNext(gp.getItems(), p);
			if (nextSibling == null) {
				return findNextParent(gp);
			} else {
				return nextSibling;
			}
		}
	}
	
	/**
	 * Identity search within one sibling array; returns null when findNode is first or absent.
	 * E.g. for a in {a,b,c}, only b and c are compared against it, so the result is null.
	 */
	private static TreeItem findPrevious(TreeItem[] nodes, TreeItem findNode){
		for(int i = 0; i < nodes.length - 1; i++)
			if (nodes[i + 1] == findNode)
				return nodes[i];
		return null;
	}
	
	/**
	 * Counterpart of the search above; returns null when findNode is last or absent, e.g. c in
	 * {a,b,c}.
	 */
	private static TreeItem findNext(TreeItem[] nodes, TreeItem findNode){
		for(int i = 0; i < nodes.length - 1; i++)
			if (nodes[i] == findNode)
				return nodes[i + 1];
		return null;
	}
	
	/**
	 * Any character other than NUL, backspace, CR, LF, DEL, Escape and tab counts as typed input
	 * that opens an editor.
	 */
	private static boolean isPrintable(char character){
		return character != 0	// null
			&& character != SWT.BS
			&& character != SWT.CR
			&& character != SWT.DEL
			&& character != SWT.ESC
			&& character != '\n'
			&& character != '\t';
	}
    
}
