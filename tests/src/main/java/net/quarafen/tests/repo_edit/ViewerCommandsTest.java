/*
 * Drives a workbench view, TableView, through the UI helper. show opens and activates the view
 * with the first row selected. Each test then sends SWT events or runs actions on the UI thread
 * and reads results back with UI.sync, and hide closes the view after each test. TableView sets up
 * a key-activated table viewer, one text cell editor shared by both columns, a selection provider,
 * undo and redo handlers and the cell editor action handler. It adapts to IFindTarget so
 * FindAction can search it.
 */
package net.quarafen.tests.repo_edit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.quarafen.repo_edit.jface.viewers.FindAction;
import net.quarafen.repo_edit.jface.viewers.FindDialog;
import net.quarafen.repo_edit.jface.viewers.ICellSelection;
import net.quarafen.repo_edit.jface.viewers.IFindTarget;
import net.quarafen.repo_edit.jface.viewers.SdaiCellEditorActionHandler;
import net.quarafen.repo_edit.jface.viewers.TableSelectionProvider;
import net.quarafen.repo_edit.jface.viewers.TableViewerEditor;
import net.quarafen.repo_edit.jface.viewers.TableViewerFindTarget;
import net.quarafen.repo_edit.jface.viewers.TableViewerWithKeyActivatedEditor;
import net.quarafen.repo_edit.jface.viewers.TextCellEditor;
import net.quarafen.repo_edit.jface.viewers.Utils;
import net.quarafen.tests.UI;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.ObjectUndoContext;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.operations.RedoActionHandler;
import org.eclipse.ui.operations.UndoActionHandler;
import org.eclipse.ui.part.ViewPart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Find through FindAction and its dialog, key-activated editing and the edit commands while a cell
 * editor is active, in a view with a table as the product's editors set it up. Cell editors reach
 * the workbench's edit commands, so this runs in the runtime.
 */
class ViewerCommandsTest {

	/**
	 * The model rows are edited in place by the cell modifier and never restored, so after the
	 * typing test, row 0 column 0 holds x for any later test.
	 */
	static final String[][] ROWS = { { "a0", "a1" }, { "b0", "b1" } };

