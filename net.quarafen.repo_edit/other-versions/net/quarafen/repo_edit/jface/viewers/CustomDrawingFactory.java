package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;

/**
 * This class acts as an factory that is used to create different
 * cell selection listeners according to platform.
 * <p>
 * It is used to achieve ability to have custom look for selected
 * cells as well as ability to have custom selection shapes.
 * Also it creates foreground painters that draw cell text with ellipsis.
 */
public class CustomDrawingFactory {
	
	/**
	 * Single instance of the factory.
	 */
	private static CustomDrawingFactory factory;

	/**
	 * Private constructor
	 */
	private CustomDrawingFactory() {
	}

	/**
	 * @return single instance of this factory
	 */
	public static CustomDrawingFactory getInstance() {
		// Created lazily on the first call. The instance has no fields and only creates painters
		// and calculators.
		if (factory == null) {
			factory = new CustomDrawingFactory();
		}
		return factory;
	}

	/**
	 * @param manager the cell selection manager
	 * @param foregroundPainter the foreground painter
	 * @return selection listener
	 */
	public Listener getTableSelectionPainter(ICellSelectionManager manager,Listener foregroundPainter) {
		String platform = SWT.getPlatform();
		// GTK gets its own bounds calculators, and all other platforms share the default ones.
		if ("gtk".equals(platform)) {
			CellSelectionPainterGtk painter = new CellSelectionPainterGtk(manager, new TableCellBoundsCalculatorGtk(), 
														foregroundPainter);
				return painter;
		} else {
			CellSelectionPainterDefault painter = new CellSelectionPainterDefault(manager, new TableCellBoundsCalculator(),
														foregroundPainter);
				return painter;
		}
	}

	/**
	 * @param manager the cell selection manager
	 * @param foregroundPainter the foreground painter
	 * @return selection listener
	 */
	public Listener getTreeSelectionPainter(ICellSelectionManager manager, Listener foregroundPainter) {
		String platform = SWT.getPlatform();
			if ("gtk".equals(platform)) {
				CellSelectionPainterGtk painter = new CellSelectionPainterGtk(manager, new TreeCellBoundsCalculatorGtk(),
						foregroundPainter);
				return painter;
			} else {
				CellSelectionPainterDefault painter = new CellSelectionPainterDefault(manager, new TreeCellBoundsCalculator(),
						foregroundPainter);
				return painter; 
			}
	}
	
	/**
	 * Foreground painter draws cell text with ellipsis.
	 * 
	 * @return table foreground painter.
	 */
	public Listener getTableForegroundPainter() {
		ICellBoundsCalculator boundsCalaculator = null;
		String platform = SWT.getPlatform();
			if ("gtk".equals(platform)) {
				boundsCalaculator = new TableCellBoundsCalculatorGtk();
			} else {
				boundsCalaculator = new TableCellBoundsCalculator();
			}
			return new TableTextEllipsis(boundsCalaculator);
		}
	
	/**
	 * Foreground painter draws cell text with ellipsis.
	 * 
	 * @return tree foreground painter.
	 */
	public Listener getTreeForegroundPainter() {
		ICellBoundsCalculator boundsCalaculator = null;
		String platform = SWT.getPlatform();
		if ("gtk".equals(platform)) {
			boundsCalaculator = new TreeCellBoundsCalculatorGtk();
		} else {
			boundsCalaculator = new TreeCellBoundsCalculator();
		}
		return new TreeTextEllipsis(boundsCalaculator);
	}

	class TableCellBoundsCalculator implements ICellBoundsCalculator{
		/**
		 * @param event
		 * @return correct size of cell 
		 */
		public Rectangle calculateBounds(Event event) {
			int column = event.index;
			TableItem tableItem = (TableItem) event.item;
			Rectangle rect = tableItem.getBounds(column);
			
			// widen the first column by one pixel to the left
			if (column == 0) {
				// Example: bounds x=100, width 50 become x=99, width 51. The right edge stays at
				// 150 and only the left edge moves.
				rect.x--;
				rect.width++;
			}
			return rect;
		}
	}

	class TableCellBoundsCalculatorGtk implements ICellBoundsCalculator{
		/**
		 * @param event
		 * @return correct size of cell 
		 */
		public Rectangle calculateBounds(Event event) {
			int column = event.index;
			TableItem tableItem = (TableItem) event.item;
			Rectangle rect = tableItem.getBounds(column);
			
			// On GTK every column is widened by one pixel to the left, not only the first.
			rect.x--;
			rect.width++;
			return rect;
		}
	}
	
	
	class TreeCellBoundsCalculator implements ICellBoundsCalculator{
		/**
		 * @param event
		 * @return correct size of cell 
		 */
		public Rectangle calculateBounds(Event event) {
			int column = event.index;
			TreeItem treeItem = (TreeItem) event.item;
			// Outside GTK the tree item's bounds are used unchanged.
			Rectangle rect = treeItem.getBounds(column);
			return rect;
		}
	}
	
	class TreeCellBoundsCalculatorGtk implements ICellBoundsCalculator{
		/**
		 * @param event
		 * @return correct size of cell 
		 */
		public Rectangle calculateBounds(Event event) {
			int column = event.index;
			TreeItem treeItem = (TreeItem) event.item;
			Rectangle rect = treeItem.getBounds(column);
			rect.x--;
			// Example with x=100, width 50: column 0 becomes x=99, width 49, so its right edge
			// moves from 150 to 148. Other columns become x=99, width 51 and keep their right
			// edge.
			if(column==0)
			 {
				 rect.width--;
			 }
			 else
			 {
				 rect.width++;
			 }
			return rect;
		}
	}
}
