package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Extends the standard org.eclipse.jface.viewers.TextCellEditor: tab and
 * enter apply the value and are forwarded to the parent control, and an
 * editor activated by a key press starts with the typed character.
 * 
 * 
 */
public class TextCellEditor extends org.eclipse.jface.viewers.TextCellEditor
		implements ITextCellEditor {

	/**
	 * The parent composite of this cell editor. Traverse and enter key events
	 * are forwarded to it.
	 */
	private Composite parentControl;

	/**
	 * Skip selectAll operation on next focus gain.
	 */
	private boolean skipSelectAllOnNextFocus;

	/**
	 * @see org.eclipse.jface.viewers.TextCellEditor
	 */
	public TextCellEditor() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            the parent control
	 */
	public TextCellEditor(Composite parent) {
		super(parent);
	}

	/**
	 * @param parent
	 *            the parent control
	 * @param style
	 *            the style bits
	 */
	public TextCellEditor(Composite parent, int style) {
		super(parent, style);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.TextCellEditor#createControl(org.eclipse.swt
	 * .widgets.Composite)
	 */
	@Override
	protected Control createControl(Composite parent) {
		this.parentControl = parent;
		Control control = super.createControl(parent);
		// Tab applies the value, closes the editor and re-sends the traversal to the parent, which
		// can then move to the next cell. Setting doit to false keeps the text control from
		// handling the traversal itself.
		control.addListener(SWT.Traverse, new Listener() {
			@Override
			public void handleEvent(Event e) {
				if ((e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS)
						&& parentControl != null && !parentControl.isDisposed()) {
					fireApplyEditorValue();
					deactivate();
					parentControl.notifyListeners(SWT.Traverse, e);
					e.doit = false;
				}
			}
		});
		control.addListener(SWT.KeyDown, new Listener() {
			@Override
			public void handleEvent(Event e) {
				if (e.character == SWT.CR) {
					fireApplyEditorValue();
					deactivate();
					// doit is set to true before forwarding because the table's handler ignores
					// events whose doit is false. Afterwards it is set to false so the text
					// control does not process Enter.
					e.doit = true;
					parentControl.notifyListeners(SWT.KeyDown, e);
					e.doit = false;
				}
			}
		});
		control.addKeyListener(new KeyListener() {
			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
			}
		});

		return control;
	}

	@Override
	public void activate(ColumnViewerEditorActivationEvent activationEvent) {
		super.activate(activationEvent);
		// When a key press opened the editor, the text becomes the typed character. The next focus
		// then puts the caret after it instead of selecting all, so further typing is appended.
		if (activationEvent.sourceEvent instanceof KeyEvent) {
			skipSelectAllOnNextFocus = true;
			doSetValue(String
					.valueOf(((KeyEvent) activationEvent.sourceEvent).character));
		} else {
			skipSelectAllOnNextFocus = false;
		}
	}

	@Override
	protected void doSetFocus() {
		if (skipSelectAllOnNextFocus) {
			if (text != null) {
				text.setFocus();
				text.setSelection(text.getText().length());
			}
			skipSelectAllOnNextFocus = false;
		} else {
			super.doSetFocus();
		}
	}

	/**
	 * Sends the event straight to the text control's listeners. Nothing happens when the control
	 * is missing or disposed.
	 */
	void postEvent(int eventType, Event e) {
		Control control = getControl();
		if (control != null && !control.isDisposed()) {
			control.notifyListeners(eventType, e);
		}
	}

	/**
	 * The text control must already exist, so this must be called after createControl.
	 */
	public void addFocusListener(FocusListener listener) {
		this.text.addFocusListener(listener);
	}

	public void removeFocusListener(FocusListener listener) {
		this.text.removeFocusListener(listener);
	}
}
