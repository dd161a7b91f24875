/*
 * A JFace preference field editor for double values. The text is parsed with Double.valueOf,
 * checked by an optional Validator, and stored to or loaded from the preference store as a double.
 * doCheckState sets the error message that JFace shows, and setValidator runs that check again at
 * once against the current text.
 */
package net.quarafen.repo_edit.part;

import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class DoubleFieldEditor extends StringFieldEditor {

	public interface Validator {
		boolean isValid(double newValue);
        String getErrorMessage();
	}

	private static final int DEFAULT_TEXT_LIMIT = 30;

	/**
	 * Rejects zero, and also rejects NaN, because every comparison with NaN is false.
	 */
	public static final Validator POSITIVE = new Validator() {
		public boolean isValid(double newValue) {
			if(newValue > 0)
				return true;
			else
				return false;
		}

		public String getErrorMessage() {
			return "Value must be greater than zero.";
		}
	};
	
	/**
	 * Accepts 0.0 but, like POSITIVE, rejects "NaN", which Double.valueOf parses without error.
	 */
	public static final Validator ZERO_OR_POSITIVE = new Validator() {
		public boolean isValid(double newValue) {
			if(newValue >= 0)
				return true;
			else
				return false;
		}
		
		public String getErrorMessage() {
			return "Value must not be negative.";
		}
	};

	private Validator valueValidator;


	public DoubleFieldEditor(String name, String labelText, Composite parent) {
		this(name, labelText, parent, DEFAULT_TEXT_LIMIT);
	}

	public DoubleFieldEditor(String name, String labelText, Composite parent,
			int textLimit) {
		// The text limit and the no-empty rule are set before createControl builds the text
		// widget.
		init(name, labelText);	
		setTextLimit(textLimit);

		setEmptyStringAllowed(false);

		createControl(parent);
	}

	public void setValidator(final Validator validator) {
		this.valueValidator = validator;

		refreshValidState();
	}

	/**
	 * Unparseable text yields 0, so "abc" and "2,5" both read as 0.0; callers cannot tell them
	 * from a real zero without the valid state.
	 */
	public double getDoubleValue() {
		try {
			return getDoubleValueInner();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private double getDoubleValueInner() throws NumberFormatException {
		return Double.valueOf(getStringValue());
	}

	protected boolean doCheckState() {

		final Text text = getTextControl();

		if (text == null)
			return false;
		else {
			String errorMessage = null;
			try {
				double value = getDoubleValueInner();
				if(valueValidator != null) {
					if(!valueValidator.isValid(value))
						errorMessage = valueValidator.getErrorMessage();
				}
			} catch (final NumberFormatException e1) {
				errorMessage = "Value must be a real number.";
			}

			setErrorMessage(errorMessage);

			if(errorMessage == null)
				return true;
			else
				return false;
		}
	}

	protected void doLoad() {
		final Text text = getTextControl();
		if (text != null) {
			double value = getPreferenceStore().getDouble(getPreferenceName());
			text.setText(String.valueOf(value));
			// Recording the loaded text as oldValue means valueChanged reports only edits made
			// after loading.
			oldValue = text.getText();
		}
		
		valueChanged();
	}

	protected void doLoadDefault() {
		final Text text = getTextControl();
		if (text != null) {
			final double value = getPreferenceStore()
					.getDefaultDouble(getPreferenceName());
			text.setText(String.valueOf(value));
		}
		valueChanged();
	}

	protected void doStore() {
		// Parses the text again, so it depends on the field having passed doCheckState;
		// unparseable text would throw NumberFormatException here.
		getPreferenceStore().setValue(getPreferenceName(),
				getDoubleValueInner());
	}
}
