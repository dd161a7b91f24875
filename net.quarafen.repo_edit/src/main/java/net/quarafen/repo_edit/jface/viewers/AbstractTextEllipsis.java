/*
 * Draws a cell's optional image and then its text, cutting the text to a prefix plus "..." when it
 * does not fit the width left after the image and indent. drawCellForeground measures the text
 * with getTextSize and calls shortenText only when the measured width exceeds the room left.
 * getDrawBounds narrows an event's bounds so drawing stays inside both the column and the parent's
 * visible client area.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Scrollable;

public abstract class AbstractTextEllipsis
{
	/**
	 * Measuring and shortening both use these flags, so the width test and the shortened string
	 * are measured the same way.
	 */
	private static int DRAW_FLAGS = SWT.DRAW_DELIMITER | SWT.DRAW_TAB;
    private static final String ELLIPSIS = "...";

    protected static void drawCellForeground( GC gc, Rectangle rect, Image img, String text, int textIndent, int imageIndentX,
        int imageIndentY )
    {
        // imgWidth starts at the text indent and grows by the image width, giving the text's x
        // offset from rect.x; e.g. indent 4 and a 16-pixel image put the text at rect.x + 20.
        int imgWidth = textIndent;
        if( img != null )
        {
            gc.drawImage( img, rect.x + imageIndentX, rect.y + imageIndentY );
            imgWidth += img.getBounds().width;
        }

        // Clamped at zero so a cell narrower than its image still gives a valid width; shortenText
        // then ends in its one-character fallback.
        int availableWidth = Math.max( 0, rect.width - imgWidth );
        Point textSize = getTextSize( text, gc );
        boolean shortenText = textSize.x > availableWidth;

        if( shortenText )
            text = shortenText( gc, text, availableWidth );

        // Centring uses the height of the uncut text, e.g. rect.y 10, height 20 and text height 14
        // give y = 10 + 10 - 7 = 13. A null text draws nothing.
        if( text != null )
            gc.drawText( text, rect.x + imgWidth, rect.y + rect.height / 2 - textSize.y / 2, true );
    }

    private static Point getTextSize( String text, GC gc )
    {
        // Null or empty text gets width 0 and the font's line height, so vertical centring still
        // has a height to work with.
        Point size = new Point( 0, 0 );

        if( text != null && text.length() > 0 )
        {
            Point e = gc.textExtent( text, DRAW_FLAGS );
            size.x = e.x;
            size.y = e.y;
        }
        else
            size.y = Math.max( size.y, gc.getFontMetrics().getHeight() );

        return size;
    }

    private static String shortenText( GC gc, String t, int width )
    {
        if( t == null )
            return null;

        int toLeave = t.length();

        if( toLeave == 0 )
            return t;

        StringBuilder toLeaveString = new StringBuilder( toLeave + ELLIPSIS.length() );

        // Tries prefixes from longest to shortest, measuring each with the ellipsis appended, and
        // keeps the first that fits; each step is one textExtent call.
        for( ; toLeave > 0; toLeave-- )
        {
            toLeaveString.setLength( 0 );
            toLeaveString.append( t.substring( 0, toLeave ) ).append( ELLIPSIS );

            int l1 = gc.textExtent( toLeaveString.toString(), DRAW_FLAGS ).x;

            if( l1 <= width )
            {
                t = toLeaveString.toString();
                break;
            }
        }

        // When no prefix fits, the first character plus the ellipsis is returned even though it is
        // wider than the limit.
        if( toLeave == 0 )
            t = new StringBuilder( String.valueOf( t.charAt( 0 ) ) ).append( ELLIPSIS ).toString();

        return t;
    }

    protected static Rectangle getDrawBounds( Event event, Scrollable parent, int columnWidth )
    {
        Rectangle rect = event.getBounds();
        rect.width = Math.min( rect.width, columnWidth );
        // Clips the right edge to the parent's client area; e.g. client area x 0 and width 300
        // with rect.x 250 limit the width to 50.
        rect.width = Math.min( rect.width, parent.getClientArea().x + parent.getClientArea().width - rect.x );
        return rect;
    }

}
