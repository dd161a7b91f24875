/*
 * A two-column SWT table of display names and file locations, filled from parallel arrays. Below
 * it sit an XML file picker and a name box for adding rows, plus a button that removes the
 * selected row. After createControl the table alone holds the list: the constructor arrays are
 * read only while filling it. Callers read the result back by row index through getFilesCount,
 * getFileNameById and getFileById. Column 0 always holds the name and column 1 the file.
 */
package net.quarafen.repo_edit.part;

import net.quarafen.l10n.CommonStringsMessages;
import net.quarafen.l10n.RepoEditBaseMessages;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.fieldassist.FieldAssistColors;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class FileListEditor {
	/**
	 * Parallel arrays of equal length; the constructor rejects null or mismatched arrays.
	 */
	String[] files, names;
	private Control control;

	/**
	 * Null until createControl runs, so every table accessor below needs createControl to have
	 * been called first.
	 */
	Table confFilesTable;
	FileInputField newFileText;
	Text newNameText;

	public FileListEditor(final String[] files, final String[] names) {
		if (files == null)
			throw new NullPointerException();
		if (names == null)
			throw new NullPointerException();
		if (files.length != names.length)
			throw new IllegalArgumentException();

		this.files = files;
		this.names = names;
	}

	public Control getControl() {
		return control;
	}

	/**
	 * From top to bottom: a spacer, the table, then the input and button area; control is set to
	 * the outer composite.
	 */
	public void createControl(final Composite parent) {
		final Composite entryTable = new Composite(parent, SWT.NONE);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.grabExcessHorizontalSpace = true;
		entryTable.setLayoutData(data);

		GridLayout layout = new GridLayout();
		entryTable.setLayout(layout);

		// empty spacer above the table
		new Label(entryTable, SWT.NONE);

		createTable(entryTable);

		createMainComposite(entryTable);


		control = entryTable;
	}

	private void createMainComposite(final Composite entryTable) {
		Composite mainComposite = new Composite(entryTable, SWT.NONE);
		GridLayout buttonLayout = new GridLayout();
		buttonLayout.numColumns = 1;
		mainComposite.setLayout(buttonLayout);
		GridData data = new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING);
		mainComposite.setLayoutData(data);

		createInputFields(mainComposite);
		createButtonsComposite(mainComposite);
	}

	private void createButtonsComposite(final Composite mainComposite) {
		final Composite buttonsComposite = new Composite(mainComposite, SWT.NONE);
		GridData data = new GridData(SWT.END, SWT.CENTER, true, false);
		buttonsComposite.setLayoutData(data);

		RowLayout rowLayout = new RowLayout();
		rowLayout.spacing = 8;
		buttonsComposite.setLayout(rowLayout);

		Button addButton = new Button(buttonsComposite, SWT.PUSH | SWT.CENTER);
		addButton.setText(CommonStringsMessages.add);

		addButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Both the file path and the display name must be non-empty; otherwise a message
				// dialog with a single OK button is shown and nothing is added. Duplicates are not
				// checked, so the same pair can be added twice.
				if (!newFileText.getFile().isEmpty() && !newNameText.getText().isEmpty()) {
					TableItem item = new TableItem(confFilesTable, SWT.NONE);
					item.setText(0, newNameText.getText());
					item.setText(1, newFileText.getFile());
				} else {
					MessageDialog dlg = new MessageDialog(
							buttonsComposite.getShell(),
							RepoEditBaseMessages.FileListEditor_YouHaveToEnterAll,
							null,
							RepoEditBaseMessages.FileListEditor_EnterBothFields,
							MessageDialog.NONE,
							new String[] { CommonStringsMessages.ok },
							0
							);
					dlg.open();
				}
			}
		});

		Button removeButton = new Button(buttonsComposite, SWT.PUSH | SWT.CENTER);
		removeButton.setText(RepoEditBaseMessages.FileListEditor_RemoveSelected);
		removeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// The table allows a single selection, so at most one row is removed; -1 means
				// nothing is selected.
				if (confFilesTable.getSelectionIndex() != -1) {
					confFilesTable
					.remove(confFilesTable.getSelectionIndex());
				}
			}
		});
	}

	private void createInputFields(final Composite mainComposite) {
		// SWT.OPEN style with a single "*.xml" filter, under its own config-file label instead of
		// FileInputField's default file label.
		newFileText = new FileInputField(RepoEditBaseMessages.FileListEditor_SelectXMLConfig,
				SWT.OPEN, new String[] { "*.xml" },
				new String[] { RepoEditBaseMessages.FileListEditor_XMLFile}, RepoEditBaseMessages.FileListEditor_ConfigFile);
		newFileText.createControl(mainComposite);


		GridData data;
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.grabExcessHorizontalSpace = true;
		newFileText.getControl().setLayoutData(data);


		final Composite newNameComposite = new Composite(mainComposite, SWT.NONE);

		GridLayout newNameLayout = new GridLayout();
		newNameLayout.numColumns = 2;
		newNameComposite.setLayout(newNameLayout);
		newNameComposite.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

		Label fileLabel = new Label(newNameComposite, SWT.NONE);
		fileLabel.setText(RepoEditBaseMessages.FileListEditor_DisplayName);
		fileLabel.setAlignment(SWT.RIGHT);
		// Fixed 80 by 25 pixel size hint for the name label.
		data = new GridData(80, 25);
		fileLabel.setLayoutData(data);
		newNameText = new Text(newNameComposite, SWT.BORDER | SWT.SINGLE);
		// The required-field background marks the display name as mandatory, which matches the
		// check in the Add handler.
		newNameText.setBackground(FieldAssistColors.getRequiredFieldBackgroundColor(newNameText));

		data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		newNameText.setLayoutData(data);
	}

	private void createTable(Composite entryTable) {
		confFilesTable = new Table(entryTable, SWT.BORDER | SWT.FULL_SELECTION);

		confFilesTable.setLinesVisible(true);
		confFilesTable.setHeaderVisible(true);

		String[] titles = { CommonStringsMessages.name, CommonStringsMessages.location };
		// Two columns, each 200 pixels wide; the item text indexes 0 and 1 used throughout depend
		// on this order.
		for (int i = 0; i < titles.length; i++) {
			TableColumn column = new TableColumn(confFilesTable, SWT.NONE);
			column.setText(titles[i]);
			column.setWidth(200);
		}

		// Row i pairs names[i] with files[i]; the constructor guarantees the two lengths are
		// equal.
		for (int i = 0; i < files.length; i++) {
			TableItem item = new TableItem(confFilesTable, SWT.NONE);
			item.setText(0, names[i]);
			item.setText(1, files[i]);
		}

		GridData data = new GridData(GridData.FILL_BOTH);
		confFilesTable.setLayoutData(data);
	}

	public Table getConfFilesTable() {
		return confFilesTable;
	}

	public void clearConfFilesTable() {
		confFilesTable.removeAll();
	}

	/**
	 * The parameter order, file then name, is the reverse of the column order.
	 */
	public void addRow(String file, String name) {
		TableItem item = new TableItem(confFilesTable, SWT.NONE);
		item.setText(0, name);
		item.setText(1, file);
	}

	public int getFilesCount() {
		return confFilesTable.getItemCount();
	}

	/**
	 * id is a zero-based row index from 0 to getFilesCount() - 1; SWT throws
	 * IllegalArgumentException outside that range.
	 */
	public String getFileNameById(int id) {
		return confFilesTable.getItem(id).getText(0);
	}

	/**
	 * Same indexing as getFileNameById, but reads the location column.
	 */
	public String getFileById(int id) {
		return confFilesTable.getItem(id).getText(1);
	}

}
