package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Table specific implementation
 *
 */
public class TableSelectionProvider 
	extends AbstractSelectionProvider 
	implements ICellSelectionProvider, IFocusFeedbackProvider, Listener {

	private TableViewer viewer;
	private Table control;
	private SelectionFilters filters;
	private SingleSelectionManager manager;
	private Listener paintListener;
	private Listener scrollListener;
	private ISelectionChangedListener invalidSelectionListener;

	/**
	 * Constructor
	 * @param viewer
	 */
	public TableSelectionProvider(TableViewer viewer) {
		// Uses the shared table foreground painter from the factory.
		this(viewer, CustomDrawingFactory.getInstance().getTableForegroundPainter());
	}

	/**
	 * Constructor
	 * @param viewer
	 * @param foregroundPainter
	 */
	public TableSelectionProvider(TableViewer viewer, Listener foregroundPainter) {
		Table table = viewer.getTable(); 
		// Arguments are checked before any listener is registered, so a rejected call leaves the
		// table untouched.
		if (table == null || foregroundPainter == null) {
			throw new IllegalArgumentException();
		}
		// The provider tracks exactly one cell, so the table must be SWT.SINGLE and must not also
		// carry SWT.MULTI.
		if ((table.getStyle() & SWT.SINGLE) == 0 || (table.getStyle() & SWT.MULTI) != 0) {
			throw new IllegalArgumentException("Control style should have set SWT.SINGLE and not SWT.MULTI"); //$NON-NLS-1$
		}
		this.viewer = viewer;
		this.control = table;
		manager = new SingleSelectionManager(control);
		filters = new SelectionFilters();
		CustomDrawingFactory factory = CustomDrawingFactory.getInstance();
		paintListener = factory.getTableSelectionPainter(manager, foregroundPainter);
		control.addListener(SWT.Selection, this);
		control.addListener(SWT.FocusIn, this);
		control.addListener(SWT.KeyDown, this);
		control.addListener(SWT.Traverse, this);
		control.addListener(SWT.FocusOut, this);
		control.addListener(SWT.MouseDown, this);
		// Both erase and paint go to the selection painter, which draws the selection from the
		// manager's state rather than the native row highlight.
		control.addListener(SWT.EraseItem, paintListener);
		control.addListener(SWT.PaintItem, paintListener);
		scrollListener = new Listener() {
			public void handleEvent(Event e) {
				// Always redraw on scroll so the custom painted selection is refreshed
				control.redraw();
			}
		};
		control.getHorizontalBar().addListener(SWT.Selection, scrollListener);
		control.getVerticalBar().addListener(SWT.Selection, scrollListener);
		// Listen for invalid selection and handle it
		invalidSelectionListener = new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// An empty viewer selection re-selects the previously selected data, if a row
				// still holds it.
				if (event.getSelection().isEmpty()) {
					handleInvalidSelection();
				}
			}
		};
		viewer.addSelectionChangedListener(invalidSelectionListener);
		control.redraw();
	}

	/**
	 * Must remove exactly the listeners added by the constructor, with the same instances.
	 */
	public void dispose() {
		control.removeListener(SWT.Selection, this);
		control.removeListener(SWT.FocusOut, this);
		control.removeListener(SWT.FocusIn, this);
		control.removeListener(SWT.KeyDown, this);
		control.removeListener(SWT.Traverse, this);
		control.removeListener(SWT.MouseDown, this);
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

	@Override
	public ISelection getSelection() {
		return manager.getSelection();
	}
	
	@Override
	public IRowSelection getRowSelection() {
		return manager.getSelection();
	}

	/**
	 * @param selection an IRowSelection, or an empty selection to clear
	 */
	public void setSelection(ISelection selection) {
		if (selection.isEmpty()) {
			// Clear selection
			clearSelection();
		} else if (selection instanceof IRowSelection) {
			IRowSelection rowSelection = (IRowSelection) selection;
			ICellSelection first = rowSelection.getFirst();
			if (first == null || first.isEmpty()) {
				clearSelection();
			} else {
				Object data = first.getData();
				TableItem item = findItem(control.getItems(), data);
				// Only the first cell and its first column are applied. The post-selection event
				// is sent synchronously because this call is programmatic.
				setSelectionInternal(item, data, first.getColumns()[0], false);
			}
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Sets the focus feedback to the given cell.
	 * Does not change the actual selection state.
	 * @param item
	 * @param column The actual table column
	 */
	public void setFocusTo(Item item, int column) {
		// Only the focus feedback changes; the manager's selection and listeners are untouched.
		manager.setFocusedCell(item, column);
		control.redraw();
	}

	@Override
	public void unsetFocus() {
		manager.setFocusedCell(null, -1);
		control.redraw();
	}

	public void handleEvent(Event e) {
		// Events already cancelled by another listener are ignored; TextCellEditor relies on this
		// when it forwards Enter.
		if (!e.doit) {
			return;
		}
		if (e.type == SWT.Selection) {
			TableItem[] selection = control.getSelection();
			if (selection.length > 0) {
				TableItem item = selection[0];
				// The native table only knows the row, so the column comes from the manager,
				// falling back to column 0.
				int column = getSelectedColumn();
				if (column < 0) {
					column = 0;
				}
				setSelectionInternal(item, column, true);
			} else {
				// Clear selection
				clearSelection();
			}
		} else if (e.type == SWT.KeyDown) {
			if (e.keyCode == SWT.ARROW_LEFT) {
				// Select the cell to the left
				// Rules:
				// 1. Selection should follow column order, that is only the next displayed column (if it exists) is to be selected
				// 2. A column that is filtered out in the selectable columns filter is not selected
				//    (the special case where there is no previous selection is handled as selecting the first row's last column)
				int[] order = control.getColumnOrder();
				TableItem item = getSelectedItem();
				// This is a position in the display order, not a column index; order[column] maps
				// it back. Example: with order {2,0,1} and column 0 selected, the position is 1,
				// and Left moves to position 0, which is column 2.
				int column = getSelectedColumnOrder(order) - 1;
				if (item == null && control.getItemCount() > 0) {
					// Select last column for first row (if one exists)
					item = control.getItem(0);
					column = control.getColumnCount() - 1;
				}
				if (item != null && column >= 0) {
					// A filtered neighbour cancels the move instead of skipping further, unlike
					// Tab.
					if (filters.canSelect(item.getData(), order[column])) {
						setSelectionInternal(item, order[column], true);
					}
				}
				// The arrow is consumed even when nothing changed, so the native table never
				// scrolls horizontally on it.
				e.doit = false;
			} else if (e.keyCode == SWT.ARROW_RIGHT) {
				// Select the cell to the right
				// @see rules above
				// Special case where there is no previous selection is handled as selecting the first row's first column
				int[] order = control.getColumnOrder();
				TableItem item = getSelectedItem();
				int column = getSelectedColumnOrder(order) + 1;
				if (item == null && control.getItemCount() > 0) {
					// Select first column for first row (if one exists)
					item = control.getItem(0);
					column = 0;
				}
				if (item != null && column < control.getColumnCount()) {
					if (filters.canSelect(item.getData(), order[column])) {
						setSelectionInternal(item, order[column], true);
					}
				}
				e.doit = false;
			} else if (e.character == SWT.CR) {
				// Enter selects the row below, Shift+Enter the row above, keeping the current column.
				// Rows where that column cannot be selected are skipped.
				int[] order = control.getColumnOrder();
				TableItem item = getSelectedItem();
				// Enter keeps the table column index, not the display position, so it is passed to
				// canSelect as is.
				int column = getSelectedColumn();
				if (control.getItemCount() > 0) {
					if (item != null) {
						// Previous selection
						int i = control.indexOf(item);
						do {
							if (e.stateMask == 0) {
								// Selecting a lower row
								i++;
							} else if (e.stateMask == SWT.SHIFT) {
								// Selecting a higher row
								i--;
							} else {
								break;
							}
							// Moving past the first or last row leaves item null, so nothing is
							// selected and doit stays true.
							if (i >= 0 && i < control.getItemCount()) {
								item = control.getItem(i);
							} else {
								item = null;
							}
							// Keep searching while the found cell is filtered out
						} while (item != null && !filters.canSelect(item.getData(), column));
						if (item != null) {
							setSelectionInternal(item, column, true);
							e.doit = false;
						}
					} else {
						// Select the first row, first displayed column
						item = control.getItem(0);
						// With no prior selection, the first displayed column is used through
						// order[0].
						setSelectionInternal(item, order[0], true);
						e.doit = false;
					}
				}
			} else if (e.keyCode == SWT.F2) {
				// Start editing of current cell
				TableItem item = getSelectedItem();
				int column = getSelectedColumn();
				if (item != null && column >= 0) {
					viewer.editElement(item.getData(), column);
					e.doit = false;
				}
			} else if (isPrintable(e.character)) {
				// Only unmodified or Shift-modified characters start editing; Ctrl and Alt
				// combinations are left alone.
				if (e.stateMask == 0 || e.stateMask == SWT.SHIFT) {
					// Start editing current cell with this typed char
					TableItem item = getSelectedItem();
					int column = getSelectedColumn();
					if (item != null && column >= 0) {
						// Note, the event is stopped here, cell editor does not exists yet.
						e.doit = false;
						viewer.editElement(item.getData(), column);
						if (viewer.isCellEditorActive()) { // Can't assume to get a cell editor
							// Re-post the key event so it reaches the activated cell editor
							item.getDisplay().post(e);
						}
					}
				}
			}
		} else if (e.type == SWT.Traverse) {
			// Tab/Shift+Tab move to the next/previous cell
			// Rules:
			// 1. Selection should follow column order, that is only the next displayed column (if it exists) is to be selected
			// 2. Moving past the last/first column continues in the first/last column of the next/previous row
			// 3. Selection should skip columns that are filtered out in the selectable columns filter
			// TODO TRA+SWT: General: consider SWT.TRAVERSE_ESCAPE, SWT.TRAVERSE_MNEMONIC, SWT.TRAVERSE_RETURN ...
			if (e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
				int[] order = control.getColumnOrder();
				TableItem item = getSelectedItem();
				// Display position, which wraps across rows. Example: with 3 columns at position
				// 2, Tab gives 3, which wraps to position 0 of the next row.
				int column = getSelectedColumnOrder(order);
				if (control.getItemCount() > 0) {
					if (item != null) {
						// Previous selection
						int i = control.indexOf(item);
						do {
							if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
								column++;
							} else if (e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
								column--;
							} else {
								break;
							}
							if (column < 0) {
								column = control.getColumnCount() - 1;
								i--;
							}
							if (column >= control.getColumnCount()) {
								column = 0;
								i++;
							}
							if (i >= 0 && i < control.getItemCount()) {
								item = control.getItem(i);
							} else {
								item = null;
							}
							// Keep searching while the found cell is filtered out
						} while (item != null && !filters.canSelect(item.getData(), order[column]));
						if (item != null) {
							setSelectionInternal(item, order[column], true);
							e.doit = false;
						}
					} else {
						// Select the first row, first column
						control.showColumn(control.getColumn(order[0]));
						item = control.getItem(0);
						setSelectionInternal(item, order[0], true);
						e.doit = false;
					}
				}
			}
		} else if (e.type == SWT.MouseDown) {
			// A click outside every cell clears the selection. A click on a filtered cell counts
			// as a hit and keeps the current selection.
			if (!select(control.getItems(), e.x, e.y) && !manager.isEmpty()) {
				clearSelection();
			}
		} else if (e.type == SWT.FocusIn || e.type == SWT.FocusOut) {
			control.redraw();
		}
	}

	private TableItem getSelectedItem() {
		// Returns null if the previously selected row no longer exists
		TableItem item = findItem(control.getItems(), manager.getSelectedItemData());
		return item;
	}

	/**
	 * Returns the position of the selected column in the current column order
	 * @param columnOrder the current column order
	 * @return the position of the selected column, or a negative value if no column is selected
	 * @throws IllegalStateException in case the column order is
	 * unknown
	 */
	private int getSelectedColumnOrder(int[] columnOrder) {
		int column = getSelectedColumn();
		if (column < 0) {
			return column;
		}
		// Throws if the column index is not in the current column order.
		return getColumnOrder(columnOrder , column);
	}

	private int getColumnOrder(int[] columnOrder, int column) {
		for (int i = 0; i < columnOrder.length; i++) {
			if (columnOrder[i] == column) {
				return i;
			}
		}
		throw new IllegalStateException("Can not find order of column: " + column); //$NON-NLS-1$
	}

	private int getSelectedColumn() {
		return manager.getSelectedColumn();
	}

	private void handleInvalidSelection() {
		// The restored selection always lands in column 0, not in the previously selected column.
		Object itemData = manager.getSelectedItemData();
		if (itemData != null) {
			// Re-select the row holding the previously selected data, in the first column
			TableItem newItem = findItem(control.getItems(), itemData);
			setSelectionInternal(newItem, 0, false);
		}
	}

	/**
	 * Sets the selection in this widget, in any case the change is updated in the internal selection manager
	 * @param item the selected item, null if the selection is to be cleared
	 * @param column the selected column index
	 * @param delayPostEvent if true posts the listener event in an asynchronous call
	 */
	private void setSelectionInternal(TableItem item, int column, boolean delayPostEvent) {
		Object newSelectedItemData = (item == null) ? null : item.getData();
		setSelectionInternal(item, newSelectedItemData, column, delayPostEvent);
	}
	
	/**
	 * Set the selection to the given item data and column
	 * @param item the SWT item to set the selection to, if <code>null</code> the control is cleared
	 * @param itemData the user data of the item
	 * @param column the column index
	 * @param delayPostEvent if true posts the listener event in an asynchronous call
	 */
	private void setSelectionInternal(TableItem item, Object itemData, int column, boolean delayPostEvent) {
		// Negative columns are rejected; clearing passes the manager's current column.
		if (column < 0) {
			throw new IllegalArgumentException();
		}
		TableItem old = getSelectedItem();
		// An unchanged selection is a no-op: no redraw and no notifications.
		if (!manager.sameSelection(itemData, column)) {
			// A column beyond the column count is still stored, just not scrolled into view.
			if (column < control.getColumnCount()) {
				control.showColumn(control.getColumn(column));
			}
			manager.setSelection(itemData, column);
			// The native selection is touched only when the row changes, so a column-only move
			// keeps the native row selection.
			if (old != item) {
				if (item == null) {
					control.deselectAll();
				} else {
					control.setSelection(item);
				}
			}
			control.redraw();
			// Selection listeners run synchronously. Post-selection listeners can be deferred with
			// asyncExec so they run after the current event has been fully handled.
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

	/**
	 * Clears the selection
	 */
	private void clearSelection() {
		// With no cell selected there is nothing to clear.
		if (!manager.isEmpty()) {
			setSelectionInternal(null, manager.getSelectedColumn(), false);
		}
	}

	/**
	 * Finds the TableItem among the given items that matches the given data.
	 * @param items the candidate items
	 * @param data the data that the TableItem will need
	 * @return the TableItem or <code>null</code> if not found
	 */
	private TableItem findItem(TableItem[] items, Object data) {
		if (items != null) {
			for (TableItem item : items) {
				// Items with null data never match, so searching for null data returns null.
				if (item.getData() != null && item.getData().equals(data)) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Selects the cell at the given choordinates in the given items
	 * @param items items to process
	 * @param x the x coordinate
	 * @param y the y cordinate
	 * @return <code>true</code> if a cell was hit at the coordinates, <code>false</code> else
	 */
	private boolean select(TableItem[] items, int x, int y) {		
		if (items != null) {
			for (TableItem item : items) {
				Object itemData = item.getData();
				// Check if clicked cell
				for (int i = 0; i < control.getColumnCount(); i++) {
					Rectangle bounds = item.getBounds(i);
					// Item bounds and mouse coordinates are both relative to the table.
					if (bounds.contains(x, y)) {
						if (filters.canSelect(itemData, i)) {
							setSelectionInternal(item, i, false);
						}
						// Found it, stop
						return true;
					}
				}
			}
		}
		return false;
	}
	
	private boolean isPrintable(char character) {
		// Excludes the ASCII control codes NUL, DEL, backspace, CR, ESC, LF and tab. Any other
		// character counts as printable.
		if (character != '\0' && character != 127 && character != 8 && character != 13 && character != 27 && character != 10 && character != 9) {
			return true;
		}
		return false;
	}
	
	public Table getControl() {
		return control;
	}

}
