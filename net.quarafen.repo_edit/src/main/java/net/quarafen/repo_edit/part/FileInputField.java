/*
 * A file-picking input field whose Browse button opens a FileDialog. The dialog is restricted by
 * parallel arrays of filter extensions and names and pre-filled from the current text. The chosen
 * path is written back into the text box, which notifies registered listeners through
 * fireValueChanged. getFileForSave offers to create a missing parent directory, then returns the
 * absolute file, or null after an error dialog. getFirstExistingParent is a standalone helper that
 * walks up a path to the nearest existing ancestor.
 */
package net.quarafen.repo_edit.part;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import net.quarafen.l10n.CommonStringsMessages;
import net.quarafen.l10n.RepoEditBaseMessages;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class FileInputField extends AbstractInputField {

	/**
	 * Starts at the parent, never the file itself. For /a/b/c.txt with only /a existing it returns
	 * /a, and for a bare name like x.txt, which has no parent, it returns the relative File ".".
	 */
	public static File getFirstExistingParent(File file) {
		File parent = file;

		do {
			parent = parent.getParentFile();
		} while ( parent != null && !parent.exists());

		return parent == null ? new File(".") : parent;
	}

	private final Collection<IFileInputFieldListener> listeners =
		new ArrayList<IFileInputFieldListener>();

	public static interface IFileInputFieldListener {

		public void valueChanged(final FileInputField target);
	}

	/**
	 * Parallel filter arrays of equal length, copied on construction so later changes to the
	 * caller's arrays do not reach the dialog.
	 */
	final String[] names, extensions;

	private static boolean createParentIfNeeded(
			final Shell shell,
			final File file) {
		final File parent = file.getParentFile();

		// If there is no parent or it already exists, nothing needs doing. Otherwise the user must
		// confirm and mkdirs must succeed; a refusal and a failure both return false.
		if (parent != null && !parent.exists()) {
			if (MessageDialog
					.openQuestion(
							shell, 
							CommonStringsMessages.question, 
							RepoEditBaseMessages.FileInputField_CreateParentQuestion))
			{
				if(!parent.mkdirs())
					return false;
			} else 
				return false;
		}
		return true;
	}

	public FileInputField(final String text, final int dialogStyle, final String[] extensions, final String[] names) {
		super(text, dialogStyle, String.format("%s:", CommonStringsMessages.file));
		if (extensions == null)
			throw new NullPointerException();
		if (names == null)
			throw new NullPointerException();
		// Each extension pairs with the name at the same index, so the two counts must match.
		if (names.length != extensions.length)
			throw new IllegalArgumentException();

		this.extensions = new String[extensions.length];
		System.arraycopy(extensions, 0, this.extensions, 0, extensions.length);

		this.names = new String[names.length];
		System.arraycopy(names, 0, this.names, 0, names.length);
	}

	public FileInputField(final String text, final int dialogStyle, final String[] extensions, final String[] names,
			final String label) {
		super(text, dialogStyle, label);
		if (extensions == null)
			throw new NullPointerException();
		if (names == null)
			throw new NullPointerException();
		if (names.length != extensions.length)
			throw new IllegalArgumentException();

		this.extensions = new String[extensions.length];
		System.arraycopy(extensions, 0, this.extensions, 0, extensions.length);

		this.names = new String[names.length];
		System.arraycopy(names, 0, this.names, 0, names.length);
	}

	public String getFile() {
		return super.getInputValue();
	}

	public void setFile(final String text) {
		super.setInputValue(text);
	}

	public File getFileForSave() {
		final String filePath = getFile();
		final File file = new File(filePath);

		// Declining the question also ends in the error dialog and a null result.
		if (createParentIfNeeded(inputText.getShell(), file))
			return file.getAbsoluteFile();
		else {
			MessageDialog.openError(inputText.getShell(),
					CommonStringsMessages.error,
					RepoEditBaseMessages.FileInputField_ErrorInCreateParent);

			return null;
		}
	}

	@Override
	protected Control createButton(final Composite fileBrowseComposite) {
		final Button b = new Button(fileBrowseComposite, SWT.PUSH);
		b.setText(String.format("%s...", CommonStringsMessages.browse));
		b.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String s;
				final FileDialog dialog = new FileDialog(
						fileBrowseComposite.getParent().getShell(),
						dialogStyle);

				dialog.setText(text);
				dialog.setFilterExtensions(extensions);
				dialog.setFilterNames(names);



				String inputValue = getInputValue();
				// Example: for conf/app.xml the dialog opens in the absolute conf folder with
				// app.xml filled in as the file name. An empty box without an initial folder sets
				// no filter path and an empty file name.
				if(inputValue.length() == 0 && getInitialBrowseFolder() != null) {
					dialog.setFilterPath(getInitialBrowseFolder());
					
				} else {
					File parentFile = new File(inputValue).getParentFile();
					if(parentFile != null)
						dialog.setFilterPath(parentFile.getAbsolutePath());
					
					dialog.setFileName(new File(inputValue).getName());
				}

				
				s = dialog.open();

				if(s != null) {
					inputText.setText(s);
				}
			}
		});
		return b;
	}

	public void addListener(final IFileInputFieldListener listener) {
		if(listener == null)
			throw new NullPointerException();
		else {
			synchronized(listeners) {
				// contains is checked first, so a listener is registered once however often it is
				// added.
				if(!listeners.contains(listener))
					listeners.add(listener);
			}
		}

	}

	public void removeListener(final IFileInputFieldListener listener) {
		if(listener == null)
			throw new NullPointerException();
		else {
			synchronized(listeners) {
				listeners.remove(listener);
			}
		}
	}


	@Override
	protected void fireValueChanged() {
		// A copy, so that a listener may add or remove listeners while it is told.
		for(final IFileInputFieldListener l : new ArrayList<IFileInputFieldListener>(listeners)) {
			l.valueChanged(this);
		}
	}
}
