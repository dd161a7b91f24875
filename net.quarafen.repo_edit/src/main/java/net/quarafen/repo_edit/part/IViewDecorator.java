/*
 * Hook that receives a view part and its site so an implementer can set up decoration.
 */
package net.quarafen.repo_edit.part;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;

public interface IViewDecorator  {
	public void initDecorator(final IViewPart part, final IViewSite site);
}
