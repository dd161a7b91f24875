/*
 * Puts a centered label inside a one-column composite on the status line, sized from the font
 * height and the pixel width of a reference string. Text and tooltip are cached, so they can be
 * set before or after the control exists. Setting them on a live label marks the item dirty, and
 * building the control clears that flag.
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
        if (label != null && !label.isDisposed()){
            // Null text is shown as an empty string, since SWT labels reject null text.
            if (text != null){
                label.setText(text);
            }else{
                label.setText("");
            }
            isDirty = true;
        }
    }

    public String getText() {
        return text;
    }
    
    public void setToolTipText(String toolTip){
        this.toolTip = toolTip;
        if (label != null && !label.isDisposed()){
            if (toolTip != null){
                label.setToolTipText(toolTip);
            }else{
                label.setToolTipText("");
            }
            isDirty = true;
        }
    }
    
    public String getToolTipText(){
        return toolTip;
    }
    
    /**
     * Without a reference string there is no width hint, so the item counts as dynamic.
     */
    public boolean isDynamic(){
        if(refString == null){
            return true;
        }else{
            return false;
        }
    }
    
    public boolean isDirty(){
        return isDirty;
    }

    @Override
    protected Control createControl(Composite parent) {
        Composite parentComp = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(1, false);
        parentComp.setLayout(layout);
        
        label = new Label(parentComp, SWT.CENTER);
        GridData labelLayoutData = new GridData(SWT.CENTER, SWT.CENTER, true, true);
        label.setLayoutData(labelLayoutData);

        if (toolTip != null){
            label.setToolTipText(toolTip);
        }
        
        if (text != null){
            label.setText(text);
        }
        
        // Set size hints
        int [] hints = getHints(label);
        StatusLineLayoutData layoutData = new StatusLineLayoutData();
        // A zero hint is left unset so the layout computes that dimension itself.
        if (hints[1] != 0){
            layoutData.heightHint = hints[1];
            labelLayoutData.heightHint = hints[1];
        }
        if (hints[0] != 0){
            // The outer width adds the GridLayout margin on both sides: a 60-pixel string with the
            // default margin of 5 gives 70.
            layoutData.widthHint = hints[0] + layout.marginWidth * 2;
            labelLayoutData.widthHint = hints[0];
        }
        parentComp.setLayoutData(layoutData);
        // The new label already carries the cached text and tooltip, so nothing is pending.
        isDirty = false;
        return parentComp;
    }

    private int[] getHints(Control control) {
        // Measuring through a GC on the control uses its font; the GC is disposed before
        // returning.
        GC gc = new GC(control);

        gc.setFont(control.getFont());
        FontMetrics fm = gc.getFontMetrics();
        int heightHint = fm.getHeight();

        int widthHint = 0;
        // Width is the sum of per-character advance widths, 0 when there is no reference string;
        // height is one line of the font.
        if (refString != null){
            int n = refString.length();
            for(int i=0; i<n; i++){
                widthHint += gc.getAdvanceWidth(refString.charAt(i));
            }
        }

        gc.dispose();

        return new int[]{widthHint, heightHint};
    }

}
