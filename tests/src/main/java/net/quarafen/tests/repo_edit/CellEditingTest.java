package net.quarafen.tests.repo_edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.quarafen.l10n.RepoEditBaseMessages;
import net.quarafen.repo_edit.jface.viewers.CellInputValidator;
import net.quarafen.repo_edit.jface.viewers.TableSelectionProvider;
import net.quarafen.repo_edit.jface.viewers.TableViewerEditor;
import net.quarafen.repo_edit.jface.viewers.TableViewerWithKeyActivatedEditor;
import net.quarafen.repo_edit.jface.viewers.TextCellEditor;
import net.quarafen.repo_edit.jface.viewers.Utils;
import net.quarafen.tests.UI;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * A key typed on a selected cell opens its text editor with that key; Enter keeps the value. Cell
 * editors reach the workbench's edit commands, so this runs in the runtime.
 */
class CellEditingTest {

	@Test
	void typingOnASelectedCellEditsItWithTheKey() throws Exception {
		UI.window();
		UI.exec(this::typeAndApply);
	}

	private void typeAndApply() {
		String[][] rows = { { "a0", "a1", "a2" }, { "b0", "b1", "b2" } };
		Shell shell = new Shell(Display.getCurrent());
		shell.setLayout(new FillLayout());
		TableViewerWithKeyActivatedEditor viewer = new TableViewerWithKeyActivatedEditor(shell,
				SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		Table table = viewer.getTable();
		TextCellEditor[] editors = new TextCellEditor[3];
		for (int i = 0; i < 3; i++) {
			new TableColumn(table, SWT.NONE).setWidth(60);
			editors[i] = new TextCellEditor(table);
		}
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((String[]) element)[0];
			}
		});
		viewer.setColumnProperties(new String[] { "0", "1", "2" });
		viewer.setCellEditors(editors);
		viewer.setCellModifier(new ICellModifier() {
			public boolean canModify(Object element, String property) {
				return true;
			}

			public Object getValue(Object element, String property) {
				return ((String[]) element)[Integer.parseInt(property)];
			}

			public void modify(Object element, String property, Object value) {
				((String[]) ((TableItem) element).getData())[Integer.parseInt(property)] = (String) value;
			}
		});
		viewer.setInput(rows);
		// the product's editors let a typed key open the cell editor
		viewer.setColumnViewerEditor(new TableViewerEditor(viewer, new ColumnViewerEditorActivationStrategy(viewer) {
			@Override
			protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
				return event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED;
			}
		}, ColumnViewerEditor.DEFAULT));
		shell.setSize(300, 200);
		shell.open();
		TableSelectionProvider provider = new TableSelectionProvider(viewer);
		provider.setSelection(Utils.createRowSelection(rows[1], 2));

		Event typed = new Event();
		typed.character = 'x';
		typed.doit = true;
		table.notifyListeners(SWT.KeyDown, typed);
		assertTrue(viewer.isCellEditorActive());
		Text text = (Text) editors[2].getControl();
		assertEquals("x", text.getText());
		text.notifyListeners(SWT.DefaultSelection, new Event());
		assertFalse(viewer.isCellEditorActive());
		assertEquals("x", rows[1][2]);
		shell.dispose();
	}

	@Test
	void aCellHoldsOneLineWithoutControlCharacters() {
		CellInputValidator validator = new CellInputValidator();
		assertNull(validator.isValid("one line"));
		assertEquals(RepoEditBaseMessages.CellInputValidator_ErrorNewLine, validator.isValid("two\nlines"));
		assertEquals(RepoEditBaseMessages.CellInputValidator_ErrorInvalidSymbol, validator.isValid("bell\u0007"));
	}

}
