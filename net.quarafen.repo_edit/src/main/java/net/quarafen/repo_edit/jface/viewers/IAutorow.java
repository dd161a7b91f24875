package net.quarafen.repo_edit.jface.viewers;

/**
 * Marks the row (or what adapts to it) that ColumnViewerSorter keeps last.
 */
public interface IAutorow {
}
