package net.quarafen.repo_edit.jface.viewers;

/**
 * A part that FindAction can search, through its adapter.
 */
public interface IFindTarget {

	boolean canPerformFind();

	/**
	 * Selects the next (or previous) cell that matches; false when there is none.
	 */
	boolean findAndSelect(IFindCriterion criterion, boolean forward);
}
