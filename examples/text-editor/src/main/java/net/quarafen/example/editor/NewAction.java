/*
 * Example plug-in: plays the part of the product's content plug-ins (see README).
 */
package net.quarafen.example.editor;

import java.io.File;
import java.io.IOException;

import net.quarafen.repo_edit.part.IWorkbenchActionProvider;

import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;

/**
 * File > New: makes a new empty file (untitled-N.txt in the workspace folder) and opens it in the
 * text editor.
 */
public class NewAction extends Action implements ActionFactory.IWorkbenchAction, IWorkbenchActionProvider {

	private final IWorkbenchWindow window;

	public NewAction() {
		this(null);
	}

	public NewAction(IWorkbenchWindow window) {
		super("&New");
		setId("net.quarafen.example.editor.new");
		this.window = window;
	}

	public ActionFactory.IWorkbenchAction getAction(IWorkbenchWindow window) {
		return new NewAction(window);
	}

	@Override
	public void run() {
		File folder = new File(Platform.getInstanceLocation().getURL().getPath());
		try {
			File file;
			for (int i = 1; !(file = new File(folder, "untitled-" + i + ".txt")).createNewFile(); i++)
				;
			new OpenAction(window).open(new Path(file.getPath()));
		} catch (IOException | PartInitException e) {
			throw new IllegalStateException(e);
		}
	}

	public void dispose() {
	}
}
