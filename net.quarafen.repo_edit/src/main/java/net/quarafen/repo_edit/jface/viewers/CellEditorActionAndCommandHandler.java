/*
 * Extends the workbench cell-editor action handler so that each global edit action it is given
 * (copy, cut, delete, find, paste, select all) is also registered with an
 * EditActionAndControlTracker under its action type. Each cell editor control is registered with
 * the same tracker. The controls are kept in a set so that dispose can unregister those still
 * alive; removeCellEditor and dispose both skip disposed controls.
 */
package net.quarafen.repo_edit.jface.viewers;

import java.util.Collection;
import java.util.HashSet;

import net.quarafen.repo_edit.jface.viewers.EditActionAndControlTracker.EditActionType;
import net.quarafen.repo_edit.jface.viewers.EditActionAndControlTracker.IWorkbenchWindowSupplier;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.part.CellEditorActionHandler;

public class CellEditorActionAndCommandHandler extends CellEditorActionHandler
{
    /**
     * Controls currently registered with the tracker; being a HashSet, adding the same editor's
     * control twice keeps one entry.
     */
    private final Collection<Control> cellEditorControls = new HashSet<Control>();
    private final EditActionAndControlTracker editActionAndControlTracker;

    public CellEditorActionAndCommandHandler( final IActionBars actionBar )
    {
        super( actionBar );

        // The window is looked up once from the action bars' service locator, and the tracker's
        // supplier returns this same captured value on every call.
        final IWorkbenchWindow workbenchWindow = actionBar.getServiceLocator().getService( IWorkbenchWindow.class );
        editActionAndControlTracker = new EditActionAndControlTracker( new IWorkbenchWindowSupplier()
        {
            @Override
            public IWorkbenchWindow get()
            {
                return workbenchWindow;
            }
        } );
    }

    @Override
    public void setCopyAction( IAction action )
    {
        // Each setter registers the action with the tracker under the type that matches the
        // setter, then passes it on to the superclass.
        editActionAndControlTracker.setListenedAction( action, EditActionType.COPY_ACTION );
        super.setCopyAction( action );
    }

    @Override
    public void setCutAction( IAction action )
    {
        editActionAndControlTracker.setListenedAction( action, EditActionType.CUT_ACTION );
        super.setCutAction( action );
    }

    @Override
    public void setDeleteAction( IAction action )
    {
        editActionAndControlTracker.setListenedAction( action, EditActionType.DELETE_ACTION );
        super.setDeleteAction( action );
    }

    @Override
    public void setFindAction( IAction action )
    {
        editActionAndControlTracker.setListenedAction( action, EditActionType.FIND_ACTION );
        super.setFindAction( action );
    }

    @Override
    public void setPasteAction( IAction action )
    {
        editActionAndControlTracker.setListenedAction( action, EditActionType.PASTE_ACTION );
        super.setPasteAction( action );
    }

    @Override
    public void setSelectAllAction( IAction action )
    {
        editActionAndControlTracker.setListenedAction( action, EditActionType.SELECT_ALL_ACTION );
        super.setSelectAllAction( action );
    }

    @Override
    public void addCellEditor( CellEditor editor )
    {
        // The superclass sees every editor, null included; only editors that have a control are
        // tracked here.
        super.addCellEditor( editor );
        if( editor == null )
            return;

        Control control = editor.getControl();
        if( control == null )
            return;

        cellEditorControls.add( control );
        editActionAndControlTracker.addControlListener( control );
    }

    @Override
    public void removeCellEditor( CellEditor editor )
    {
        super.removeCellEditor( editor );

        if( editor == null )
            return;

        Control control = editor.getControl();
        if( control == null )
            return;

        // The control leaves the set even when disposed, but its listener is removed only while
        // the control is still alive.
        cellEditorControls.remove( control );
        if( control.isDisposed() )
            return;

        editActionAndControlTracker.removeControlListener( control );
    }

    @Override
    public void dispose()
    {
        // Superclass cleanup runs first; then listeners are removed from each live tracked control
        // and the set is emptied, so a second dispose call finds nothing to remove.
        super.dispose();

        for( Control control : cellEditorControls )
        {
            if( control.isDisposed() )
                continue;

            editActionAndControlTracker.removeControlListener( control );
        }

        cellEditorControls.clear();
    }
}
