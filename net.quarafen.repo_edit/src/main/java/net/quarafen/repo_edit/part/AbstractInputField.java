/*
 * Builds a one-row SWT composite that holds an optional label, a bordered single-line text box and
 * a button supplied by the subclass. Every edit of the text is passed on to the subclass through
 * fireValueChanged. The text widget exists only after createControl, so getInputValue and
 * setInputValue must come after it, and setFocus does nothing before then. The text and
 * dialogStyle fields are kept for subclasses, which use them when their button opens a dialog.
 */
package net.quarafen.repo_edit.part;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public abstract class AbstractInputField {
	protected final String text;
	protected final int dialogStyle;

	private Control control;
	private String labelValue;
	protected Text inputText;

	/**
	 * Optional folder that subclasses may start a browse dialog in when the input is empty; null
	 * means no preference.
	 */
	private String initialBrowseFolder;

	public AbstractInputField(final String text, final int dialogStyle, final String label) {
		if(text == null)
			throw new NullPointerException();
		else if(label == null)
			throw new NullPointerException();

		this.labelValue = label;
		this.text = text;
		this.dialogStyle = dialogStyle;
	}

	public String getInitialBrowseFolder() {
		return initialBrowseFolder;
	}

	public void setInitialBrowseFolder(String initialBrowseFolder) {
		this.initialBrowseFolder = initialBrowseFolder;
	}


	public String getInputValue() {
		if(inputText == null)
			throw new IllegalStateException();

		return inputText.getText();
	}

	/**
	 * Setting the text raises an SWT Modify event, so fireValueChanged runs here just as it does
	 * when the user types.
	 */
	public void setInputValue(final String text) {
		if(inputText == null)
			throw new IllegalStateException();

		inputText.setText(text);
	}

	public void setFocus() {
		if(inputText != null)
			inputText.setFocus();
	}

	public void createControl(Composite parent) {
		final Composite fileBrowseComposite = new Composite(parent, SWT.NONE);
		boolean labelProvided = labelValue != null && labelValue.length() > 0;
		// One column per widget: label, text and button give 3 columns, while an empty label gives
		// 2.
		GridLayout gridLayout = new GridLayout(labelProvided ? 3 : 2, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		fileBrowseComposite.setLayout(gridLayout);
		fileBrowseComposite.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		control = fileBrowseComposite;

		if(labelProvided) {
			final Label fileLabel = new Label(fileBrowseComposite, SWT.NONE);
			fileLabel.setText(labelValue);
			fileLabel.setLayoutData(new GridData(SWT.BEGINNING));

		}

		inputText = new Text(fileBrowseComposite, SWT.BORDER | SWT.SINGLE);
		final GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// A fixed preferred width of 200 pixels, while the FILL alignment and grab flag still let
		// the box widen with its parent.
		gd.widthHint = 200;
		inputText.setLayoutData(gd);
		inputText.addListener(SWT.Modify, new Listener() {
			
			public void handleEvent(Event event) {
				fireValueChanged();
				
			}
		});


		final Control button = createButton(fileBrowseComposite);
		button.setLayoutData(new GridData(GridData.FILL_VERTICAL));		
	}

	protected abstract Control createButton(final Composite fileBrowseComposite);

	public Control getControl() {
		return control;
	}

	protected abstract void fireValueChanged();
}
