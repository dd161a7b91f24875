/*
 * Tracks one selected cell, made of row data plus a column, in an SWT single-selection table, on
 * top of the table's own row selection. Mouse clicks, arrow keys, Tab, Enter, F2 and typed
 * characters all arrive through handleEvent. It picks a target item and column, checks them
 * against the selection filters, and routes the result through setSelectionInternal. That method
 * updates the shared manager, syncs the table's row selection, redraws the old and new cells and
 * notifies listeners. The paint listener built from the same manager draws the selection. dispose
 * detaches the listeners the constructor registered.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class TableSelectionProvider extends AbstractSelectionProvider implements
		ICellSelectionProvider, IFocusFeedbackProvider, Listener {

	private final TableViewer viewer;

	private final Table control;

	private final SelectionFilters filters;

	private final SingleSelectionManager manager;

	private final Listener paintListener;

	private final Listener scrollListener;

	private final ISelectionChangedListener invalidSelectionListener;

	public TableSelectionProvider(TableViewer viewer) {
		this(viewer, CustomDrawingFactory.getInstance()
				.getTableForegroundPainter());
	}

	public TableSelectionProvider(TableViewer viewer, Listener foregroundPainter) {
		Table table = viewer.getTable();
		// A null table or painter ends in the final else and throws IllegalArgumentException. A
		// table style with SWT.MULTI, or without SWT.SINGLE, is also rejected.
		if (table != null && foregroundPainter != null) {
			if ((table.getStyle() & SWT.MULTI) != 0
					|| (table.getStyle() & SWT.SINGLE) == 0)
				throw new IllegalArgumentException(
						"Control style should have set SWT.SINGLE and not SWT.MULTI");
			this.viewer = viewer;
			this.control = table;
			this.manager = new SingleSelectionManager(control);
			this.filters = new SelectionFilters();
			CustomDrawingFactory factory = CustomDrawingFactory.getInstance();
			paintListener = factory.getTableSelectionPainter(manager,
					foregroundPainter);
			control.addListener(SWT.MouseDown, this);
			// MouseMove is registered only on Windows, where it drives the hover redraw in
			// forceRedrawHoveredItem.
			if (CustomDrawingFactory.isWindows())
				control.addListener(SWT.MouseMove, this);
			control.addListener(SWT.Selection, this);
			control.addListener(SWT.KeyDown, this);
			control.addListener(SWT.Traverse, this);
			control.addListener(SWT.FocusIn, this);
			control.addListener(SWT.FocusOut, this);
			// One listener handles both EraseItem and PaintItem, and it reads the selected cell
			// from the same manager this class updates.
			control.addListener(SWT.EraseItem, paintListener);
			control.addListener(SWT.PaintItem, paintListener);

			// Only on GTK2 does scrolling the horizontal bar redraw the whole table. The listener
			// is kept in a field so dispose can remove it again.
			if (CustomDrawingFactory.isGTK() && CustomDrawingFactory.isGTK2()) {
				scrollListener = new Listener() {
					public void handleEvent(Event e) {
						control.redraw();
					}
				};

				control.getHorizontalBar().addListener(SWT.Selection,
						scrollListener);

			} else {
				scrollListener = null;
			}

			// When the viewer reports an empty selection, handleInvalidSelection looks up the
			// remembered row data again among the current items.
			invalidSelectionListener = new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					if (event.getSelection().isEmpty())
						handleInvalidSelection();
				}
			};
			viewer.addSelectionChangedListener(invalidSelectionListener);
			control.redraw();
		} else
			throw new IllegalArgumentException();
	}

	public void dispose() {
		control.removeListener(SWT.Selection, this);
		control.removeListener(SWT.KeyDown, this);
		control.removeListener(SWT.MouseDown, this);
		control.removeListener(SWT.MouseMove, this);
		control.removeListener(SWT.Traverse, this);
		control.removeListener(SWT.FocusIn, this);
		control.removeListener(SWT.FocusOut, this);
		control.removeListener(SWT.EraseItem, paintListener);
		control.removeListener(SWT.PaintItem, paintListener);
		if (scrollListener != null)
			control.getHorizontalBar().removeListener(SWT.Selection,
					scrollListener);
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
	 * An empty selection clears the cell. Any other selection must be an IRowSelection, or
	 * IllegalArgumentException is thrown. Only the first cell and its first column are used. If no
	 * item's data matches, item is null, so the table rows are deselected while the manager still
	 * records the data.
	 */
	public void setSelection(ISelection selection) {
		if (selection.isEmpty())
			clearSelection();
		else if (!(selection instanceof IRowSelection))
			throw new IllegalArgumentException();
		else {
			IRowSelection rowSelection = (IRowSelection) selection;
			ICellSelection first = rowSelection.getFirst();
			if (first == null || first.isEmpty())
				clearSelection();
			else {
				Object data = first.getData();
				TableItem item = findItem(control.getItems(), data);
				setSelectionInternal(item, data, first.getColumns()[0], false);
			}
		}
	}

	public void setFocusTo(Item item, int column) {
		manager.setFocusedCell(item, column);
		control.redraw();
	}

	public void unsetFocus() {
		manager.setFocusedCell(null, -1);
		control.redraw();
	}

	public void handleEvent(Event e) {
		// An event whose doit is already false is ignored, so a listener that ran earlier can veto
		// this handling.
		if (!e.doit)
			return;
		if (e.type == SWT.Selection) {
			TableItem[] selection = control.getSelection();
			// A native row selection change keeps the current column, falling back to column 0
			// when no column is selected.
			if (selection.length > 0) {
				TableItem item = selection[0];
				int column = getSelectedColumn();
				if (column < 0)
					column = 0;
				setSelectionInternal(item, column, true);
			} else {
				clearSelection();
			}
		} else if (e.type == SWT.KeyDown) {
			// Left arrow moves one position left in display order, not by model index. Example:
			// with order {2,0,1} and model column 0 selected (position 1), the target is position
			// 0, which is model column 2. With no selection and at least one row, it starts at row
			// 0 in the last position. At position 0, or when the filter rejects the target,
			// nothing changes, but the key is consumed either way.
			if (e.keyCode == SWT.ARROW_LEFT) {
				int[] order = control.getColumnOrder();
				TableItem item = getSelectedItem();
				int column = getSelectedColumnOrder(order) - 1;
				if (item == null && control.getItemCount() > 0) {
					item = control.getItem(0);
					column = control.getColumnCount() - 1;
				}
				if (item != null && column >= 0
						&& filters.canSelect(item.getData(), order[column])) {
					setSelectionInternal(item, order[column], true);
				}
				e.doit = false;
			} else if (e.keyCode == SWT.ARROW_RIGHT) {
				int[] order = control.getColumnOrder();
				TableItem item = getSelectedItem();
				int column = getSelectedColumnOrder(order) + 1;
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
				TableItem item = getSelectedItem();
				int column = getSelectedColumn();
				if (control.getItemCount() > 0) {
					if (item != null) {
						int indexOf = control.indexOf(item);
						do {
							if (e.stateMask == 0) {
								indexOf++;
							} else if (e.stateMask == SWT.SHIFT) {
								indexOf--;
							} else {
								break;
							}
							if (indexOf < 0 || indexOf >= control.getItemCount()) {
								item = null;
							} else {
								item = control.getItem(indexOf);
							}
						} while (item != null
								&& !filters.canSelect(item.getData(), column));
						if (item != null) {
							setSelectionInternal(item, column, true);
							e.doit = false;
						}
					} else {
						TableItem firstItem = control.getItem(0);
						setSelectionInternal(firstItem, order[0], true);
						e.doit = false;
					}
				}
			} else if (e.keyCode == SWT.F2) {
				TableItem item = getSelectedItem();
				int column = getSelectedColumn();
				if (item != null && column >= 0) {
					viewer.editElement(item.getData(), column);
					e.doit = false;
				}
			} else if (isPrintable(e.character)
					&& (e.stateMask == 0 || e.stateMask == SWT.SHIFT)) {
				TableItem item = getSelectedItem();
				int column = getSelectedColumn();
				if (item != null && column >= 0) {
					if (viewer instanceof TableViewerWithKeyActivatedEditor) {
						((TableViewerWithKeyActivatedEditor) viewer)
								.editSelectedElementWithKeyEvent(item.getData(),
										column, new KeyEvent(e));
					} else {
						viewer.editElement(item.getData(), column);
						if (viewer.isCellEditorActive()) {
							item.getDisplay().post(e);
						}
					}
					e.doit = false;
				}
			}
		} else if (e.type == SWT.Traverse) {
			// Tab and Shift+Tab walk the cells in display order, wrapping to the next or previous
			// row and skipping filtered cells. Example: with 3 columns at the last position of row
			// 4, Tab makes the position 3, which wraps to position 0 of row 5. Past the first or
			// last row the key is not consumed. With no selection, the first display column of row
			// 0 is scrolled into view and selected.
			if (e.detail ==  SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
				int[] order = control.getColumnOrder();
				TableItem item = getSelectedItem();
				int column = getSelectedColumnOrder(order);
				if (control.getItemCount() > 0) {
					if (item != null) {
						int indexOf = control.indexOf(item);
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
								indexOf--;
							}
							if (column >= control.getColumnCount()) {
								column = 0;
								indexOf++;
							}
							if (indexOf < 0 || indexOf >= control.getItemCount()) {
								item = null;
							} else {
								item = control.getItem(indexOf);
							}
						} while (item != null && !filters.canSelect(item.getData(), order[column]));
						if (item != null) {
							setSelectionInternal(item, order[column], true);
							e.doit = false;
						}
					} else {
						control.showColumn(control.getColumn(order[0]));
						TableItem firstItem = control.getItem(0);
						setSelectionInternal(firstItem, order[0], true);
						e.doit = false;
					}
				}
			}
		} else if (e.type == SWT.FocusIn || e.type == SWT.FocusOut) {
			control.redraw();
		} else if (e.type == SWT.MouseDown) {
			// select returns true for any click inside a cell's bounds, even one the filters
			// reject (the selection then stays). Only a click outside every cell clears a
			// non-empty selection.
			if (!select(control.getItems(), e.x, e.y) && !manager.isEmpty()) {
				clearSelection();
			}
		} else if (e.type == SWT.MouseMove) {
			forceRedrawHoveredItem(e.x, e.y);
		}
	}

	private TableItem getSelectedItem() {
		return findItem(control.getItems(),
				manager.getSelectedItemData());
	}

	/**
	 * Converts the selected model column to its display position. A negative value, meaning no
	 * column, is passed through unchanged.
	 */
	private int getSelectedColumnOrder(int[] columnOrder) {
		int column = getSelectedColumn();
		if (column < 0) {
			return column;
		} else {
			return getColumnOrder(columnOrder, column);
		}
	}

	/**
	 * Linear search for the column's position. A column missing from the order array throws
	 * IllegalStateException.
	 */
	private static int getColumnOrder(int[] columnOrder, int column) {
		for (int i = 0; i < columnOrder.length; i++) {
			if (columnOrder[i] == column) {
				return i;
			}
		}
		throw new IllegalStateException("Can not find order of column: "
				+ column);
	}

	private int getSelectedColumn() {
		return manager.getSelectedColumn();
	}

	/**
	 * Selects column 0 of the re-found item without delaying notification. If nothing matches, the
	 * null item deselects the table rows.
	 */
	private void handleInvalidSelection() {
		Object itemData = manager.getSelectedItemData();
		if (itemData != null) {
			TableItem newItem = findItem(control.getItems(), itemData);
			setSelectionInternal(newItem, 0, false);
		}
	}

	private void setSelectionInternal(TableItem item, int column,
			boolean delayPostEvent) {
		Object newSelectedItemData = item == null ? null : item.getData();
		setSelectionInternal(item, newSelectedItemData, column, delayPostEvent);
	}

	/**
	 * A negative column throws, and a selection the manager reports as unchanged does nothing.
	 * Otherwise the column is scrolled into view if it exists, the manager records the new data
	 * and column, and the rows are synced. A different item is selected (or, for a null item,
	 * every row is deselected) and both cells are redrawn. For the same item, its row is
	 * deselected and selected again and the old and new columns are redrawn. Selection listeners
	 * fire at once. Post-selection listeners fire at once, or later through asyncExec when
	 * delayPostEvent is true.
	 */
	private void setSelectionInternal(TableItem item, Object data, int column,
			boolean delayPostEvent) {
		if (column < 0) {
			throw new IllegalArgumentException();
		}
		TableItem oldItem = getSelectedItem();
		int oldItemColumn = getSelectedColumn();
		if (!manager.sameSelection(data, column)) {
			if (column < control.getColumnCount()) {
				control.showColumn(control.getColumn(column));
			}
			manager.setSelection(data, column);
			if (oldItem != item) {
				if (item == null) {
					control.deselectAll();
					if (oldItem != null && oldItemColumn >= 0) {
						forceRedrawItem(oldItem, oldItemColumn);
					}
				} else {
					control.setSelection(item);
					if (oldItem != null && oldItemColumn >= 0) {
						forceRedrawItem(oldItem, oldItemColumn);
					}
					forceRedrawItem(item, column);
				}
			} else if (item != null) {
				int itemIndex = control.getSelectionIndex();
				control.deselect(itemIndex);
				control.select(itemIndex);
				forceRedrawItem(item, oldItemColumn);
				forceRedrawItem(item, column);
			}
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
	 * Redraws one cell, starting one pixel higher. For column 0 the area starts at x 0 and runs to
	 * the cell's right edge, so cell bounds of x 20 and width 80 redraw x 0 with width 100.
	 */
	private void forceRedrawItem(TableItem item, int itemColumn) {
		Rectangle rect = item.getBounds(itemColumn);
		int x = itemColumn == 0 ? 0 : rect.x;
		int width = itemColumn == 0 ? rect.x + rect.width : rect.width;
		control.redraw(x, rect.y - 1, width, rect.height + 1, true);
	}

	/**
	 * Redraws the hovered row across the whole client width, or the whole table when no row is
	 * under the pointer.
	 */
	private void forceRedrawHoveredItem(int x, int y) {
		TableItem hoverItem = control.getItem(new Point(x, y));
		if (hoverItem != null) {
			Rectangle itemBounds = hoverItem.getBounds();
			Rectangle tableBounds = control.getClientArea();
			control.redraw(tableBounds.x, itemBounds.y, tableBounds.width,
					itemBounds.height, true);
		} else {
			control.redraw();
		}
	}

	/**
	 * Clearing passes a null item with the current column, so the manager records null data and
	 * all rows are deselected.
	 */
	private void clearSelection() {
		// With no cell selected there is nothing to clear.
		if (!manager.isEmpty()) {
			setSelectionInternal(null, manager.getSelectedColumn(), false);
		}
	}

	/**
	 * Returns the first item whose non-null data equals data. A null array, or no match, gives
	 * null.
	 */
	private static TableItem findItem(TableItem[] items, Object data) {
		if (items != null) {
			for (TableItem item : items) {
				if (item.getData() != null && item.getData().equals(data)) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Items are scanned in order and columns by model index, so the first cell whose bounds
	 * contain the point decides the result.
	 */
	private boolean select(TableItem[] items, int x, int y) {
		if (items != null) {
			// On GTK3 the mouse x coordinate is relative to the visible area,
			// so the horizontal scroll position is added before comparing it
			// with the item bounds.
			if (CustomDrawingFactory.isGTK()) {
				if (!CustomDrawingFactory.isGTK2()) {
					x += control.getHorizontalBar().getSelection();
				}
			}

			for (TableItem item : items) {
				Object data = item.getData();
				for (int column = 0; column < control.getColumnCount(); ++column) {
					if (item.getBounds(column).contains(x, y)) {
						if (filters.canSelect(data, column)) {
							setSelectionInternal(item, column, false);
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Only NUL, backspace, CR, LF, tab, DEL and ESC count as non-printable. Every other character,
	 * including other control characters, counts as printable.
	 */
	private static boolean isPrintable(char character) {
		return !(character == '\0' || character == '\b' || character == '\r'
				|| character == SWT.DEL || character == SWT.ESC
				|| character == '\n' || character == '\t');
	}

	public Table getControl() {
		return control;
	}
}
