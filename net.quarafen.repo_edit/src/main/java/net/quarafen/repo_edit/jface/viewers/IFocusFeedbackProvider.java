package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.swt.widgets.Item;

/**
 * Shows a cell as focused without selecting it, such as the target of a drop.
 */
public interface IFocusFeedbackProvider {

	void setFocusTo(Item item, int column);

	void unsetFocus();
}
