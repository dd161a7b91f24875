package net.quarafen.repo_edit.jface.viewers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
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
		FindDialog.FindDialogParam asked = new FindDialog.FindDialogParam();
		asked.text = "1";
		FindDialog dialog = new FindDialog(shell, asked);
		dialog.setBlockOnOpen(false);
		dialog.open();
		dialog.buttonPressed(FindDialog.FIND_NEXT);
		assertEquals(FindDialog.FIND_NEXT, dialog.getReturnCode());

		IFindCriterion criterion = dialog.getFindCriterion();
		assertTrue(target.findAndSelect(criterion, true));
		assertCell(provider, ROWS[0], 1);
		assertTrue(target.findAndSelect(criterion, true));
		assertCell(provider, ROWS[1], 1);
		assertTrue(target.findAndSelect(criterion, false));
		assertCell(provider, ROWS[0], 1);
		assertFalse(target.findAndSelect(criterion, false));

		FindDialog.FindDialogParam param = new FindDialog.FindDialogParam();
		param.text = "B[12]";
		param.regex = true;
		param.caseSensitive = true;
		assertFalse(new FindDialog(shell, param).getFindCriterion().matches("b1"));
		param.caseSensitive = false;
		assertTrue(new FindDialog(shell, param).getFindCriterion().matches("b1"));
		param.text = "b";
		param.regex = false;
		param.wholeWord = true;
		assertFalse(new FindDialog(shell, param).getFindCriterion().matches("b1"));
		param.text = "(";
		param.regex = true;
		assertNull(new FindDialog(shell, param).getFindCriterion());
	}

	@Test
	void findInATreeSelectsTheMatchingCell() {
		TreeViewer viewer = tree();
		TreeSelectionProvider provider = new TreeSelectionProvider(viewer);
		FindDialog.FindDialogParam param = new FindDialog.FindDialogParam();
		param.text = "c2";
		assertTrue(new TreeViewerFindTarget(viewer, provider).findAndSelect(new FindDialog(shell, param).getFindCriterion(), true));
		assertCell(provider, ROWS[2], 2);
	}

	/** A row that the sorter keeps last. */
	static class AutoRow implements IAutorow {
	}

	@Test
	void sortingByAColumnComparesDigitRunsByValueAndKeepsTheAutoRowLast() {
		TableViewer viewer = table();
		Table table = viewer.getTable();
		Object[] rows = { new String[] { "PN-2024051500012", "Part 10", "" }, new String[] { "PN-2024051500101", "Part 9", "" },
				new String[] { "PN-2024051500005", "Part 100", "" }, new String[] { "PN-2024051500007", "Part 1000", "" } };
		for (int i = 0; i < 3; i++) {
			final int column = i;
			new TableViewerColumn(viewer, table.getColumn(i)).setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(Object element) {
					return element instanceof String[] ? ((String[]) element)[column] : "";
				}
			});
		}
		Object auto = new AutoRow();
		viewer.setInput(Arrays.asList(rows[0], auto, rows[1], rows[2], rows[3]));
		new TableSorter(viewer);

		// each click on the header turns the order round; the auto-row stays last
		table.getColumn(0).notifyListeners(SWT.Selection, new Event());
		List<String> once = texts(table, 0);
		table.getColumn(0).notifyListeners(SWT.Selection, new Event());
		List<String> twice = texts(table, 0);
		assertEquals(auto, table.getItem(4).getData());
		assertEquals(Arrays.asList("PN-2024051500005", "PN-2024051500007", "PN-2024051500012", "PN-2024051500101"), once);
		Collections.reverse(twice);
		assertEquals(once, twice);
		table.getColumn(1).notifyListeners(SWT.Selection, new Event());
		assertEquals(Arrays.asList("Part 9", "Part 10", "Part 100", "Part 1000"), texts(table, 1));
	}

	/** The column's texts of the rows, less the auto-row (last). */
	private static List<String> texts(Table table, int column) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < table.getItemCount() - 1; i++)
			texts.add(table.getItem(i).getText(column));
		return texts;
	}

	@Test
	void dropOntoACellShowsItFocused() throws Exception {
		TableViewer viewer = table();
		Table table = viewer.getTable();
		TableSelectionProvider provider = new TableSelectionProvider(viewer);
		TableItem item = table.getItem(2);
		// the pointer is over column 1 of the third row while x is not negative
		CellDropAdapter adapter = new TableCellDropAdapter(table, provider) {
			@Override
			protected Cell determineDropTarget(DropTargetEvent event) {
				return event.x >= 0 ? new Cell(item, 1) : null;
			}
		};
		adapter.dragOver(dropEvent(table, 5, 5));
		assertTrue(provider.getRowSelection().isEmpty());
		SingleSelectionManager manager = managerOf(provider);
		assertTrue(manager.isFocused(item, 1));
		assertFalse(manager.isFocused(item, 0));

		DropTargetEvent outside = dropEvent(table, -1, 5);
		outside.detail = DND.DROP_COPY;
		adapter.dragOver(outside);
		assertEquals(DND.DROP_NONE, outside.detail);
		assertFalse(manager.isFocused(item, 1));
		assertTrue(CellDropAdapter.contains(new Rectangle(0, 0, 10, 10), new Point(9, 9)));
		assertFalse(CellDropAdapter.contains(new Rectangle(0, 0, 10, 10), new Point(10, 5)));
	}

	@Test
	void longTextIsCutWithAnEllipsisToFitItsCell() throws Exception {
		java.lang.reflect.Method shorten = AbstractTextEllipsis.class.getDeclaredMethod("shortenText",
				org.eclipse.swt.graphics.GC.class, String.class, int.class);
		shorten.setAccessible(true);
		org.eclipse.swt.graphics.GC gc = new org.eclipse.swt.graphics.GC(shell);
		try {
			String text = "a text far too long for its cell";
			int width = gc.textExtent("a text far").x;
			String cut = (String) shorten.invoke(null, gc, text, width);
			assertTrue(cut.endsWith("...") && text.startsWith(cut.substring(0, cut.length() - 3)), cut);
			assertTrue(gc.textExtent(cut, SWT.DRAW_MNEMONIC | SWT.DRAW_TAB).x <= width, cut);
		} finally {
			gc.dispose();
		}
	}

	@Test
	void tooltipOfACellComesFromItsColumnsLabelProvider() {
		TableViewer viewer = table();
		Table table = viewer.getTable();
		new TableViewerColumn(viewer, table.getColumn(0)).setLabelProvider(new ColumnLabelProvider());
		new TableViewerColumn(viewer, table.getColumn(1)).setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getToolTipText(Object element) {
				return "tip of " + ((String[]) element)[0];
			}
		});
		viewer.refresh();
		CustomColumnViewerToolTip toolTip = new CustomColumnViewerToolTip(viewer);
		Rectangle row = table.getItem(1).getBounds(0);
		Event over = new Event();
		over.widget = table;
		over.y = row.y + row.height / 2;
		over.x = table.getColumn(0).getWidth() + 5;
		assertTrue(toolTip.shouldCreateToolTip(over));
		org.eclipse.swt.widgets.Composite content = toolTip.createToolTipContentArea(over, shell);
		assertTrue(text(content).contains("tip of b0"), text(content));
		over.x = 5;
		assertFalse(toolTip.shouldCreateToolTip(over));
	}

	private static String text(org.eclipse.swt.widgets.Control control) {
		StringBuilder text = new StringBuilder();
		if (control instanceof org.eclipse.swt.widgets.Label)
			text.append(((org.eclipse.swt.widgets.Label) control).getText());
		if (control instanceof org.eclipse.swt.custom.CLabel)
			text.append(((org.eclipse.swt.custom.CLabel) control).getText());
		if (control instanceof org.eclipse.swt.widgets.Text)
			text.append(((org.eclipse.swt.widgets.Text) control).getText());
		if (control instanceof org.eclipse.swt.widgets.Composite)
			for (org.eclipse.swt.widgets.Control child : ((org.eclipse.swt.widgets.Composite) control).getChildren())
				text.append(text(child));
		return text.toString();
	}

	private static SingleSelectionManager managerOf(TableSelectionProvider provider) throws Exception {
		java.lang.reflect.Field field = TableSelectionProvider.class.getDeclaredField("manager");
		field.setAccessible(true);
		return (SingleSelectionManager) field.get(provider);
	}

	/** SWT makes these events itself from a package-private event class. */
	private static DropTargetEvent dropEvent(Table table, int x, int y) throws Exception {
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
