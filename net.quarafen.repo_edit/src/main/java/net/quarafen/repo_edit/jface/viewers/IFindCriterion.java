package net.quarafen.repo_edit.jface.viewers;

/**
 * What a find looks for in a cell's text.
 */
public interface IFindCriterion {

	boolean matches(String text);
}
