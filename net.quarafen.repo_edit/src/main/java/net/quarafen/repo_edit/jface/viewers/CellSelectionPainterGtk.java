/*
 * Paints per-cell selection on GTK as a listener for SWT EraseItem and PaintItem events on a table
 * or tree. On erase in a selected row, SWT's default selection paint is suppressed, and cells that
 * the ICellSelectionManager reports as unselected get their own style's colours. A focus rectangle
 * is drawn where the manager says the cell has focus. On paint, the foreground comes from the
 * cell's style, switched to the inactive selection style when the window is not active, and
 * drawing is handed to the wrapped paint listener. Window activity is checked through SWT and,
 * where available, through GTK internals reached by reflection in the static initializer.
 */
package net.quarafen.repo_edit.jface.viewers;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.quarafen.repo_edit.jface.viewers.CellSelectionPainter.Style;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

class CellSelectionPainterGtk implements Listener
{
    /**
     * All four stay null unless every lookup in the static block succeeds, so isOsActiveWindow
     * only needs to test the field.
     */
    private static final Field OS_SHELL_HANDLE_FIELD;
    private static final Method OS_GET_WINDOW_METHOD;
    private static final Method OS_GET_DEFAULT_SCREEN_METHOD;
    private static final Method OS_GET_ACTIVE_WINDOW_METHOD;

    static
    {
        Field osShellHandleField = null;
        Method osGetWindowMethod = null;
        Method osGetDefaultScreenMethod = null;
        Method osGetActiveWindowMethod = null;

        try
        {
            Class< Shell > shellClass = Shell.class;
            // Reaches private SWT internals; when the field or class is missing, the exception is
            // swallowed and the GTK activity check stays off.
            final Field shellHandleField = shellClass.getDeclaredField( "shellHandle" );
            shellHandleField.setAccessible( true );

            final Class< ? > osClass =
                shellClass.getClassLoader().loadClass( "org.eclipse.swt.internal.gtk.OS" );
            // Native handles take an int or a long depending on the platform's pointer size, so
            // getHandleMethod tries both parameter types.
            final Method getWindowMethod = getHandleMethod( osClass, "gtk_widget_get_window" );
            final Method getDefaultScreenMethod = getNoArgumentMethod( osClass, "gdk_screen_get_default" );
            final Method getActiveWindowMethod = getHandleMethod( osClass, "gdk_screen_get_active_window" );

            if( shellHandleField != null && getWindowMethod != null && getDefaultScreenMethod != null
                && getActiveWindowMethod != null )
            {
                osShellHandleField = shellHandleField;
                osGetWindowMethod = getWindowMethod;
                osGetDefaultScreenMethod = getDefaultScreenMethod;
                osGetActiveWindowMethod = getActiveWindowMethod;
            }
        }
        catch(
            SecurityException
            | NoSuchFieldException
            | ClassNotFoundException e )
        {}

        OS_SHELL_HANDLE_FIELD = osShellHandleField;
        OS_GET_WINDOW_METHOD = osGetWindowMethod;
        OS_GET_DEFAULT_SCREEN_METHOD = osGetDefaultScreenMethod;
        OS_GET_ACTIVE_WINDOW_METHOD = osGetActiveWindowMethod;
    }

    private final ICellSelectionManager selectionProvider;
    private final Listener paintListener;
    private final ICellBoundsCalculator boundsCalculator;

