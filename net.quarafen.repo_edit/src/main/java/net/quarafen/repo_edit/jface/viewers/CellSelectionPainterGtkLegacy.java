package net.quarafen.repo_edit.jface.viewers;

import net.quarafen.repo_edit.jface.viewers.CellSelectionPainter.Style;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;

/**
 * Variant for older GTK. It tests focus instead of the active window and repaints the column 0
 * area in PaintItem.
 */
public class CellSelectionPainterGtkLegacy implements Listener
{
    private final ICellSelectionManager selectionProvider;
    private final Listener paintListener;
    private final ICellBoundsCalculator boundsCalculator;

    public CellSelectionPainterGtkLegacy( ICellSelectionManager selectionProvider,
        ICellBoundsCalculator boundsCalculator, Listener paintListener )
    {
        if( selectionProvider == null || paintListener == null || boundsCalculator == null )
            throw new IllegalArgumentException();

        this.selectionProvider = selectionProvider;
        this.paintListener = paintListener;
        this.boundsCalculator = boundsCalculator;
    }

    @Override
    public void handleEvent( Event event )
    {
        GC gc = event.gc;
        Item widget = ( Item )event.item;
        Control control = ( Control )event.widget;
        int column = event.index;
        Rectangle rect = boundsCalculator.calculateBounds( event );

        if( event.type == SWT.EraseItem )
        {
            // the foreground is painted by the paint listener
            event.detail &= ~SWT.FOREGROUND;
            // Items the control does not mark as selected keep the native erase.
            if( ( event.detail & SWT.SELECTED ) == 0 )
                return; // item not selected

            Color savedColor = gc.getBackground();

            Style style = selectionProvider.getCellStyle( widget, column );
            boolean unselected = !Style.isSelected( style );
            // An unselected cell drops SELECTED so the native selection is not drawn. A selected
            // cell is filled across its full bounds with the current background, leaving no gap
            // between cells.
            if( unselected )
                // remove the default (empty) selection paint job
                event.detail &= ~SWT.SELECTED;
            else
            {
                // fill the whole cell so that there is no gap between cells
                gc.fillRectangle( event.getBounds() );
            }

            // Draw an focus indicator
            if( selectionProvider.isFocused( widget, column ) )
                gc.drawFocus( rect.x, rect.y, rect.width, rect.height );

            // SELECTED was cleared above for unselected cells. It is set back after the margin
            // fill, so for column 0 the flag leaves this handler as it came in.
            if( column == 0 && unselected )
            {
                // In case of an unselected text cell we fill the
                // the leading margin area with its row color
                Rectangle preFillBounds = event.getBounds();
                preFillBounds.width = rect.x; // previous pre bounding box
                // Focus on the control decides between the saved colour and the inactive-selection
                // background.
                if( control.isFocusControl() )
                    gc.setBackground( savedColor ); // normal style
                else
                    Style.INACTIVE_SELECTION.applyBackground( gc );
                gc.fillRectangle( preFillBounds );

                // restore the selected state
                event.detail |= SWT.SELECTED;
            }
        }
        else if( event.type == SWT.PaintItem )
        {
            Style style = selectionProvider.getCellStyle( widget, column );
            boolean unselected = !Style.isSelected( style );
            if( unselected )
            {
                // Column 0 of a selected item: the clip region is refilled from rect.x with the
                // normal background. The clip width is kept, so the fill reaches past its original
                // right edge.
                if( column == 0 && ( event.detail & SWT.SELECTED ) != 0 )
                {
                    // repaint the cell area from the cell bounds on
                    // with the normal background color
                    Style.NORMAL.applyBackground( gc );

                    Rectangle preFillBounds = event.gc.getClipping();
                    preFillBounds.x = rect.x;
                    gc.fillRectangle( preFillBounds );
                }
                style.applyForeground( gc );
            }
            // The delegate runs for every cell; selected cells keep whatever foreground the gc
            // already has.
            paintListener.handleEvent( event );
        }
    }
}
