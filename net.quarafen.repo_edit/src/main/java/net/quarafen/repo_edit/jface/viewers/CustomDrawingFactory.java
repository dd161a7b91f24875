package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * The tree and the table expect similar cell selection painters. They both also expect the painter
 * of the foreground of the table or the tree which normally draws an ellipsis when text is too
 * wide. So, it make sense to have a factory which creates all the required items and ensures that
 * insufficient pieces are not mixed. Tree and table cell painters are expected to draw selection
 * and should be augmented with a foreground selection painter which handles ellipsis and hotspots.
 * 
 */
public class CustomDrawingFactory {

	/**
	 * Lazily created single shared instance; the painters themselves are new objects on every
	 * call.
	 */
	private static CustomDrawingFactory factory = null;

	private CustomDrawingFactory() {
	}

	public static CustomDrawingFactory getInstance() {
		if (factory == null) {
			factory = new CustomDrawingFactory();
		}
		return factory;
	}
	
	/**
	 * Chooses by SWT platform: GTK (split into GTK 2 and later), win32, and anything else gets the
	 * macOS painters. Only the GTK painters take foregroundPainter; on Windows and macOS the
	 * argument is ignored.
	 */
	public Listener getTableSelectionPainter(ICellSelectionManager selectionManager,
			Listener foregroundPainter) {
		if(isGTK()) {
			if (isGTK2()) {
				return new CellSelectionPainterGtkLegacy(selectionManager,
						new TableCellBoundsCalculatorGtk(), foregroundPainter);
			}
			return new CellSelectionPainterGtk(selectionManager,
						new TableCellBoundsCalculatorGtk(), foregroundPainter);
		}
		if(isWindows()) {
			return new CellSelectionPainterWindows(selectionManager,
						new TableCellBoundsCalculatorWindows());
		}
		return new CellSelectionPainterMacos(selectionManager,
						new TableCellBoundsCalculatorMacos());
	}
	
	/**
	 * Same platform split as the table painter, with tree bounds calculators; keep both methods in
	 * step so tree and table never mix painter families.
	 */
	public Listener getTreeSelectionPainter(ICellSelectionManager selectionManager,
			Listener foregroundPainter) {
		if(isGTK()) {
			if (isGTK2()) {
				return new CellSelectionPainterGtkLegacy(selectionManager,
							new TreeCellBoundsCalculatorGtk(), foregroundPainter);
			}
			return new CellSelectionPainterGtk(selectionManager,
					new TreeCellBoundsCalculatorGtk(), foregroundPainter);
		}
		if(isWindows()) {
			return new CellSelectionPainterWindows(selectionManager,
						new TreeCellBoundsCalculatorWindows());
		}
		return new CellSelectionPainterMacos(selectionManager,
						new TreeCellBoundsCalculatorMacos());
	}
	
	/**
	 * @return a painter which should be installed into PAINT listener after selection painter
	 */
	public Listener getTableForegroundPainter() {
		// The legacy ellipsis painters belong with CellSelectionPainterGtkLegacy, and the
		// non-legacy ones with the other painters. The platform test must match the selection
		// painter choice.
		if(isGTK() && isGTK2()) {
			return new TableTextEllipsisGtkLegacy();
		}
		return new TableTextEllipsis();
	}
	
	/**
	 * @return a painter which should be installed into PAINT listener after selection painter
	 */
	public Listener getTreeForegroundPainter() {
		if(isGTK() && isGTK2()) {
			return new TreeTextEllipsisGtkLegacy();
		}
		return new TreeTextEllipsis();
	}
	
	static boolean isGTK() {
		return "gtk".equals(SWT.getPlatform()); //$NON-NLS-1$
	}
	
	static boolean isGTK2() {
		// When the property is unset, the default fails the "2." prefix test, so the non-legacy
		// GTK painters are used.
		final String property = System.getProperty("org.eclipse.swt.internal.gtk.version", ""); //$NON-NLS-1$ //$NON-NLS-2$
		return property.startsWith("2."); //$NON-NLS-1$
	}
	
	static boolean isWindows() { 
		return "win32".equals(SWT.getPlatform()); //$NON-NLS-1$
	}
	
	class TableCellBoundsCalculatorMacos implements ICellBoundsCalculator {

