package net.quarafen.repo_edit.jface.viewers;

/**
 * Marks the cell editors that edit text, whose edit commands SdaiCellEditorActionHandler handles.
 */
public interface ITextCellEditor {
}
