/*
 * Gives each test instance a fresh shell that holds a three-by-three table or tree viewer over
 * ROWS and is disposed after each test. It also supplies helpers that pump the event loop, wait
 * until cells have sizes, send synthetic key events and check the first cell of a selection.
 */
package net.quarafen.repo_edit.jface.viewers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;


import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.junit.jupiter.api.AfterEach;

/**
 * A shell with a table or tree of three rows and three columns, and the events a user makes.
 */
abstract class ViewerFixture {

	/**
	 * Each cell's text is its row letter followed by its column index, so tests can name a cell by
	 * its text.
	 */
	static final String[][] ROWS = { { "a0", "a1", "a2" }, { "b0", "b1", "b2" }, { "c0", "c1", "c2" } };

	static class Labels extends LabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int column) {
			return null;
		}

		public String getColumnText(Object element, int column) {
			return ((String[]) element)[column];
		}
	}

	/**
	 * Made per test instance, which JUnit creates anew for each test method by default, and
	 * disposed in close().
	 */
	final Shell shell = new Shell(Display.getDefault());

	@AfterEach
	void close() {
		shell.dispose();
	}

	static void flush() {
		// readAndDispatch returns false once no event is pending, so the loop ends when the queue
		// is empty.
		while (Display.getDefault().readAndDispatch())
			;
	}

	TableViewer table() {
		shell.setLayout(new FillLayout());
		Table table = new Table(shell, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		for (int i = 0; i < 3; i++)
			new TableColumn(table, SWT.NONE).setWidth(60);
		TableViewer viewer = new TableViewer(table);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new Labels());
		viewer.setInput(ROWS);
		shell.setSize(300, 200);
		shell.open();
		showCells(table);
		return viewer;
	}

	/** The cells get their sizes once the window system has shown the table (again, after a painter joins it). */
	static void showCells(Table table) {
		// Tries up to 100 rounds of 20 ms, about two seconds in all, and stops as soon as row 0
		// column 1 has a width. It returns without error if the cell never gets a width, and at
		// once on interrupt.
		for (int i = 0; i < 100 && table.getItem(0).getBounds(1).width <= 0; i++) {
			flush();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	TreeViewer tree() {
		shell.setLayout(new FillLayout());
		Tree tree = new Tree(shell, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		for (int i = 0; i < 3; i++)
			new TreeColumn(tree, SWT.NONE).setWidth(60);
		TreeViewer viewer = new TreeViewer(tree);
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return (Object[]) input;
			}

			public Object[] getChildren(Object parent) {
				return new Object[0];
			}

			public Object getParent(Object element) {
				return null;
			}

			public boolean hasChildren(Object element) {
				return false;
			}
		});
		viewer.setLabelProvider(new Labels());
		viewer.setInput(ROWS);
		shell.setSize(300, 200);
		shell.open();
		flush();
		return viewer;
	}

	static void key(org.eclipse.swt.widgets.Control control, int type, int keyCode, int detail) {
		Event event = new Event();
		event.keyCode = keyCode;
		event.detail = detail;
		event.doit = true;
		control.notifyListeners(type, event);
	}

	static void assertCell(ICellSelectionProvider provider, String[] row, int column) {
		ICellSelection first = provider.getRowSelection().getFirst();
		// assertEquals on String[] compares by identity, so this passes only when the selection
		// carries the very ROWS array that the content provider handed out.
		assertEquals(row, first.getData());
		assertArrayEquals(new int[] { column }, first.getColumns());
	}
}
