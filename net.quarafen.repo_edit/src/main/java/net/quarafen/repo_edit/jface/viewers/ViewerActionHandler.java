package net.quarafen.repo_edit.jface.viewers;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IActionBars;

/**
 * Hands one ActionHandler per action kind (copy, cut, paste, delete, find) to the
 * SdaiCellEditorActionHandler. Each ActionHandler is created on the first add of its kind, so
 * kinds never added are never set.
 */
public class ViewerActionHandler {

    private final SdaiCellEditorActionHandler cellEditorActionHandler;

    private ActionHandler copyActionHandler;

    private ActionHandler cutActionHandler;

    private ActionHandler pasteActionHandler;

    private ActionHandler deleteActionHandler;

    private ActionHandler findActionHandler;

    
    /**
     * Creates a new handler.
     * 
     * @param actionBars the action bars of the active workbench window
     */
    public ViewerActionHandler(IActionBars actionBars) {
        this.cellEditorActionHandler = new SdaiCellEditorActionHandler(actionBars);
    }
    
    /**
     * Adds a cell editor for advanced action handling. The corresponding
     * control will fire actions.
     * 
     * @param editor the cell editor to add
     */
    public void addCellEditor(CellEditor editor) {
    	cellEditorActionHandler.addCellEditor(editor);
    }
    
    /**
     * Removes a cell editor. The corresponding control will no longer fire
     * actions.
     * 
     * @param editor the cell editor to remove
     */
    public void removeCellEditor(CellEditor editor) {
    	cellEditorActionHandler.removeCellEditor(editor);
    }

    /**
     * Adds the specified action to the copy action handler. The action must
     * not be null.
     * 
     * @param action the copy action to add
     */
    public void addCopyAction(IAction action) {
        // The handler is created and registered only once. Later copy actions join the same
        // handler, which follows whichever of them is active.
        if (copyActionHandler == null) {
            copyActionHandler = new ActionHandler(
                    "CopyActionHandler");//$NON-NLS-1$
            cellEditorActionHandler.setCopyAction(copyActionHandler);
        }
        copyActionHandler.addAction(action);
    }

    /**
     * Adds the specified action to the cut action handler. The action must
     * not be null.
     * 
     * @param action the cut action to add
     */
    public void addCutAction(IAction action) {
        if (cutActionHandler == null) {
        	cutActionHandler = new ActionHandler(
                    "CutActionHandler");//$NON-NLS-1$
            cellEditorActionHandler.setCutAction(cutActionHandler);
        }
        cutActionHandler.addAction(action);
    }

    /**
     * Adds the specified action to the paste action handler. The action must
     * not be null.
     * 
     * @param action the paste action to add
     */
    public void addPasteAction(IAction action) {
        if (pasteActionHandler == null) {
        	pasteActionHandler = new ActionHandler(
                    "PasteActionHandler");//$NON-NLS-1$
            cellEditorActionHandler.setPasteAction(pasteActionHandler);
        }
        pasteActionHandler.addAction(action);
    }

    /**
     * Adds the specified action to the delete action handler. The action must
     * not be null.
     * 
     * @param action the delete action to add
     */
    public void addDeleteAction(IAction action) {
        if (deleteActionHandler == null) {
        	deleteActionHandler = new ActionHandler(
                    "DeleteActionHandler");//$NON-NLS-1$
            cellEditorActionHandler.setDeleteAction(deleteActionHandler);
        }
        deleteActionHandler.addAction(action);
    }

    /**
     * Adds the specified action to the find action handler. The action must
     * not be null.
     * 
     * @param action the find action to add
     */
    public void addFindAction(IAction action) {
        if (findActionHandler == null) {
            findActionHandler = new ActionHandler(
                    "FindActionHandler");//$NON-NLS-1$
            cellEditorActionHandler.setFindAction(findActionHandler);
        }
        findActionHandler.addAction(action);
    }

    /**
     * Disposes of this handler and all action handlers it manages.
     */
    public void dispose() {
        // Each handler takes its listener off the actions it tracks. Nulling the fields makes a
        // repeated dispose skip them.
        if (copyActionHandler != null) {
            copyActionHandler.dispose();
            copyActionHandler = null;
        }
        if (cutActionHandler != null) {
            cutActionHandler.dispose();
            cutActionHandler = null;
        }
        if (pasteActionHandler != null) {
            pasteActionHandler.dispose();
            pasteActionHandler = null;
        }
        if (deleteActionHandler  != null) {
            deleteActionHandler.dispose();
            deleteActionHandler = null;
        }
        if (findActionHandler != null) {
            findActionHandler.dispose();
            findActionHandler = null;
        }
        cellEditorActionHandler.dispose();
    }

    /**
     * Implements action handling for a specific action. An action can have
     * multiple underlying actions; the active one defines the enablement
     * state, and an action that becomes enabled becomes the active one.
     */
    static class ActionHandler extends Action {

        /**
         * Null before the first add and after dispose. While it is null the handler is disabled
         * and running it does nothing.
         */
        IAction activeAction;

        private final List<IAction> actions = new ArrayList<IAction>();

        private final IPropertyChangeListener actionListener = new IPropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // Only enablement changes matter. A change on the active action is mirrored.
                // Another action becoming enabled takes over as the active one. Another action
                // becoming disabled is ignored.
                if (event.getProperty().equals(IAction.ENABLED)) {
                    IAction sourceAction = (IAction) event.getSource();
                    if (sourceAction == activeAction) {
                        updateEnabledState();
                    } else {
                        // Expects a Boolean new value. A null value here would throw
                        // NullPointerException.
                        if (((Boolean) event.getNewValue()).booleanValue()) {
                            setActiveAction(sourceAction);
                        }
                    }
                }
            }
        };

        /**
         * Creates a new handler with the supplied id.
         * 
         * @param id
         *            the id
         */
        ActionHandler(String id) {
            setId(id);
            // Disabled until an action is added, because there is no active action yet.
            setEnabled(false);
        }

        /**
         * Adds the specified action to this action handler. The first added
         * action becomes the active one. The action must not be null.
         * 
         * @param action
         *            the action to add
         */
        public void addAction(IAction action) {
            if (action == null)
                throw new NullPointerException();

            // Duplicates are ignored, so each action gets the listener once and dispose removes it
            // once.
            if (!actions.contains(action)) {
                // The first action added becomes active, and the handler takes its enabled state
                // at once. Later adds become active only when they fire an enable event.
                if (activeAction == null) {
                    setActiveAction(action);
                }
                actions.add(action);
                action.addPropertyChangeListener(actionListener);
            }
        }

        /**
         * Allows to set the action that is active. The active action defines
         * the enablement state.
         * 
         * @param action
         *            the action that is now active
         */
        final void setActiveAction(IAction action) {
            activeAction = action;
            updateEnabledState();
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.action.Action#runWithEvent(org.eclipse.swt.widgets.Event)
         */
        public void runWithEvent(Event event) {
            // With no active action (none added yet, or after dispose) the event is dropped.
            if (activeAction != null) {
                activeAction.runWithEvent(event);
            }
        }

        /**
         * Updates the enabled state of this handler from the active action;
         * without an active action it is disabled.
         */
        public void updateEnabledState() {
            if (activeAction != null) {
                setEnabled(activeAction.isEnabled());
            } else {
                setEnabled(false);
            }
        }

        /**
         * Disposes of this action handler.
         */
        public void dispose() {
            // The enabled state is not changed here, so the handler keeps its last state while
            // doing nothing when run.
            activeAction = null;
            for (IAction action : actions)
                action.removePropertyChangeListener(actionListener);
            actions.clear();
        }
    }
}
