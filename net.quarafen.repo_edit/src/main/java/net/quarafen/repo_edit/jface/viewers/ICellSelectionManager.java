package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.widgets.Item;

/**
 * Tells the cell painters how to draw each cell.
 */
interface ICellSelectionManager {

	CellSelectionPainter.Style getCellStyle(Item item, int column);

	boolean isFocused(Item item, int column);
}
