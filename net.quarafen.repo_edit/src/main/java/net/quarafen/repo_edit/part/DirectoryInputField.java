/*
 * A directory-picking input field whose Browse button opens a DirectoryDialog titled with text and
 * styled with dialogStyle. A chosen folder is written into the text box, and its Modify event
 * reaches each registered listener through fireValueChanged. getFullDirectoryPath returns an
 * absolute path only when the typed path names an existing directory. Otherwise it shows an error
 * dialog and returns null. Listeners are kept in an ArrayList, in the order they were added and
 * without duplicates.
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
import org.eclipse.swt.widgets.DirectoryDialog;

public class DirectoryInputField extends AbstractInputField {
	private final Collection<IDirectoryInputFieldListener> listeners =
		new ArrayList<IDirectoryInputFieldListener>();

	public interface IDirectoryInputFieldListener {
		public void valueChanged(final DirectoryInputField target);
	}

	public DirectoryInputField(final String text, final int dialogStyle) {
		super(text, dialogStyle, RepoEditBaseMessages.DirectoryInputField_Directory);
	}

	public DirectoryInputField(final String text, final int dialogStyle, final String label) {
		super(text, dialogStyle, label);
	}

	public String getDirectory() {
		return super.getInputValue();
	}

	public void setDirectory(final String text) {
		super.setInputValue(text);
	}

	@Override
	protected Control createButton(final Composite fileBrowseComposite) {
		final Button b = new Button(fileBrowseComposite, SWT.PUSH);
		b.setText(String.format("%s...", CommonStringsMessages.browse));
		b.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String s;
				final DirectoryDialog dialog = new DirectoryDialog(
						fileBrowseComposite.getParent().getShell(),
						dialogStyle);

				dialog.setText(text);
				dialog.setFilterPath(getInputValue());

				
				String inputValue = getInputValue();
				// If the box is empty and an initial folder is set, the dialog starts in that
				// folder; otherwise it starts at whatever was typed, even an empty string.
				if(inputValue.length() == 0 && getInitialBrowseFolder() != null) {
					dialog.setFilterPath(getInitialBrowseFolder());
					
				} else {
					dialog.setFilterPath(inputValue);
				}
				
				s = dialog.open();

				// A null result means the dialog was cancelled, so the current value stays
				// unchanged and no listener is notified.
				if(s != null) {
					inputText.setText(s);
				}
			}
		});
		return b;
	}

	public String getFullDirectoryPath() {
		final String dirPath = getDirectory();
		final File file = new File(dirPath);

		// Example: "conf" resolving to an existing folder returns its absolute path, while a
		// missing path or a regular file shows the error with the absolute path and falls through
		// to null.
		if(file.exists() && file.isDirectory()) {
			return file.getAbsolutePath();
		} else {
			MessageDialog.openError(inputText.getShell(), RepoEditBaseMessages.DirectoryInputField_SuchDirDNExists,
					file.getAbsolutePath() + RepoEditBaseMessages.DirectoryInputField_DoNotExists);
		}

		return null;
	}

	public void addListener(final IDirectoryInputFieldListener listener) {
		if(listener == null)
			throw new NullPointerException();
		else {
			// contains is checked first, so a listener added twice is still notified only once per
			// change.
			synchronized(listeners) {
				if(!listeners.contains(listener))
					listeners.add(listener);
			}
		}

	}

	public void removeListener(final IDirectoryInputFieldListener listener) {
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
		for(final IDirectoryInputFieldListener l : new ArrayList<IDirectoryInputFieldListener>(listeners)) {
			l.valueChanged(this);
		}
	}
}
