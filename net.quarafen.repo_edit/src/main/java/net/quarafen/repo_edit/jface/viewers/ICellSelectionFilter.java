package net.quarafen.repo_edit.jface.viewers;

/**
 * Decides which cells may be selected.
 */
public interface ICellSelectionFilter {

	boolean canSelect(Object element, int column);
}
