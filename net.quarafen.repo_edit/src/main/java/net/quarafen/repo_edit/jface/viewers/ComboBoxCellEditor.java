package net.quarafen.repo_edit.jface.viewers;

import net.quarafen.repo_edit.util.EventManager;
import net.quarafen.repo_edit.util.IEventListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ComboBoxCellEditor extends org.eclipse.jface.viewers.ComboBoxCellEditor {
	/**
	 * Parent of the cell editor. Receives forwarded traverse and key events and gets the focus
	 * back after an item is deleted.
	 */
	private Composite parentControl;
	
	/**
	 * Event manager for delete item event.
	 */
	private final EventManager<ComboBoxCellEditor, Object> deleteItemEventManager =
			new EventManager<ComboBoxCellEditor, Object>();

	public ComboBoxCellEditor() {
	}

	public ComboBoxCellEditor(Composite parent, String[] items) {
		super(parent, items);
	}

	public ComboBoxCellEditor(Composite parent, String[] items, int style) {
		super(parent, items, style);
	}

	@Override
	protected Control createControl(Composite parent) {
		// Kept so the key and traverse listeners can forward events to the parent and give it
		// focus back.
		parentControl = parent;
		
		Control control = super.createControl(parent);
		
		control.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				// Tab traversal ends the edit first and is then passed to the parent. Setting doit
				// to false stops the combo from traversing on its own.
				if (e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
					if (parentControl != null && !parentControl.isDisposed()) {
						focusLost();
						parentControl.notifyListeners(SWT.Traverse, e);
						e.doit = false;
					}
				}
			}
		});
		
		control.addListener(SWT.KeyDown, new Listener() {
			public void handleEvent(Event e) {
				// Enter ends the edit before the parent sees the key, so parent listeners act on
				// the applied value. The event is consumed afterwards.
				if (e.character == '\r') {
					focusLost();
					// parent listeners receive the event with doit still true
					e.doit = true;
					parentControl.notifyListeners(SWT.KeyDown, e);
					
					e.doit = false;
				}
				// Delete fires only when the editor holds a value. Focus then moves to the parent
				// and the key is consumed.
				if (e.character == SWT.DEL) {
					Object value = getValue();
					if (value != null) {
						deleteItemEventManager.notifyListener(ComboBoxCellEditor.this, value);
						parentControl.setFocus();
						e.doit = false;
					}
				}
			}
		});
		return control;
	}
	
	
	/**
	 * Adds a listener for delete item event.
	 */
	public void addDeleteItemListener(IEventListener<ComboBoxCellEditor, Object> listener) {
		deleteItemEventManager.addListener(listener);
	}

	/**
	 * Removes the listener for delete item event.
	 */
	public void removeDeleteItemListener(IEventListener<ComboBoxCellEditor, Object> listener) {
		deleteItemEventManager.removeListener(listener);
	}
	
	@Override
	public void dispose() {
		// Listeners are dropped before the control is disposed, so none of them is notified
		// afterwards.
		deleteItemEventManager.clearListeners();
		super.dispose();
	}
	
	/**
	 * Makes fireCancelEditor() accessible from outside. 
	 * */
	public void cancelEdit() {
		fireCancelEditor();
	}
}
