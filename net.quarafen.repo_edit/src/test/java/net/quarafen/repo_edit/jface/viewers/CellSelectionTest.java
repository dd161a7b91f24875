/*
 * Tests cell-level selection in a table and a tree through their selection providers. Mouse
 * clicks, arrow keys and Tab move a single selected cell, following the column order shown on
 * screen and skipping cells a filter rejects. Screen pixels are sampled to check that only the
 * selected cell takes the selection colour, not the rest of its row. The private text-shortening
 * routine is called by reflection to check that cut text ends in an ellipsis and fits its width.
 */
package net.quarafen.repo_edit.jface.viewers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;

/**
 * Cell selection by mouse and keys in a table and a tree, as the selection providers set it up, and
 * how the cells are drawn: the selection painter and the text ellipsis.
 */
class CellSelectionTest extends ViewerFixture {

	@Test
	void tableCellsFollowMouseAndKeysInTheColumnOrderShown() {
		TableViewer viewer = table();
		Table table = viewer.getTable();
		TableSelectionProvider provider = new TableSelectionProvider(viewer);
		List<Object> events = new ArrayList<Object>();
		// Selection events record the selection object and post-selection events a marker, so the
		// test can tell both kinds fired.
		provider.addSelectionChangedListener(event -> events.add(event.getSelection()));
		provider.addPostSelectionChangedListener(event -> events.add("post"));

		// no cell yet: clearing changes nothing, Left takes the last column shown
		provider.setSelection(new RowSelection());
		// Order 2, 0, 1 puts model column 1 last on screen, so Left with no cell selected lands on
		// column 1 of the first row.
		table.setColumnOrder(new int[] { 2, 0, 1 });
		key(table, SWT.KeyDown, SWT.ARROW_LEFT, 0);
		assertCell(provider, ROWS[0], 1);

		// A click two pixels inside model column 2 of row 1 selects that cell.
		Rectangle cell = table.getItem(1).getBounds(2);
		Event click = new Event();
		click.x = cell.x + 2;
		click.y = cell.y + 2;
		click.button = 1;
		table.notifyListeners(SWT.MouseDown, click);
		assertCell(provider, ROWS[1], 2);
		// Right from column 2, the first column shown, moves to column 0, the next one shown.
		key(table, SWT.KeyDown, SWT.ARROW_RIGHT, 0);
		assertCell(provider, ROWS[1], 0);
		flush();
		assertTrue(events.contains("post"));
		// The last row selection fired must name the clicked row.
		Object last = null;
		for (Object event : events)
			if (event instanceof IRowSelection)
				last = event;
		assertEquals(ROWS[1], ((IRowSelection) last).getFirstElement());

		// a filter keeps column 1 of row b from being selected; Tab skips it
		provider.addFilter((element, column) -> !(element == ROWS[1] && column == 1));
		// From row b column 0, Tab would reach column 1, which the filter rejects, so it moves on
		// to row c and its first shown column, model column 2.
		key(table, SWT.Traverse, 0, SWT.TRAVERSE_TAB_NEXT);
		assertCell(provider, ROWS[2], 2);
		// Clearing with an empty row selection leaves no first element.
		provider.setSelection(new RowSelection());
		assertNull(provider.getRowSelection().getFirst());
	}

	@Test
	void painterHighlightsTheSelectedCellNotItsRow() {
		TableViewer viewer = table();
		Table table = viewer.getTable();
		TableSelectionProvider provider = new TableSelectionProvider(viewer);
		// Only row 1, column 1 is selected; pixels are sampled there and in the cells beside and
		// below it.
		provider.setSelection(Utils.createRowSelection(ROWS[1], 1));
		table.redraw();
		flush();
		Display display = table.getDisplay();
		RGB selection = display.getSystemColor(SWT.COLOR_LIST_SELECTION).getRGB();
		assertEquals(selection, pixel(table, 1, 1));
		assertNotEquals(selection, pixel(table, 1, 2));
		assertNotEquals(selection, pixel(table, 1, 0));
		assertNotEquals(selection, pixel(table, 2, 1));
	}

	/** The colour near the right end of the cell, where no text is drawn. */
	private static RGB pixel(Table table, int row, int column) {
		// Summing the widths of columns 0 to column gives that column's right edge in the default
		// column order.
		int x = 0;
		for (int i = 0; i <= column; i++)
			x += table.getColumn(i).getWidth();
		Rectangle rowBounds = table.getItem(row).getBounds(0);
		// The client area is copied into an image so one pixel can be read; GC and image hold
		// native resources, so both are disposed in finally.
		Image image = new Image(table.getDisplay(), table.getClientArea().width, table.getClientArea().height);
		GC gc = new GC(table);
		try {
			gc.copyArea(image, 0, 0);
			ImageData data = image.getImageData();
			// The sample is 4 pixels left of the right edge at the row's vertical middle; the
			// palette turns the raw pixel into RGB.
			return data.palette.getRGB(data.getPixel(x - 4, rowBounds.y + rowBounds.height / 2));
		} finally {
			gc.dispose();
			image.dispose();
		}
	}

	@Test
	void treeCellsFollowKeysAndTabSkipsARowWithoutSelectableCells() {
		TreeViewer viewer = tree();
		Tree tree = viewer.getTree();
		TreeSelectionProvider provider = new TreeSelectionProvider(viewer);

		tree.setColumnOrder(new int[] { 2, 0, 1 });
		// As in the table, Left first reaches column 1, the last shown, and then column 0, shown
		// before it.
		key(tree, SWT.KeyDown, SWT.ARROW_LEFT, 0);
		assertCell(provider, ROWS[0], 1);
		key(tree, SWT.KeyDown, SWT.ARROW_LEFT, 0);
		assertCell(provider, ROWS[0], 0);

		// Row b has no selectable cell, so Tab goes from column 0 to column 1 in row a, then skips
		// row b to row c's first shown column, 2.
		provider.addFilter((element, column) -> element != ROWS[1]);
		key(tree, SWT.Traverse, 0, SWT.TRAVERSE_TAB_NEXT);
		assertCell(provider, ROWS[0], 1);
		key(tree, SWT.Traverse, 0, SWT.TRAVERSE_TAB_NEXT);
		assertCell(provider, ROWS[2], 2);
	}

	@Test
	void longTextIsCutWithAnEllipsisToFitItsCell() throws Exception {
		// shortenText is private, so it is fetched by reflection; invoking it with a null receiver
		// only works because it is static.
		java.lang.reflect.Method shorten = AbstractTextEllipsis.class.getDeclaredMethod("shortenText",
				GC.class, String.class, int.class);
		shorten.setAccessible(true);
		GC gc = new GC(shell);
		try {
			String text = "a text far too long for its cell";
			// The width fits only the first ten characters, so the full text must be cut.
			int width = gc.textExtent("a text far").x;
			String cut = (String) shorten.invoke(null, gc, text, width);
			// The result must be a prefix of the original followed by three dots, and must measure
			// no wider than the given width.
			assertTrue(cut.endsWith("...") && text.startsWith(cut.substring(0, cut.length() - 3)), cut);
			assertTrue(gc.textExtent(cut, SWT.DRAW_DELIMITER | SWT.DRAW_TAB).x <= width, cut);
			// a cell without text gets no text drawn
			AbstractTextEllipsis.drawCellForeground(gc, new Rectangle(0, 0, width, 20), null, null, 3, 1, 3);
		} finally {
			gc.dispose();
		}
	}
}
