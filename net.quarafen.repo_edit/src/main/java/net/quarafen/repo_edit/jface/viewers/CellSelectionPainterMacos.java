package net.quarafen.repo_edit.jface.viewers;

import net.quarafen.repo_edit.jface.viewers.CellSelectionPainter.Style;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGBA;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;

/**
 * macOS erase-only painter with no paint delegate. It remembers the last selection background so
 * cell selections outside a selected item match it.
 */
public class CellSelectionPainterMacos implements Listener
{
    private final ICellSelectionManager selectionProvider;
    private final ICellBoundsCalculator boundsCalculator;
    /**
     * Captured while erasing a SELECTED cell of a selected item; null until that has happened
     * once.
     */
    private RGBA previousSelectedBackground;

    public CellSelectionPainterMacos( ICellSelectionManager selectionProvider, ICellBoundsCalculator boundsCalculator )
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
            // Handles items the control selected and cells the manager selected, including
            // SELECTED cells of unselected items.
            if( ( event.detail & SWT.SELECTED ) != 0 || style == Style.SELECTED )
            {
                Color savedColor = gc.getBackground();
                // SELECTED and UNFOCUSED_SELECTION keep the gc background SWT supplied; every
                // other style applies its own colours.
                if( Style.isUnSelectedOrActive( style ) )
                    // paint non-selected background
                    style.applay( gc );

                if( ( event.detail & SWT.SELECTED ) == 0 )
                {
                    // the selection fill job omitated by the caller
                    // refill the selected state in the same color as in normal
                    // background is filled before
                    if( previousSelectedBackground != null )
                        gc.setBackground( new Color( gc.getDevice(), previousSelectedBackground ) );
                }
                else if( style == Style.SELECTED )
                {
                    // remember the style if selected for the next use
                    Color backgroundColor = gc.getBackground();
                    if( backgroundColor != null )
                        previousSelectedBackground = backgroundColor.getRGBA();
                }

                // fill the full item height
                Rectangle fillBounds = event.getBounds();
                fillBounds.y = rect.y;
                fillBounds.height = rect.height;
                gc.fillRectangle( fillBounds );

                if( column == 0 && ( event.detail & SWT.SELECTED ) != 0 )
                {
                    // in case of full row selection we fill preceding area to the
                    // row base color since it is not covered by any column
                    Rectangle preFillBounds = fillBounds;
                    preFillBounds.width = rect.x; // previous pre bounding box
                    preFillBounds.y = rect.y;
                    preFillBounds.height = rect.height;

                    // fill the preceding area with the item color
                    gc.setBackground( savedColor ); // normal style
                    gc.fillRectangle( preFillBounds );
                }

                // remove the default (empty) selection paint job
                event.detail &= ~SWT.SELECTED;
            }
        }
    }

}
