package net.quarafen.repo_edit.jface.viewers;

import net.quarafen.l10n.RepoEditBaseMessages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Action to open the "find" dialog for {@link TableViewer} or {@link TreeViewer}.
 * <p>
 * The open dialog is executed only if the active part of the workbench adapts to
 * an {@link IFindTarget}.
 */
public class FindAction extends Action {
	/**
	 * Dialog parameters carried from one run to the next. The value is null on the first run.
	 */
	private FindDialog.FindDialogParam dlgParam = null;

	@Override
	public void run() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) {
			return;
		}
		
		IWorkbenchPart activePart = window.getPartService().getActivePart();
		if (activePart == null) {
			return;
		}
		
		Object adapter = activePart.getAdapter(IFindTarget.class);
		// This check also covers a null adapter. The dialog opens only for parts that adapt to
		// IFindTarget.
		if (!(adapter instanceof IFindTarget)) {
			return;
		}
		
		FindDialog dlg = new FindDialog(window.getShell(), dlgParam);
		int dir = dlg.open();
		if (dir == FindDialog.FIND_NEXT || dir == FindDialog.FIND_PREVIOUS) {
			IFindTarget findTarget = (IFindTarget) adapter;
			if (findTarget.canPerformFind()) {
				IFindCriterion findCriterion = dlg.getFindCriterion();
				if (findCriterion != null) {
					boolean found = findTarget.findAndSelect(findCriterion, dir == FindDialog.FIND_NEXT);
					if (!found) {
						MessageDialog.openInformation(
								window.getShell(),
								RepoEditBaseMessages.FindAction_infoDlgTitle,
								RepoEditBaseMessages.FindAction_infoDlgMsg);
					}
					
				}
			}
		}
		// Stored however the dialog was closed, so the next dialog opens with these parameters
		// even after a cancel.
		dlgParam = dlg.getDialogParam();
	}
}
