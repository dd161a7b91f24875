/*
 * Example plug-in: plays the part of the product's content plug-ins (see README).
 */
package net.quarafen.example.editor;

import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * A plain editor of a file's text: it keeps the text, which the page of its view edits (the
 * application hides the editor area); dirty once edited, written back by Save.
 */
public class TextEditor extends EditorPart {

	public static final String ID = "net.quarafen.example.editor.TextEditor";

	private String content;
	private boolean dirty;

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		if (!(input instanceof FileInput))
			throw new PartInitException("Not a file: " + input);
		setSite(site);
		setInput(input);
		setPartName(input.getName());
		try {
			content = Files.readString(((FileInput) input).getPath().toFile().toPath());
		} catch (IOException e) {
			content = "";
		}
	}

	@Override
	public void createPartControl(Composite parent) {
		new Composite(parent, SWT.NONE);
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		if (!content.equals(this.content)) {
			this.content = content;
			setDirty(true);
		}
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			Files.writeString(((FileInput) getEditorInput()).getPath().toFile().toPath(), content);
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

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void setFocus() {
	}
}
