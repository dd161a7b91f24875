package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.jface.viewers.IPostSelectionProvider;

/**
 * Provides the selected cells of a viewer.
 */
public interface ICellSelectionProvider extends IPostSelectionProvider {

	IRowSelection getRowSelection();
}
