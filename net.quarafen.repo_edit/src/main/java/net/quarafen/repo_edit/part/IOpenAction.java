/*
 * Callback that opens an editor input with a given editor descriptor; failures surface as
 * PartInitException.
 */
package net.quarafen.repo_edit.part;

import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;

public interface IOpenAction {
	public void open(final IEditorDescriptor descriptor, final IEditorInput input) throws PartInitException;
}