    CellSelectionPainterGtk( ICellSelectionManager selectionProvider, ICellBoundsCalculator boundsCalculator,
        Listener paintListener )
    {
        // All three collaborators are required, so a missing one fails at construction instead of
        // during painting.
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
            if( ( event.detail & SWT.SELECTED ) == 0 )
                return; // item not selected

            // The background before any style is applied, kept to refill the leading margin of
            // column 0 in the row's own colour.
            Color savedColor = gc.getBackground();

            Style style = selectionProvider.getCellStyle( widget, column );
            // A cell in a selected row may itself be unselected, because the manager tracks
            // selection per cell.
            boolean unselected = !Style.isSelected( style );
            if( unselected )
            {
                // paint the cell with the colors of its own style
                style.applay( gc );

                if( ( event.widget.getStyle() & SWT.CHECK ) != 0 && column == 0 )
                {
                    // the first column of a check tree or table: repaint
                    // the full row bounds with the normal colors
                    Style.NORMAL.applay( gc );
                    gc.fillRectangle( event.getBounds() );
                }
                else
                    // let the control fill the background with the current colors
                    event.detail |= SWT.BACKGROUND;
            }

            // Draw an focus indicator
            if( selectionProvider.isFocused( widget, column ) )
                gc.drawFocus( rect.x, rect.y, rect.width, rect.height );

            if( column == 0 && unselected )
            {
                // In case of an unselected text cell we fill the
                // the leading margin area with its row color
                Rectangle preFillBounds = event.getBounds();
                preFillBounds.width = rect.x; // previous pre bounding box
                if( isActiveShell( control ) )
                    gc.setBackground( savedColor ); // normal style
                else
                    Style.INACTIVE_SELECTION.applyBackground( gc );
                gc.fillRectangle( preFillBounds );
            }

            // remove the default (empty) selection paint job
            event.detail &= ~SWT.SELECTED;
        }
        else if( event.type == SWT.PaintItem )
        {
            // Cells with a selection style in a window that is not active are drawn with the
            // inactive selection foreground; other cells keep their own style's foreground, which
            // the paint listener then uses.
            Style style = selectionProvider.getCellStyle( widget, column );
            if( Style.isSelected( style ) && !isActiveShell( control ) )
                style = Style.INACTIVE_SELECTION;
            style.applyForeground( gc );
            paintListener.handleEvent( event );
        }
    }

    private static boolean isActiveShell( Control control )
    {
        // SWT's active shell is checked first; comparing GTK windows is a second chance and gives
        // false when the reflective lookup failed.
        return //
            control.getDisplay().getActiveShell() == control.getShell() //
                || isOsActiveWindow( control.getShell() );
    }

    private static boolean isOsActiveWindow( Shell shell )
    {
        if( OS_SHELL_HANDLE_FIELD == null )
            return false;

        try
        {
            // The shell's handle is passed to gtk_widget_get_window and the default screen to
            // gdk_screen_get_active_window; the shell counts as active when both calls return
            // equal handle objects.
            Object shellHandle = OS_SHELL_HANDLE_FIELD.get( shell );
            Object shellWindowHandle = OS_GET_WINDOW_METHOD.invoke( null, shellHandle );
            Object activeWindowHandle = OS_GET_ACTIVE_WINDOW_METHOD.invoke( null, OS_GET_DEFAULT_SCREEN_METHOD.invoke( null ) );

            return shellWindowHandle.equals( activeWindowHandle );
        }
        catch( IllegalArgumentException e )
        {
            // Each reflective failure reports the window as not active, leaving the decision to
            // SWT's own active-shell check.
            return false;
        }
        catch( IllegalAccessException e )
        {
            return false;
        }
        catch( InvocationTargetException e )
        {
            return false;
        }
    }

    /**
     * Returns the public method that takes one int, else the one that takes one long, else null,
     * which the static block treats as unavailable.
     */
    private static Method getHandleMethod( Class< ? > clazz, String methodName )
    {
        try
        {
            return clazz.getMethod( methodName, Integer.TYPE );
        }
        catch( NoSuchMethodException e1 )
        {
            try
            {
                return clazz.getMethod( methodName, Long.TYPE );
            }
            catch( NoSuchMethodException e2 )
            {
                return null;
            }
        }
    }

    /**
     * Returns null instead of throwing when the method is missing.
     */
    private static Method getNoArgumentMethod( Class< ? > clazz, String methodName )
    {
        try
        {
            return clazz.getMethod( methodName );
        }
        catch( NoSuchMethodException e )
        {
            return null;
        }
    }

}
