/*
 * Puts a text label in the status line, sized from a reference string. Text and tooltip are kept
 * in fields, so values set before createControl are applied when the label is built. Later setters
 * update the live label and set the dirty flag, and createControl clears that flag. Without a
 * reference string the contribution reports itself as dynamic.
 */
package net.quarafen.repo_edit.part;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.jface.action.StatusLineLayoutData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class StatusLineTextContribution extends ControlContribution {
	
	/**
	 * Sample text whose rendered width fixes the label width; it may be null.
	 */
	private final String refString;
	private Label label;
	private String text;
	private String toolTip;
	private boolean isDirty = false;
	
	public StatusLineTextContribution(String id, String refString) {
		super(id);
		this.refString = refString;
	}

	public void setText(String text) {
		this.text = text;
		if (label != null && !label.isDisposed()) {
			// SWT labels reject a null string, so null is shown as empty text while the field
			// keeps null for getText.
			if (text != null) {
				label.setText(text);
			} else {
				label.setText("");
			}
			// Set only while a live label exists; setters called before createControl leave the
			// flag false.
			isDirty = true;
		}
	}
	
	public String getText() {
		return text;
	}
	
	public void setToolTipText(String toolTip) {
		this.toolTip = toolTip;
		if (label != null && !label.isDisposed()) {
			if (toolTip != null) {
				label.setToolTipText(toolTip);
			} else {
				label.setToolTipText("");
			}
			isDirty = true;
		}
	}
	
	public String getToolTipText() {
		return toolTip;
	}
	
	@Override
	public boolean isDynamic() {
		if (refString == null) {
			return true;
		}
		
		return false;
	}
	
	public boolean isDirty() {
		return isDirty;
	}
	
	@Override
	protected Control createControl(Composite parent) {
		Composite parentComp = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		
		parentComp.setLayout(layout);
		
		label = new Label(parentComp, SWT.NONE);
		
		GridData labelLayoutData = new GridData(SWT.CENTER, SWT.CENTER, true, true);
		label.setLayoutData(labelLayoutData);
		
		// Fill initial values
		if (toolTip != null) {
			label.setToolTipText(toolTip);
		}
		if (text != null) {
			label.setText(text);
		}
		
		// A zero hint leaves the layout's default size for that dimension. Example: a
		// four-character reference string at 7 pixels per character gives widthHint 28. The
		// composite then gets 28 plus twice GridLayout's default marginWidth of 5, which is 38.
		int hints[] = getHints(label);
		StatusLineLayoutData layoutData = new StatusLineLayoutData();
		if (hints[1] != 0) {
			layoutData.heightHint = hints[1];
			labelLayoutData.heightHint = hints[1];
		}
		if (hints[0] != 0) {
			layoutData.widthHint = hints[0] + layout.marginWidth * 2;
			labelLayoutData.widthHint = hints[0];
		}
		parentComp.setLayoutData(layoutData);
		isDirty = false;
		
		return parentComp;
	}
	
	/**
	 * Returns width, then height. Height is the font's line height. Width is the sum of
	 * refString's character advance widths in the control's font, or 0 without refString. The GC
	 * is disposed before returning.
	 */
	private int[] getHints(Control control) {
		GC gc = new GC(control);
		gc.setFont(control.getFont());

		FontMetrics fm = gc.getFontMetrics();
		int heightHint = fm.getHeight();
		int widthHint = 0;
		if (refString != null) {
			int n = refString.length();
			for (int i = 0; i < n; i++) {
				widthHint += gc.getAdvanceWidth(refString.charAt(i));
			}
		}

		gc.dispose();
		return new int[] {widthHint, heightHint};
	}
	
}
