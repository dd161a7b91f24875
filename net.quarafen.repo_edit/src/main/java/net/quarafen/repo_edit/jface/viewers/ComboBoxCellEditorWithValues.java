package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;

/**
 * Cell editor with CCombo widget.
 * 
 * Supports the association of values to items.
 */
public class ComboBoxCellEditorWithValues extends ComboBoxCellEditor {
	/**
	 * Values.
	 */
	private Object[] values = null;
	
	/**
	 * Constructor.
	 */
	public ComboBoxCellEditorWithValues() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param parent parent widget
	 * @param values values for associated with items
	 * @param items items for combobox
	 */
	public ComboBoxCellEditorWithValues(Composite parent, Object[] values, String[] items) {
		super(parent, items);
		
		// The super constructor runs first, so the arrays are checked and stored only after the
		// control exists.
		verifyParameters(values, items);
		this.values = values;
	}

	/**
	 * Constructor.
	 * 
	 * @param parent parent widget
	 * @param values values for associated with items
	 * @param items items for combobox
	 * @param style SWT style
	 */
	public ComboBoxCellEditorWithValues(Composite parent, Object[] values, String[] items, int style) {
		super(parent, items, style);

		verifyParameters(values, items);
		this.values = values;
	}

	/**
	 * Returns array of values.
	 * 
	 * @return array of values
	 */
	public Object[] getValues() {
		return values;
	}

	/**
	 * Sets array of values and array of items.
	 * 
	 * Array of values and array of items should be same size.
	 * 
	 * @param values array of values (values should confirm their items, see getItems())
	 * @param items array of items (items should confirm their values, see getValues())
	 */
	public void setValues(Object[] values, String[] items) {
		// values[i] is the value of items[i]. The values are stored before the items, so both
		// arrays are in place once setItems returns.
		verifyParameters(values, items);
		this.values = values;
		super.setItems(items);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object doGetValue() {
		// get index from combo box
		int intValue = (Integer)super.doGetValue();
		
		// sanity check
		if (intValue >= values.length || intValue < -1) {
			// The combo index must be -1 or a valid index into values. Any other index means items
			// and values are out of step.
			throw new IllegalStateException();
		}

		// there is no value selected get real text from combo box 
		if (intValue == -1) {
			// Index -1 means no item is selected, so the typed text is returned instead of a
			// value.
			return ((CCombo)getControl()).getText();
		}
		
		// we are here means there is selected value to return
		return values[intValue];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doSetValue(Object value) {
		super.doSetValue(getIntegerValue(value));
	}
	
	
	// ===========================================================================================
	// helper methods
	// ===========================================================================================
	
	/**
	 * Returns index associated with value.
	 * 
	 * @param value value associated with an index. Value should be in the array of values.
	 * @return index associated with value
	 */
	private Integer getIntegerValue(Object value) {
		// Elements of values must not be null, because equals is called on each one. A value that
		// is not in the array maps to index -1.
		int n = values.length;
		for (int i = 0; i < n; i++) {
			if (values[i].equals(value)) {
				return new Integer(i);
			}
		}
		return new Integer(-1);
	}
	
	/**
	 * Verifies parameters for values and items associations.
	 * 
	 * @param values values to set
	 * @param items items to set
	 */
	private void verifyParameters(Object[] values, String[] items) {
		if (values == null) {
			throw new NullPointerException();
		}
		if (items == null) {
			throw new NullPointerException();
		}
		if (values.length != items.length) {
			throw new IllegalArgumentException();
		}
	}
}
