/*
 * Extends IOpenAction with a second open method that takes an IPath.
 */
package net.quarafen.repo_edit.part;

import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.PartInitException;

public interface IOpenAction2 extends IOpenAction {
	public void open(final IPath path) throws PartInitException;
}
