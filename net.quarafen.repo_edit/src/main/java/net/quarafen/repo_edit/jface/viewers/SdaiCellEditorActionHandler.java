package net.quarafen.repo_edit.jface.viewers;

import java.util.ArrayList;
import java.util.List;

import net.quarafen.repo_edit.base.Activator;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.operations.RedoActionHandler;
import org.eclipse.ui.operations.UndoActionHandler;

/**
 * Action handler for cell editors which take global (undo, redo) and text (copy, cut, paste, delete,
 * find) actions into account. It expects global action handlers to be registered for undo and redo
 * in the action bars.
 */
public class SdaiCellEditorActionHandler {
	
	private final UndoActionHandler undoAction;
	private final RedoActionHandler redoAction;
	
	private final CellEditorActionAndCommandHandler handler;
	/**
	 * The list of added text cell editors.
	 */
	private final List<ITextCellEditor> textCellEditors
		= new ArrayList<ITextCellEditor>();
	
	public SdaiCellEditorActionHandler(IActionBars actionBars) {
		// A missing handler is only logged and passed on as null. A registered handler of another
		// type fails this cast with ClassCastException.
		undoAction = (UndoActionHandler) actionBars.getGlobalActionHandler(ActionFactory.UNDO.getId());
		if (undoAction == null) {
			Activator.logError("Unable to get undo action", new IllegalStateException()); //$NON-NLS-1$
		}
		redoAction = (RedoActionHandler) actionBars.getGlobalActionHandler(ActionFactory.REDO.getId());
		if (redoAction == null) {
			Activator.logError("Unable to get redo action", new IllegalStateException()); //$NON-NLS-1$
		}
		// setUndoAction and setRedoAction run on the new handler. updateActionBars comes last so
		// the bars show the final state.
		handler = new CellEditorActionAndCommandHandler(actionBars);
		// reuse the undo and redo handlers already registered in the action bars
		handler.setUndoAction(undoAction);
		handler.setRedoAction(redoAction);
		actionBars.updateActionBars();
	}

	public void setCopyAction(IAction action) {
		handler.setCopyAction(action);
	}
	
	public void setCutAction(IAction action) {
		handler.setCutAction(action);
	}
	
	public void setPasteAction(IAction action) {
		handler.setPasteAction(action);
	}
	
	public void setDeleteAction(IAction action) {
		handler.setDeleteAction(action);
	}
	
	public void setFindAction(IAction action) {
		handler.setFindAction(action);
	}
	
	/**
	 * Adds a cell editor to the action handler.
	 */
	public void addCellEditor(CellEditor editor) {
		// Non-text editors are passed only to the delegate handler, not kept in this list.
		if (editor instanceof ITextCellEditor) {
			textCellEditors.add((ITextCellEditor) editor);
		}
		handler.addCellEditor(editor);
	}
	
	/**
	 * Removes a cell editor from the action handler.
	 */
	public void removeCellEditor(CellEditor editor) {
		if (editor instanceof ITextCellEditor) {
			textCellEditors.remove(editor);
		}
		handler.removeCellEditor(editor);
	}
	
	/**
	 * Dispose the SdaiCellEditorActionHandler
	 */
	public void dispose() {
		textCellEditors.clear();
		handler.dispose();
	}
}
