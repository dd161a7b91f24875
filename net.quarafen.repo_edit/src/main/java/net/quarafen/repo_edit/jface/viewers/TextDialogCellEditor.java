package net.quarafen.repo_edit.jface.viewers;

import net.quarafen.l10n.CommonStringsMessages;
import net.quarafen.l10n.RepoEditBaseMessages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog cell editor, which consists of text line and "..." button, which opens
 * big multiline text editor. The big box is modal and is intended to view/edit
 * long text attribute, which is normally hidden in table view, because
 * original column is not wide enough.
 */
public class TextDialogCellEditor extends DialogCellEditor implements
		ITextCellEditor {

	/**
	 * Modal dialog with a multiline text, validation and an error message line.
	 */
	static class LongCellDialog extends Dialog {

		private final String message;

		private final String title;

		private final IInputValidator validator;
		private String value = "";//$NON-NLS-1$
		private Button okButton;

		StyledText text;
		private Text errorMessageText;
		private String errorMessage;

		public LongCellDialog(Shell parentShell, String dialogTitle,
				String dialogMessage, String initialValue,
				IInputValidator validator) {
			super(parentShell);
			title = dialogTitle;
			message = dialogMessage;
			if (initialValue == null) {
				value = "";//$NON-NLS-1$
			} else {
				value = initialValue;
			}
			this.validator = validator;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * Method declared on Dialog.
		 */
		@Override
		protected void buttonPressed(int buttonId) {
			if (buttonId == IDialogConstants.OK_ID) {
				value = text.getText();
			} else {
				// A null value marks a cancelled dialog. Callers read getValue only after OK.
				value = null;
			}
			super.buttonPressed(buttonId);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * Method declared on Window.
		 */
		@Override
		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			if (title != null) {
				shell.setText(title);
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * Method declared on Dialog.
		 */
		protected void createButtonsForButtonBar(Composite parent) {
			okButton = createButton(parent, IDialogConstants.OK_ID,
					IDialogConstants.OK_LABEL, true);
			createButton(parent, IDialogConstants.CANCEL_ID,
					IDialogConstants.CANCEL_LABEL, false);
			// do this here because setting the text will set enablement on the
			// ok
			// button
			text.setFocus();
			// Setting the text fires the modify listener, which validates and then looks up the OK
			// button. That only works after the buttons exist, so this step must stay after button
			// creation. Selecting all means the first key typed replaces the whole value.
			if (value != null) {
				text.setText(value);
				text.selectAll();
			}
		}

		@Override
		protected Control createDialogArea(Composite parent) {
			// create composite
			Composite composite = (Composite) super.createDialogArea(parent);
			// create message
			if (message != null) {
				Label label = new Label(composite, SWT.WRAP);
				label.setText(message);
				GridData data = new GridData(GridData.GRAB_HORIZONTAL
						| GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL
						| GridData.VERTICAL_ALIGN_CENTER);
				// The width is given in dialog units and converted to pixels, so it scales with
				// the dialog font.
				data.widthHint = convertHorizontalDLUsToPixels(IDialogConstants.MINIMUM_MESSAGE_AREA_WIDTH);
				label.setLayoutData(data);
				label.setFont(parent.getFont());
			}

			text = new StyledText(composite, SWT.BORDER | SWT.WRAP
					| SWT.V_SCROLL);
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.horizontalSpan = 2;
			data.heightHint = 100;
			data.widthHint = 200;
			text.setLayoutData(data);
			text.addModifyListener(new ModifyListener() {

				public void modifyText(ModifyEvent e) {
					validateInput();

				}

			});
			// popup menu
			Menu popupMenu = new Menu(text);
			MenuItem cutItem = new MenuItem(popupMenu, SWT.PUSH);
			cutItem.setText(CommonStringsMessages.cut);
			cutItem.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					text.invokeAction(ST.CUT);
				}
			});
			MenuItem copyItem = new MenuItem(popupMenu, SWT.PUSH);
			copyItem.setText(CommonStringsMessages.copy);
			copyItem.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					text.invokeAction(ST.COPY);
				}
			});
			MenuItem pasteItem = new MenuItem(popupMenu, SWT.PUSH);
			pasteItem.setText(CommonStringsMessages.paste);
			pasteItem.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					text.invokeAction(ST.PASTE);
				}
			});
			text.setMenu(popupMenu);
			// keyboard shortcuts for cut and copy
			text.addVerifyKeyListener(new VerifyKeyListener() {
				@Override
				public void verifyKey(VerifyEvent e) {
					// This matches only when Ctrl is the sole modifier, so Ctrl+Shift+X does not
					// cut.
					if(e.keyCode == 'x' && e.stateMask==SWT.CTRL){
						text.invokeAction(ST.CUT);
					}
					if(e.keyCode == 'c' && e.stateMask==SWT.CTRL){
						text.invokeAction(ST.COPY);
					}	
				}
			});

			errorMessageText = new Text(composite, SWT.READ_ONLY);
			errorMessageText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			errorMessageText.setBackground(errorMessageText.getDisplay().getSystemColor(
					SWT.COLOR_WIDGET_BACKGROUND));
			// This re-applies any message set before the widgets existed. At this point the OK
			// button is not yet created, so only the text line changes.
			setErrorMessage(errorMessage);
			applyDialogFont(composite);
			return composite;
		}

		protected Label getErrorMessageLabel() {
			return null;
		}

		protected Button getOkButton() {
			return okButton;
		}

		protected StyledText getText() {
			return text;
		}

		protected IInputValidator getValidator() {
			return validator;
		}

		public String getValue() {
			return value;
		}

		protected void validateInput() {
			String errorMessage = null;
			if (validator != null) {
				errorMessage = validator.isValid(text.getText());
			}
			setErrorMessage(errorMessage);

		}
		
		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
			if (errorMessageText != null && !errorMessageText.isDisposed()) {
				// A null message shows as an empty line. OK is enabled only while the validator
				// returns null.
				errorMessageText.setText(errorMessage == null ? "" : errorMessage); //$NON-NLS-1$
				errorMessageText.getParent().update();
				// Access the ok button by id, in case clients have overridden button creation. 
				Control button = getButton(IDialogConstants.OK_ID);
				if (button != null) {
					button.setEnabled(errorMessage == null);
				}
			}
		}
	}

	private boolean isSelection = false;
	/**
	 * Text component that views/edits text value in main cell editor .
	 */
	private Text defaultText;
	private FocusListener defaultTextFocusListener;
	private boolean skipSelectAllOnNextFocus;
	private Button button;
	
	private final String columnName;

	private final IInputValidator validator;

	/**
	 * Creates a new cell editor with no control, using the default input
	 * validator.
	 * 
	 * @param columnName
	 *            the column name shown in the dialog
	 */
	public TextDialogCellEditor(String columnName) {
		// This constructor creates no controls. They exist only after create is called with a
		// parent.
		validator = new CellInputValidator();
		this.columnName = columnName;
	}

	/**
	 * Creates a new cell editor parented under the given control, using the
	 * default input validator.
	 * 
	 * @param parent
	 *            the parent control
	 * @param columnName
	 *            the column name shown in the dialog
	 */
	public TextDialogCellEditor(Composite parent, String columnName) {
		this(parent, columnName, new CellInputValidator());
	}

	/**
	 * Creates a new cell editor parented under the given control.
	 * 
	 * @param parent
	 *            the parent control
	 * @param columnName
	 *            the column name shown in the dialog
	 * @param validator
	 *            the validator used by the dialog
	 */
	public TextDialogCellEditor(Composite parent, String columnName, IInputValidator validator) {
		super(parent);
		this.validator = validator;
		this.columnName = columnName;
	}

	/**
	 * Opens the long text dialog; returns the edited value, or the current
	 * text if the dialog was cancelled.
	 * 
	 * @see org.eclipse.jface.viewers.DialogCellEditor#openDialogBox(org.eclipse.swt.widgets.Control)
	 */
	protected Object openDialogBox(Control cellEditorWindow) {
		// The column name is bound into both the title and the message, so the dialog names the
		// cell being edited.
		LongCellDialog dlg = new LongCellDialog(defaultText.getShell(), 
				NLS.bind(RepoEditBaseMessages.TextDialogCellEditor_Title, 
						columnName), 
				NLS.bind(RepoEditBaseMessages.TextDialogCellEditor_Message, 
						columnName),
				defaultText.getText(), validator);
		int dlgReturnCode;
		// The focus listener is removed while the modal dialog is open, because the dialog takes
		// focus from the text and focusLost would otherwise end editing before the value comes
		// back. It is put back in finally, so it is restored even if open throws.
		defaultText.removeFocusListener(defaultTextFocusListener);
		try {
			dlgReturnCode = dlg.open();
		} finally {
			defaultText.addFocusListener(defaultTextFocusListener);
		}
		if (dlgReturnCode == Dialog.OK) {
			return dlg.getValue();
		}
		// On cancel the current line text is returned, so the cell value stays as it was.
		return defaultText.getText();

	}
	
	/**
	 * Creates the controls used to show the value of this cell editor.
	 * <p>
	 * The default implementation of this framework method creates one text control
	 * using the text control style bits <code>SWT.SINGLE</code> and 
	 * <code>SWT.LEFT</code>.  Subclasses may reimplement.  If you reimplement
	 * this method, you should also reimplement 
	 * <code>updateContents</code>.
	 * </p>
	 * 
	 * @param cell the control for this cell editor
	 * @return the underlying control
	 * @see #updateContents
	 */
	protected Control createContents(Composite cell) {
		final Composite parentControl = cell.getParent();

		defaultText = new Text(cell, SWT.SINGLE | SWT.LEFT);
		defaultText.setFont(cell.getFont());

		defaultText.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Return is handled by the KeyDown listener, which applies the value and
				// deactivates, so it is skipped here.
				if ((e.character == SWT.CR))
					return;
				keyReleaseOccured(e);

				checkSelection();
			}
		});
		defaultText.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				checkSelection();
			}
		});
		/*
		 * Tab traversal would be consumed by the text widget, so apply the
		 * value and pass the event on to the parent directly.
		 */
		defaultText.addListener(SWT.Traverse, new Listener() {
			@Override
			public void handleEvent(Event e) {
				if ((e.detail == SWT.TRAVERSE_TAB_NEXT
						|| e.detail == SWT.TRAVERSE_TAB_PREVIOUS)
						&& parentControl != null && !parentControl.isDisposed()) {
					// The value is applied and the editor closed before the traversal is
					// forwarded, so the parent moves on from a cell whose edit is already
					// committed. Clearing doit stops the text widget's own traversal.
					fireApplyEditorValue();
					deactivate();
					parentControl.notifyListeners(SWT.Traverse, e);
					e.doit = false;
				}
			}

		});

		/*
		 * Return applies the value and passes the key event to the parent;
		 * the event is then marked as not doit.
		 */
		defaultText.addListener(SWT.KeyDown, new Listener() {
			public void handleEvent(Event e) {
				if ((e.character == SWT.CR))
				{
					fireApplyEditorValue();
					deactivate();
					// doit is true while the parent's listeners see the event. It is then cleared
					// so the text widget does not also act on Return.
					e.doit = true;
					parentControl.notifyListeners(SWT.KeyDown, e);
					e.doit = false;
				}

			}
		});

		defaultTextFocusListener = new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// focus moving to the dialog button does not end editing
				defaultText.getDisplay().asyncExec(new Runnable() {
					public void run() {
						if (!button.isDisposed() && !(button.isFocusControl()))
							TextDialogCellEditor.this.focusLost();
					}
				});

			}
		};

		defaultText.addFocusListener(defaultTextFocusListener);

		return defaultText;
	}
	
	@Override
	protected Button createButton(Composite parent) {
		button = super.createButton(parent);
		return button;
	}
	
	/**
	 * The <code>TextDialogCellEditor</code> implementation of this 
	 * method sets the cell editor's value.
	 */
	@Override
	public void activate(ColumnViewerEditorActivationEvent activationEvent) {
		super.activate(activationEvent);
		if (activationEvent.sourceEvent instanceof KeyEvent) {
			// When editing starts from a key, the typed character becomes the whole value. For
			// example, typing 'a' starts the edit with "a". The flag makes the next focus place
			// the caret after it, so the next key does not overwrite it.
			skipSelectAllOnNextFocus = true;
			doSetValue(String.valueOf(((KeyEvent) activationEvent.sourceEvent).character));
		} else
		{
			skipSelectAllOnNextFocus = false;
		}
	}


	protected void doSetFocus() {
		if (defaultText != null) {
			defaultText.selectAll();
			defaultText.setFocus();
			checkSelection();
		}
		// This collapses the selection made by selectAll to a caret at the end. For "a", the caret
		// ends up at 1.
		if (skipSelectAllOnNextFocus) {
			defaultText.setSelection(defaultText.getText().length());
			skipSelectAllOnNextFocus = false;
		}
	}

	public void addFocusListener(FocusListener listener) {
		defaultText.addFocusListener(listener);
	}

	public void removeFocusListener(FocusListener listener) {
		defaultText.removeFocusListener(listener);
	}

	/**
	 * Update whether there is a selection in the text, and inform binding.
	 * As we use dialog button, not arrow, this implementation is enough.
	 */
	private void checkSelection() {

		boolean oldIsSelection = isSelection;
		// Listeners are told only when selection presence flips between none and some. Copy and
		// cut share that condition, so both are fired together.
		isSelection = defaultText.getSelectionCount() > 0;

		if (oldIsSelection != isSelection) {
			fireEnablementChanged(COPY);
			fireEnablementChanged(CUT);
		}

	}
	
	/**
	 * Updates the controls showing the value of this cell editor.
	 * <p>
	 * The default implementation of this framework method just converts
	 * the passed object to a string using <code>toString</code> and
	 * sets this as the text of the text control. 
	 * Subclasses may reimplement. If you reimplement this method, you
	 * should also reimplement <code>createContents</code>.
	 * </p>
	 *  
	 * @param value the new value of the cell editor
	 * @see #createContents
	 */
	protected void updateContents(Object value) {
		// Before createContents has run there is no widget to update, and the value is dropped.
		if (defaultText == null) {
			return;
		}
		String text = ""; //$NON-NLS-1$
		if (value != null) {
			text = value.toString();
		}
		defaultText.setText(text);
	}

	protected Object doGetValue() {
		return defaultText.getText();
	}
	
	
	@Override
	public boolean isCopyEnabled() {
		if (defaultText == null || defaultText.isDisposed()) {
			return false;
		}
		if (defaultText.getSelectionCount() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public void performCopy() {
		defaultText.copy();
	}

	@Override
	public boolean isCutEnabled() {
		if (defaultText == null || defaultText.isDisposed()) {
			return false;
		}
		if (defaultText.getSelectionCount() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public void performCut() {
		// Cutting clears the selection, so copy and cut enablement must be re-checked.
		defaultText.cut();
		checkSelection();
	}

	@Override
	public boolean isPasteEnabled() {
		if (defaultText == null || defaultText.isDisposed()) {
			return false;
		}
		return true;
	}

	@Override
	public void performPaste() {
		defaultText.paste();
		// Pasting replaces any selection, so enablement is re-checked afterwards.
		checkSelection();
	}

}
