/*
 * Exercises this package's input widgets on a fresh shell per test. The file and directory fields
 * report each change to their listeners and give absolute paths, and the file list editor keeps a
 * name and a file per row. The status line text contribution takes text before and after it has a
 * control, and the double field editor validates, loads and stores a preference.
 */
package net.quarafen.repo_edit.part;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InputFieldsTest {

	private final Shell shell = new Shell(Display.getDefault());

	@AfterEach
	void close() {
		shell.dispose();
	}

	@Test
	void fileFieldReportsChangesAndFindsExistingParent(@TempDir Path dir) {
		FileInputField field = new FileInputField("Choose", SWT.SAVE, new String[] { "*.txt" }, new String[] { "Text" });
		// Setting the file before createControl fails with IllegalStateException, since the field
		// needs its control first.
		assertThrows(IllegalStateException.class, () -> field.setFile("early"));
		field.createControl(shell);
		List<String> seen = new ArrayList<String>();
		field.addListener(target -> seen.add(target.getFile()));

		String path = dir.resolve("a.txt").toString();
		field.setFile(path);

		assertEquals(List.of(path), seen);
		assertEquals(new File(path).getAbsoluteFile(), field.getFileForSave());
		// Nothing under the fresh temporary directory exists, so the search climbs from z.txt
		// through y and x to the directory itself.
		assertEquals(dir.toFile(), FileInputField.getFirstExistingParent(dir.resolve("x/y/z.txt").toFile()));
	}

	@Test
	void directoryFieldGivesTheFullPathOfAnExistingDirectory(@TempDir Path dir) {
		DirectoryInputField field = new DirectoryInputField("Choose", SWT.NONE, "");
		field.createControl(shell);
		List<String> seen = new ArrayList<String>();
		field.addListener(target -> seen.add(target.getDirectory()));
		field.setDirectory(dir.toString());

		assertEquals(List.of(dir.toString()), seen);
		assertEquals(dir.toFile().getAbsolutePath(), field.getFullDirectoryPath());
	}

	@Test
	void fileListEditorKeepsNameAndFileOfEachRow() {
		FileListEditor editor = new FileListEditor(new String[] { "/a.xml" }, new String[] { "A" });
		editor.createControl(shell);
		editor.addRow("/b.xml", "B");

		assertEquals(2, editor.getFilesCount());
		// Ids are zero-based row positions: id 1 is the row added after the one passed to the
		// constructor.
		assertEquals("B", editor.getFileNameById(1));
		assertEquals("/b.xml", editor.getFileById(1));
		editor.clearConfFilesTable();
		assertEquals(0, editor.getFilesCount());
	}

	@Test
	void statusLineTextShowsWhatIsSetBeforeAndAfterItsControl() {
		StatusLineManager statusLine = new StatusLineManager();
		statusLine.createControl(shell);
		StatusLineTextContribution item = new StatusLineTextContribution("text", "reference text");
		// The text set before the item has a control is kept, and it shows once update(true)
		// creates the label.
		item.setText("early");
		statusLine.add(item);
		statusLine.update(true);
		assertFalse(item.isDirty());
		Label label = label(statusLine.getControl());
		assertEquals("early", label.getText());

		// A null text shows as an empty label. Both changes reach the label at once, and the item
		// still reports itself dirty afterwards.
		item.setText(null);
		item.setToolTipText("tip");
		assertEquals("", label.getText());
		assertEquals("tip", label.getToolTipText());
		assertTrue(item.isDirty());
	}

	/**
	 * Depth-first search for the first Label, or null when there is none.
	 */
	private static Label label(Control control) {
		if (control instanceof Label)
			return (Label) control;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				if (label(child) != null)
					return label(child);
		return null;
	}

	@Test
	void doubleFieldEditorAcceptsOnlyValidNumbers() {
		PreferenceStore store = new PreferenceStore();
		store.setValue("limit", 2.5);
		DoubleFieldEditor editor = new DoubleFieldEditor("limit", "Limit", shell);
		editor.setPreferenceStore(store);
		editor.load();
		assertEquals(2.5, editor.getDoubleValue());
		editor.setValidator(DoubleFieldEditor.POSITIVE);

		// "-1" parses but fails POSITIVE, and "abc" fails parsing, after which getDoubleValue
		// gives 0. "1e3" is valid scientific notation for 1000.
		editor.setStringValue("-1");
		assertFalse(editor.isValid());
		editor.setStringValue("abc");
		assertFalse(editor.isValid());
		assertEquals(0, editor.getDoubleValue());
		editor.setStringValue("1e3");
		assertTrue(editor.isValid());
		editor.store();
		assertEquals(1000.0, store.getDouble("limit"));
		assertNull(editor.getErrorMessage());
	}
}
