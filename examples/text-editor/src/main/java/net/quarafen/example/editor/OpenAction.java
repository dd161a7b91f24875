/*
 * Example plug-in: plays the part of the product's content plug-ins (see README).
 */
package net.quarafen.example.editor;

import net.quarafen.repo_edit.part.IOpenAction2;
import net.quarafen.repo_edit.part.IWorkbenchActionProvider;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;

/**
 * File > Open: asks for a file and opens it in the text editor. The registry creates it as the
 * provider of the action (no window), which then hands out one for each window.
 */
public class OpenAction extends Action implements ActionFactory.IWorkbenchAction, IOpenAction2, IWorkbenchActionProvider {

	private final IWorkbenchWindow window;

	public OpenAction() {
		this(null);
	}

	public OpenAction(IWorkbenchWindow window) {
		super("&Open...");
		setId("net.quarafen.example.editor.open");
		this.window = window;
	}

	public ActionFactory.IWorkbenchAction getAction(IWorkbenchWindow window) {
		return new OpenAction(window);
	}

	@Override
	public void run() {
		String file = new FileDialog(window.getShell(), SWT.OPEN).open();
		if (file != null)
			try {
				open(new Path(file));
			} catch (PartInitException e) {
				throw new IllegalStateException(e);
			}
	}

	public void open(IPath path) throws PartInitException {
		window.getActivePage().openEditor(new FileInput(path), TextEditor.ID);
	}

	public void open(IEditorDescriptor descriptor, IEditorInput input) throws PartInitException {
		window.getActivePage().openEditor(input, descriptor.getId());
	}

	public void dispose() {
	}
}
