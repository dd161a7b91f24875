package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Just a simple implementation extension of a cell editor
 * 
 * <i>Does:</i> apply the editor value on Tab/Shift+Tab and on Enter,
 * then forward the event to the parent control.
 * 
 * @see org.eclipse.jface.viewers.TextCellEditor
 */
public class TextCellEditor extends org.eclipse.jface.viewers.TextCellEditor implements ITextCellEditor {

	private Composite parentControl;

	/**
	 * Default TextCellEditor style, same as super.
	 */
	public TextCellEditor() {
		super();
	}

	/**
	 * @see org.eclipse.jface.viewers.TextCellEditor#TextCellEditor(Composite)
	 */
	public TextCellEditor(Composite parent) {
		super(parent);
	}

	/**
	 * @see org.eclipse.jface.viewers.TextCellEditor#TextCellEditor(Composite, int)
	 */
	public TextCellEditor(Composite parent, int style) {
		super(parent, style);
	}
	
	@Override
	protected Control createControl(Composite parent) {
		// Hook to access the parent composite
		// used to notify listeners when tab traversal and enter is pressed
		parentControl = parent;
		Control control = super.createControl(parent);
		// See requirement in javadoc
		control.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if (e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
					if (parentControl != null && !parentControl.isDisposed()) {
						// The value is committed and the editor closed before forwarding, so the
						// table moves on with the edit already applied.
						fireApplyEditorValue();
						deactivate();
						// The same event object is forwarded, so the table reads this detail and
						// its doit.
						parentControl.notifyListeners(SWT.Traverse, e);
						// Cancelled afterwards so the text widget does not perform its own
						// traversal.
						e.doit = false;
					}
				}
			}
		});
		control.addListener(SWT.KeyDown, new Listener() {
			public void handleEvent(Event e) {
				if (e.character == SWT.CR) {
					fireApplyEditorValue();
					deactivate();
					// Forced to true because TableSelectionProvider.handleEvent ignores events
					// whose doit is false.
					e.doit = true;
					parentControl.notifyListeners(SWT.KeyDown, e);
					// Reset after forwarding so the text widget does not handle Enter itself.
					e.doit = false;
				}
			}
		});
		
		control.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
			}
			public void keyReleased(KeyEvent e) {
			}
		});
		return control;
	}
	
	void postEvent(int eventType, Event e) {
		Control control = getControl();
		// Delivered synchronously to the editor control, and dropped if the control was never
		// created or is disposed.
		if (control != null && !control.isDisposed()) {
			control.notifyListeners(eventType, e);
		}
	}
	
	public void addFocusListener(FocusListener listener) {
		// Uses the inherited text widget, which exists only once the control has been created.
		text.addFocusListener(listener);
	}

	public void removeFocusListener(FocusListener listener) {
		text.removeFocusListener(listener);
	}
	
}
