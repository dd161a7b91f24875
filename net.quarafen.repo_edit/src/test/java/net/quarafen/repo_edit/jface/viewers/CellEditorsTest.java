/*
 * Tests two cell editors on a live shell. The combo editor maps between shown item texts and their
 * values, and reports the current value to delete listeners when Del is pressed. The text dialog
 * editor disables OK while the text has a line break, and returns the edited text once OK is
 * selected.
 */
package net.quarafen.repo_edit.jface.viewers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * The combo and text-dialog cell editors.
 */
class CellEditorsTest extends ViewerFixture {

	@Test
	void comboEditorMapsItemsToValuesAndReportsDeletes() {
		// Values and labels are parallel arrays, so value 2 pairs with the label "two" shown in
		// the combo.
		ComboBoxCellEditorWithValues editor = new ComboBoxCellEditorWithValues(shell, new Object[] { 1, 2, 3 },
				new String[] { "one", "two", "three" });
		CCombo combo = (CCombo) editor.getControl();
		editor.setValue(2);
		assertEquals("two", combo.getText());
		assertEquals(2, editor.getValue());

		List<Object> deleted = new ArrayList<Object>();
		// The listener collects each value handed to it, so after Del the list must hold exactly
		// the value set just before, 3.
		editor.addDeleteItemListener((source, value) -> deleted.add(value));
		editor.setValue(3);
		// A synthetic KeyDown with the DEL character and doit set stands in for the user pressing
		// Del in the combo.
		Event delete = new Event();
		delete.character = SWT.DEL;
		delete.doit = true;
		combo.notifyListeners(SWT.KeyDown, delete);
		assertEquals(List.of(3), deleted);
	}

	@Test
	void textDialogEditorRefusesALineBreakAndTakesTheEditedText() {
		TextDialogCellEditor editor = new TextDialogCellEditor(shell, "Name");
		editor.setValue("old");
		List<Boolean> okEnabledWithLineBreak = new ArrayList<Boolean>();
		// openDialogBox returns only after the dialog closes, so the dialog is driven from
		// asyncExec, which runs while the dialog is dispatching events; the visible child shell is
		// taken as the dialog.
		shell.getDisplay().asyncExec(() -> {
			Shell dialog = null;
			for (Shell candidate : shell.getShells())
				if (candidate.isVisible())
					dialog = candidate;
			assertEquals("Edit Name", dialog.getText());
			StyledText text = find(dialog, StyledText.class, t -> true);
			text.setText("two\nlines");
			Button ok = find(dialog, Button.class, b -> b.getText().equals(IDialogConstants.OK_LABEL));
			// The enabled state is recorded while the text has a line break; the final assertion
			// expects it to be false.
			okEnabledWithLineBreak.add(ok.isEnabled());
			text.setText("new");
			// Selecting OK with the text "new" closes the dialog, so openDialogBox returns that
			// text.
			ok.notifyListeners(SWT.Selection, new Event());
		});
		assertEquals("new", editor.openDialogBox(editor.getControl()));
		assertEquals(List.of(false), okEnabledWithLineBreak);
	}

	/**
	 * Depth-first search from root, root included, returning the first control of the given type
	 * that passes test, or null if none does.
	 */
	private static <T extends Control> T find(Control root, Class<T> type, java.util.function.Predicate<T> test) {
		if (type.isInstance(root) && test.test(type.cast(root)))
			return type.cast(root);
		if (root instanceof org.eclipse.swt.widgets.Composite)
			for (Control child : ((org.eclipse.swt.widgets.Composite) root).getChildren()) {
				T found = find(child, type, test);
				if (found != null)
					return found;
			}
		return null;
	}
}
