package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;

/**
 * OS and controls (tree or table) specific services.
 */
interface ICellBoundsCalculator {

	/**
	 * Rectangle of the cell given by event.item and event.index.
	 */
	Rectangle calculateBounds(Event event);

	/**
	 * May clear SWT.HOT in event.detail so only the cell under the cursor looks hot.
	 */
	void limitHotState(Event event);
}
