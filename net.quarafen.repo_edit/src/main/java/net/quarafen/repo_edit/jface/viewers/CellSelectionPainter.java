/*
 * Holds the colour scheme for cell selection painting. Each Style pairs a background and a
 * foreground SWT system colour id, which is resolved through the GC's device only when the style
 * is applied. The static helpers set or fill with the same colours. The platform painters look up
 * a Style for each cell and call applay, applyBackground or applyForeground on the event's GC
 * before SWT or their own code fills or draws.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

class CellSelectionPainter
{
    /**
     * These are system colour ids, not Color objects; getSystemColor turns them into colours on
     * demand, so nothing here needs disposing.
     */
    private static final int BACKGROUND = SWT.COLOR_LIST_BACKGROUND;
    private static final int FOREGROUND = SWT.COLOR_LIST_FOREGROUND;

    private static final int INACTIVE_BACKGROUND = SWT.COLOR_WIDGET_BACKGROUND;
    private static final int INACTIVE_FOREGROUND = SWT.COLOR_WIDGET_FOREGROUND;

    private static final int SELECTION_BACKGROUND = SWT.COLOR_LIST_SELECTION;
    private static final int SELECTION_FOREGROUND = SWT.COLOR_LIST_SELECTION_TEXT;

    /**
     * Unfocused selection uses the same ids as focused selection, so SELECTED and
     * UNFOCUSED_SELECTION paint identically.
     */
    private static final int UNFOCUSED_SELECTION_BACKGROUND = SWT.COLOR_LIST_SELECTION;
    private static final int UNFOCUSED_SELECTION_FOREGROUND = SWT.COLOR_LIST_SELECTION_TEXT;

    /**
     * Selection in an inactive window takes the inactive title bar colours.
     */
    private static final int INACTIVE_SELECTION_BACKGROUND = SWT.COLOR_TITLE_INACTIVE_BACKGROUND;
    private static final int INACTIVE_SELECTION_FOREGROUND = SWT.COLOR_TITLE_INACTIVE_FOREGROUND;

    enum Style
    {
        NORMAL( BACKGROUND, FOREGROUND ),

        INCATIVE( INACTIVE_BACKGROUND, INACTIVE_FOREGROUND ),

        SELECTED( SELECTION_BACKGROUND, SELECTION_FOREGROUND ),

        UNFOCUSED_SELECTION( UNFOCUSED_SELECTION_BACKGROUND, UNFOCUSED_SELECTION_FOREGROUND ),

        INACTIVE_SELECTION( INACTIVE_SELECTION_BACKGROUND, INACTIVE_SELECTION_FOREGROUND );

        private final int backgroundColor;
        private final int forregroundColor;

        private Style( int backgroundColor, int forregroundColor )
        {
            this.backgroundColor = backgroundColor;
            this.forregroundColor = forregroundColor;
        }

        /**
         * Sets both colours at once; the background affects later fills and the foreground affects
         * later text and line drawing.
         */
        public void applay( GC gc )
        {
            Color background = gc.getDevice().getSystemColor( backgroundColor );
            Color foreground = gc.getDevice().getSystemColor( forregroundColor );
            gc.setBackground( background );
            gc.setForeground( foreground );
        }

        public void applyBackground( GC gc )
        {
            Color background = gc.getDevice().getSystemColor( backgroundColor );
            gc.setBackground( background );
        }

        public void applyForeground( GC gc )
        {
            Color foreground = gc.getDevice().getSystemColor( forregroundColor );
            gc.setForeground( foreground );
        }

        /**
         * True for the three selection styles; NORMAL and INCATIVE count as unselected.
         */
        public static boolean isSelected( Style style )
        {
            if( style == Style.SELECTED || style == Style.UNFOCUSED_SELECTION || style == Style.INACTIVE_SELECTION )
                return true;
            else
                return false;
        }

        /**
         * Returns false only for SELECTED and UNFOCUSED_SELECTION; INACTIVE_SELECTION, NORMAL and
         * INCATIVE all give true.
         */
        public static boolean isUnSelectedOrActive( Style style )
        {
            if( style == Style.SELECTED || style == Style.UNFOCUSED_SELECTION )
                return false;
            else
                return true;
        }
    }

    /**
     * Same effect as Style.NORMAL.applay(gc); the other prepare helpers match INCATIVE, SELECTED
     * and UNFOCUSED_SELECTION in the same way.
     */
    static void prepareNormalColors( GC gc )
    {
        Color background = gc.getDevice().getSystemColor( BACKGROUND );
        Color foreground = gc.getDevice().getSystemColor( FOREGROUND );
        gc.setBackground( background );
        gc.setForeground( foreground );
    }

    static void prepareIncactiveColors( GC gc )
    {
        Color background = gc.getDevice().getSystemColor( INACTIVE_BACKGROUND );
        Color foreground = gc.getDevice().getSystemColor( INACTIVE_FOREGROUND );
        gc.setBackground( background );
        gc.setForeground( foreground );
    }

    static void prepareSelectionColors( GC gc )
    {
        Color background = gc.getDevice().getSystemColor( SELECTION_BACKGROUND );
        Color foreground = gc.getDevice().getSystemColor( SELECTION_FOREGROUND );
        gc.setBackground( background );
        gc.setForeground( foreground );
    }

    static void prepareUnfocsedSelectionColors( GC gc )
    {
        Color background = gc.getDevice().getSystemColor( UNFOCUSED_SELECTION_BACKGROUND );
        Color foreground = gc.getDevice().getSystemColor( UNFOCUSED_SELECTION_FOREGROUND );
        gc.setBackground( background );
        gc.setForeground( foreground );
    }

    /**
     * Fills with the GC's current background, so a prepare or apply call must come first; the
     * focus rectangle is drawn over the fill.
     */
    static void paintBackground( GC gc, Rectangle rect, boolean drawFocus )
    {
        gc.fillRectangle( rect );
        if( drawFocus )
            gc.drawFocus( rect.x, rect.y, rect.width, rect.height );
    }

}