	/**
	 * Each element is a String[] row; the column index picks the cell text, and there are no
	 * images.
	 */
	static class Labels extends LabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int column) {
			return null;
		}

		public String getColumnText(Object element, int column) {
			return ((String[]) element)[column];
		}
	}

	/** A table of two rows that can be searched and edited; this bundle registers it as a view. */
	public static class TableView extends ViewPart {
		/**
		 * Set in createPartControl; the tests read these fields on the UI thread through UI.sync.
		 */
		TableViewerWithKeyActivatedEditor viewer;
		TableSelectionProvider selection;
		TextCellEditor editor;

		@Override
		public void createPartControl(Composite parent) {
			viewer = new TableViewerWithKeyActivatedEditor(parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
			// One editor serves both columns. It is created on the table before the columns exist.
			editor = new TextCellEditor(viewer.getTable());
			for (int i = 0; i < 2; i++)
				new TableColumn(viewer.getTable(), SWT.NONE).setWidth(80);
			viewer.setContentProvider(ArrayContentProvider.getInstance());
			viewer.setLabelProvider(new Labels());
			// The column properties are the column indexes as strings, which the cell modifier
			// parses back with Integer.parseInt.
			viewer.setColumnProperties(new String[] { "0", "1" });
			viewer.setCellEditors(new TextCellEditor[] { editor, editor });
			viewer.setCellModifier(new ICellModifier() {
				public boolean canModify(Object element, String property) {
					return true;
				}

				public Object getValue(Object element, String property) {
					// getValue receives the row array itself, while modify receives the TableItem
					// and must fetch the row through getData.
					return ((String[]) element)[Integer.parseInt(property)];
				}

				public void modify(Object element, String property, Object value) {
					((String[]) ((TableItem) element).getData())[Integer.parseInt(property)] = (String) value;
				}
			});
			// Only KEY_PRESSED activates editing, so a mouse click on a cell does not open the
			// editor.
			viewer.setColumnViewerEditor(new TableViewerEditor(viewer, new ColumnViewerEditorActivationStrategy(viewer) {
				@Override
				protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
					return event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED;
				}
			}, ColumnViewerEditor.DEFAULT));
			viewer.setInput(ROWS);
			selection = new TableSelectionProvider(viewer);
			getSite().setSelectionProvider(selection);

			IActionBars bars = getViewSite().getActionBars();
			IUndoContext context = new ObjectUndoContext(this);
			// Undo and redo share one undo context tied to this view.
			bars.setGlobalActionHandler(ActionFactory.UNDO.getId(), new UndoActionHandler(getSite(), context));
			bars.setGlobalActionHandler(ActionFactory.REDO.getId(), new RedoActionHandler(getSite(), context));
			// Registering the editor lets the view's global edit actions work on the cell editor's
			// text while it is active, which is what the copy test expects.
			new SdaiCellEditorActionHandler(bars).addCellEditor(editor);
		}

		@Override
		public <T> T getAdapter(Class<T> adapter) {
			if (adapter == IFindTarget.class)
				return adapter.cast(new TableViewerFindTarget(viewer, selection));
			return super.getAdapter(adapter);
		}

		@Override
		public void setFocus() {
			viewer.getTable().setFocus();
		}
	}

	private TableView view;

	/**
	 * Keeps the view in the field so hide can close it. showView runs through UI.sync to get the
	 * part back, then activation and selecting ROWS[0] run on the UI thread.
	 */
	private TableView show() throws Exception {
		IWorkbenchPage page = UI.window().getActivePage();
		view = (TableView) UI.sync(() -> page.showView("net.quarafen.tests.tableView"));
		UI.exec(() -> {
			page.activate(view);
			view.selection.setSelection(Utils.createRowSelection(ROWS[0], 0));
		});
		return view;
	}

	@AfterEach
	void hide() throws Exception {
		IWorkbenchPage page = UI.window().getActivePage();
		UI.exec(() -> page.hideView(view));
	}

	@Test
	void findActionAsksTheDialogAndSelectsTheNextMatch() throws Exception {
		show();
		// Runs asynchronously so this thread is not blocked while the dialog is open; the test
		// waits for the shell whose data is a FindDialog.
		UI.window().getShell().getDisplay().asyncExec(() -> new FindAction().run());
		Shell dialog = UI.waitForShell(shell -> shell.getData() instanceof FindDialog);
		// The first Text found in the dialog is taken to be the search field.
		UI.exec(() -> UI.find(dialog, Text.class, text -> true).setText("b1"));
		UI.click(dialog, "Find &Next");
		ICellSelection found = UI.sync(() -> view.selection.getRowSelection().getFirst());
		assertEquals(ROWS[1], found.getData());
		// b1 is in row 1, column 1, so the selection is expected to be that row with only column
		// 1.
		assertArrayEquals(new int[] { 1 }, found.getColumns());
	}

	@Test
	void typingOnASelectedCellEditsItWithTheKey() throws Exception {
		show();
		UI.exec(() -> {
			// A synthetic KeyDown with a printable character and doit set triggers key activation,
			// and that character is expected to become the editor's text.
			Event typed = new Event();
			typed.character = 'x';
			typed.doit = true;
			view.viewer.getTable().notifyListeners(SWT.KeyDown, typed);
		});
		assertTrue(UI.sync(() -> view.viewer.isCellEditorActive()));
		Text text = UI.sync(() -> (Text) view.editor.getControl());
		assertEquals("x", UI.sync(text::getText));
		// Enter keeps the value
		UI.exec(() -> text.notifyListeners(SWT.DefaultSelection, new Event()));
		assertFalse(UI.sync(() -> view.viewer.isCellEditorActive()));
		// The shared ROWS array itself changed, which shows the cell modifier wrote back into the
		// model.
		assertEquals("x", ROWS[0][0]);
	}

	@Test
	void copyWhileACellIsEditedCopiesFromItsText() throws Exception {
		show();
		UI.exec(() -> {
			Event typed = new Event();
			typed.character = 'h';
			typed.doit = true;
			view.viewer.getTable().notifyListeners(SWT.KeyDown, typed);
			Text text = (Text) view.editor.getControl();
			// the cell editor's text becomes the active part's edit target as it activates
			text.notifyListeners(SWT.Activate, new Event());
			text.setText("hello");
			text.selectAll();
			// Runs the view's global copy handler directly while the cell editor is still active.
			view.getViewSite().getActionBars().getGlobalActionHandler(ActionFactory.COPY.getId()).runWithEvent(new Event());
		});
		// Copying must not end the edit.
		assertTrue(UI.sync(() -> view.viewer.isCellEditorActive()));
		String copied = UI.sync(() -> {
			// A Clipboard is created and disposed on the UI thread just to read the copied text.
			Clipboard clipboard = new Clipboard(view.viewer.getTable().getDisplay());
			try {
				return (String) clipboard.getContents(TextTransfer.getInstance());
			} finally {
				clipboard.dispose();
			}
		});
		assertEquals("hello", copied);
	}
}
