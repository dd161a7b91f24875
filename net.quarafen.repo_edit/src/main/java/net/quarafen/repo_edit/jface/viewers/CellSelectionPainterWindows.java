/*
 * Paints per-cell selection on Windows as an EraseItem listener. Rows that are neither
 * SWT-selected nor SELECTED in the ICellSelectionManager only have their hot highlight limited and
 * the last focus rectangle redrawn. Selected rows get a focus rectangle on the focused cell and
 * lose the selection fill on cells the manager reports as unselected. Every erase event it handles
 * clears SWT's own focus drawing.
 */
package net.quarafen.repo_edit.jface.viewers;

import net.quarafen.repo_edit.jface.viewers.CellSelectionPainter.Style;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;

public class CellSelectionPainterWindows implements Listener
{
    private final ICellSelectionManager selectionProvider;
    private final ICellBoundsCalculator boundsCalculator;
    /**
     * Bounds of the last focused cell, reused to redraw the focus rectangle for an unselected row
     * that SWT marks focused; null until a focused cell has been painted.
     */
    private Rectangle previousFocusRectangle;

    public CellSelectionPainterWindows( ICellSelectionManager selectionProvider, ICellBoundsCalculator boundsCalculator )
    {
        if( selectionProvider == null || boundsCalculator == null )
            throw new IllegalArgumentException();

        this.selectionProvider = selectionProvider;
        this.boundsCalculator = boundsCalculator;
    }

    @Override
    public void handleEvent( Event event )
    {
        GC gc = event.gc;
        Item widget = ( Item )event.item;
        int column = event.index;
        Rectangle rect = boundsCalculator.calculateBounds( event );

        if( event.type == SWT.EraseItem )
        {
            Style style = selectionProvider.getCellStyle( widget, column );
            // Either SWT's selected flag or a SELECTED cell style sends the event down the
            // selected path.
            if( ( event.detail & SWT.SELECTED ) == 0 && style != Style.SELECTED )
            {
                // the item is not selected, repaint if hot state
                if( ( event.detail & SWT.HOT ) != 0 )
                    boundsCalculator.limitHotState( event );

                if( ( event.detail & SWT.FOCUSED ) != 0 && previousFocusRectangle != null )
                    gc.drawFocus( previousFocusRectangle.x, previousFocusRectangle.y, previousFocusRectangle.width,
                        previousFocusRectangle.height );

                event.detail &= ~SWT.FOCUSED;
                return;
            }

            // fill the full item height
            Rectangle fillBounds = event.getBounds();
            fillBounds.y = rect.y;
            fillBounds.height = rect.height;

            if( selectionProvider.isFocused( widget, column ) )
            {
                gc.drawFocus( rect.x, rect.y, rect.width, rect.height );

                // Stores the rectangle object returned by the bounds calculator.
                previousFocusRectangle = rect;

            }

            // Clearing SELECTED stops the default selection fill, and the bounds calculator then
            // limits the hot-state painting for this cell.
            if( !Style.isSelected( style ) )
            {
                // hot state selected, repaint the previous hot state to remove
                // unexpected selection
                event.detail &= ~SWT.SELECTED;

                // remove the selection and refill the item region with default color
                boundsCalculator.limitHotState( event );
            }

            event.detail &= ~SWT.FOCUSED;
        }
    }
}
