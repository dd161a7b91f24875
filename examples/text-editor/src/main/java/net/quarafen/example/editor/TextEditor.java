/*
 * Example plug-in: plays the part of the product's content plug-ins (see README).
 */
package net.quarafen.example.editor;

import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * A plain editor of a file's text: dirty once edited, written back by Save.
 */
public class TextEditor extends EditorPart {

	public static final String ID = "net.quarafen.example.editor.TextEditor";

	private Text text;
	private boolean dirty;

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		if (!(input instanceof FileInput))
			throw new PartInitException("Not a file: " + input);
		setSite(site);
		setInput(input);
		setPartName(input.getName());
	}

	@Override
	public void createPartControl(Composite parent) {
		text = new Text(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		try {
			text.setText(Files.readString(((FileInput) getEditorInput()).getPath().toFile().toPath()));
		} catch (IOException e) {
			text.setText("");
		}
		text.addModifyListener(event -> setDirty(true));
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			Files.writeString(((FileInput) getEditorInput()).getPath().toFile().toPath(), text.getText());
			setDirty(false);
		} catch (IOException e) {
			monitor.setCanceled(true);
		}
	}

	private void setDirty(boolean dirty) {
		if (this.dirty != dirty) {
			this.dirty = dirty;
			firePropertyChange(PROP_DIRTY);
		}
	}

	@Override
	public boolean isDirty() {
		return dirty;
	}

	/** The text, for whoever edits it (the tests). */
	public Text getText() {
		return text;
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void setFocus() {
		text.setFocus();
	}
}
