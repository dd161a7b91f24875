/*
 * Drives the fixture's table or tree through three cell-level features: finding and selecting a
 * cell forward and backward from the current selection, sorting rows by a clicked column header,
 * and following the pointer while something is dragged over cells. Each test builds its viewer and
 * attaches the provider, sorter or adapter to it. It then fires the events a user would cause and
 * checks the selection provider, the table's item order or the focus kept in the provider's
 * selection manager.
 */
package net.quarafen.repo_edit.jface.viewers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

class FindSortDropTest extends ViewerFixture {

	@Test
	void findGoesCellByCellFromTheSelectionBothWays() {
		TableViewer viewer = table();
		TableSelectionProvider provider = new TableSelectionProvider(viewer);
		TableViewerFindTarget target = new TableViewerFindTarget(viewer, provider);
		// In ROWS the cells containing "1" are a1, b1 and c1, all in column 1. Starting with
		// nothing selected, a forward search finds a1 and the next one finds b1. A backward search
		// returns to a1, and a further backward search finds nothing before a1 and returns false.
		IFindCriterion criterion = text -> text.contains("1");
		assertTrue(target.findAndSelect(criterion, true));
		assertCell(provider, ROWS[0], 1);
		assertTrue(target.findAndSelect(criterion, true));
		assertCell(provider, ROWS[1], 1);
		assertTrue(target.findAndSelect(criterion, false));
		assertCell(provider, ROWS[0], 1);
		assertFalse(target.findAndSelect(criterion, false));
	}

	@Test
	void findInATreeSelectsTheMatchingCell() {
		TreeViewer viewer = tree();
		TreeSelectionProvider provider = new TreeSelectionProvider(viewer);
		assertTrue(new TreeViewerFindTarget(viewer, provider).findAndSelect("c2"::equals, true));
		assertCell(provider, ROWS[2], 2);
	}

	/** A row that the sorter keeps last. */
	static class AutoRow implements IAutorow {
	}

	@Test
	void sortingByAColumnComparesDigitRunsByValueAndKeepsTheAutoRowLast() {
		TableViewer viewer = table();
		Table table = viewer.getTable();
		// The column 1 texts make character order ("Part 10" < "Part 100" < "Part 1000" < "Part
		// 9") differ from order by the value of the digit run (9, 10, 100, 1000), which is the
		// order the last assertion expects.
		Object[] rows = { new String[] { "PN-2024051500012", "Part 10", "" }, new String[] { "PN-2024051500101", "Part 9", "" },
				new String[] { "PN-2024051500005", "Part 100", "" }, new String[] { "PN-2024051500007", "Part 1000", "" } };
		for (int i = 0; i < 3; i++) {
			final int column = i;
			// Per-column label providers replace the fixture's Labels, which casts every element
			// to String[] and would fail on the AutoRow; the auto-row gets empty text in every
			// column.
			new TableViewerColumn(viewer, table.getColumn(i)).setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(Object element) {
					return element instanceof String[] ? ((String[]) element)[column] : "";
				}
			});
		}
		Object auto = new AutoRow();
		// The auto-row goes in second place, so finding it at index 4 afterwards shows that the
		// sorter moved it.
		viewer.setInput(Arrays.asList(rows[0], auto, rows[1], rows[2], rows[3]));
		// The sorter is not kept; the header clicks below reorder rows only through what this
		// constructor attaches to the viewer.
		new TableSorter(viewer);

		// each click on the header turns the order round; the auto-row stays last
		table.getColumn(0).notifyListeners(SWT.Selection, new Event());
		List<String> once = texts(table, 0);
		table.getColumn(0).notifyListeners(SWT.Selection, new Event());
		List<String> twice = texts(table, 0);
		assertEquals(auto, table.getItem(4).getData());
		assertEquals(Arrays.asList("PN-2024051500005", "PN-2024051500007", "PN-2024051500012", "PN-2024051500101"), once);
		// Reversing the second click's order must give back the first click's order, so a second
		// click on the same header only flips the direction.
		Collections.reverse(twice);
		assertEquals(once, twice);
		table.getColumn(1).notifyListeners(SWT.Selection, new Event());
		assertEquals(Arrays.asList("Part 9", "Part 10", "Part 100", "Part 1000"), texts(table, 1));
	}

	/** The column's texts of the rows, less the auto-row (last). */
	private static List<String> texts(Table table, int column) {
		List<String> texts = new ArrayList<String>();
		// Stops one item short of the count because the auto-row is expected last; the loop relies
		// on the sorter having put it there.
		for (int i = 0; i < table.getItemCount() - 1; i++)
			texts.add(table.getItem(i).getText(column));
		return texts;
	}

	@Test
	void dropOntoACellShowsTheCellUnderThePointerFocused() throws Exception {
		TableViewer viewer = table();
		Table table = viewer.getTable();
		TableSelectionProvider provider = new TableSelectionProvider(viewer);
		TableItem item = table.getItem(2);
		CellDropAdapter adapter = new TableCellDropAdapter(table, provider) {
		};
		showCells(table);
		// the drop target reports the pointer in display coordinates
		Rectangle cell = item.getBounds(1);
		Point over = table.toDisplay(cell.x + 2, cell.y + 2);
		adapter.dragOver(dropEvent(table, over.x, over.y));
		// Dragging over a cell moves only the focus: no row gets selected, and the focus names
		// column 1 of the item rather than its first column.
		assertTrue(provider.getRowSelection().isEmpty());
		SingleSelectionManager manager = managerOf(provider);
		assertTrue(manager.isFocused(item, 1));
		assertFalse(manager.isFocused(item, 0));

		// below the last row there is no cell, and nothing can be dropped
		Point below = table.toDisplay(cell.x + 2, cell.y + 3 * cell.height);
		DropTargetEvent outside = dropEvent(table, below.x, below.y);
		// DROP_COPY is set first, so the later check shows that the adapter itself changed detail
		// to DROP_NONE.
		outside.detail = DND.DROP_COPY;
		adapter.dragOver(outside);
		assertEquals(DND.DROP_NONE, outside.detail);
		assertFalse(manager.isFocused(item, 1));
	}

	private static SingleSelectionManager managerOf(TableSelectionProvider provider) throws Exception {
		java.lang.reflect.Field field = TableSelectionProvider.class.getDeclaredField("manager");
		field.setAccessible(true);
		return (SingleSelectionManager) field.get(provider);
	}

	/** SWT makes these events itself from a package-private event class. */
	private static DropTargetEvent dropEvent(Table table, int x, int y) throws Exception {
		// Creates a DNDEvent through its hidden no-argument constructor and sets the widget and
		// display position. It then wraps the DNDEvent with the DropTargetEvent constructor that
		// takes one.
		Class<?> dndEvent = Class.forName("org.eclipse.swt.dnd.DNDEvent");
		Constructor<?> constructor = dndEvent.getDeclaredConstructor();
		constructor.setAccessible(true);
		Event event = (Event) constructor.newInstance();
		event.widget = table;
		event.x = x;
		event.y = y;
		Constructor<DropTargetEvent> wrap = DropTargetEvent.class.getDeclaredConstructor(dndEvent);
		return wrap.newInstance(event);
	}
}