		@Override
		public Rectangle calculateBounds(Event event) {
			final int column = event.index;
			final TableItem tableItem = (TableItem) event.item;
			final Rectangle rect = tableItem.getBounds(column);
			// Column 0 is widened by one pixel to the left while the right edge stays put: x=0,
			// width=100 becomes x=-1, width=101.
			if (column == 0) {
				rect.x--;
				rect.width++;
			}
			return rect;
		}

		@Override
		public void limitHotState(Event event) {
			// no hot state to limit
		}
	}

	class TableCellBoundsCalculatorWindows implements ICellBoundsCalculator {

		@Override
		public Rectangle calculateBounds(Event event) {
			final int column = event.index;
			final TableItem tableItem = (TableItem) event.item;
			return tableItem.getBounds(column);
		}

		@Override
		public void limitHotState(Event event) {
			final int column = event.index;
			final TableItem tableItem = (TableItem) event.item;
			final Control control = (Control) event.widget;
			// The cursor is converted to control coordinates because item bounds are relative to
			// the control.
			final Point cursor = control.toControl(control.getDisplay().getCursorLocation());
			if (!tableItem.getBounds(column).contains(cursor)) {
				// limit hot state to the cell under the cursor
				event.detail &= ~SWT.HOT;
			}
		}

	}

	class TableCellBoundsCalculatorGtk implements ICellBoundsCalculator {

		@Override
		public Rectangle calculateBounds(Event event) {
			final int column = event.index;
			final TableItem tableItem = (TableItem) event.item;
			// bounds are taken from the paint event and shifted depending on the cell image
			final Rectangle rect = new Rectangle(event.x, event.y, event.width, event.height);
			// The right edge is kept in both branches. With an image, x=20, width=80 becomes x=17,
			// width=83; without one it becomes x=21, width=79.
			if (tableItem.getImage(column) != null) {
				rect.x -= 3;
				rect.width += 3;
			} else {
				rect.x++;
				rect.width--;
			}
			return rect;
		}

		@Override
		public void limitHotState(Event event) {
			// no hot state to limit
		}
	}

	class TreeCellBoundsCalculatorMacos implements ICellBoundsCalculator {

		@Override
		public Rectangle calculateBounds(Event event) {
			final int column = event.index;
			final Tree parent = (Tree) event.widget;
			final TreeItem treeItem = (TreeItem) event.item;
			final Rectangle rect = treeItem.getBounds(column);
			// Only in a tree with check boxes, column 0 is extended 16 pixels to the left, e.g.
			// x=40, width=100 becomes x=24, width=116.
			if (column == 0 && (parent.getStyle() & SWT.CHECK) != 0) {
				rect.x -= 16;
				rect.width += 16;
			}
			return rect;
		}

		@Override
		public void limitHotState(Event event) {
			// no hot state to limit
		}
	}

	class TreeCellBoundsCalculatorWindows implements ICellBoundsCalculator {

		@Override
		public Rectangle calculateBounds(Event event) {
			final int column = event.index;
			final TreeItem treeItem = (TreeItem) event.item;
			final Rectangle bounds = treeItem.getBounds(column);
			// Column 0 is stretched to start at x=0 and keep its right edge: x=38, width=100
			// becomes x=0, width=138.
			if (column == 0) {
				bounds.width += bounds.x;
				bounds.x = 0;
			}
			return bounds;
		}

		@Override
		public void limitHotState(Event event) {
			final int column = event.index;
			final TreeItem treeItem = (TreeItem) event.item;
			final Control control = (Control) event.widget;
			final Point cursor = control.toControl(control.getDisplay().getCursorLocation());
			if (!treeItem.getBounds(column).contains(cursor)) {
				// limit hot state to the cell under the cursor
				event.detail &= ~SWT.HOT;
			}
		}
	}

	class TreeCellBoundsCalculatorGtk implements ICellBoundsCalculator {

		@Override
		public Rectangle calculateBounds(Event event) {
			final int column = event.index;
			final TreeItem treeItem = (TreeItem) event.item;
			return treeItem.getBounds(column);
		}

		@Override
		public void limitHotState(Event event) {
			// no hot state to limit
		}
	}
}
