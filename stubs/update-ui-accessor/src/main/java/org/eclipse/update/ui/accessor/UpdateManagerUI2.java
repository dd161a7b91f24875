/*
 * Stand-in for the maker's add-on to the old update UI, which is not served (see README). It does
 * the work of IUpdateManagerUI2 with the real Update Manager classes.
 */
package org.eclipse.update.ui.accessor;

import java.lang.reflect.InvocationTargetException;
import java.util.Observer;

import net.quarafen.ida_step.installation.IUpdateManagerUI2;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.update.search.UpdateSearchRequest;
import org.eclipse.update.search.UpdateSearchScope;
import org.eclipse.update.ui.UpdateJob;
import org.eclipse.update.ui.UpdateManagerUI;

public class UpdateManagerUI2 implements IUpdateManagerUI2 {

	private static final String PLUGIN_ID = "org.eclipse.update.ui.accessor"; //$NON-NLS-1$

	/** A search of the sites that the runnable adds to the request's scope. */
	@Override
	public UpdateSearchRequest newSearchRequest() {
		return new UpdateSearchRequest(UpdateSearchRequest.createDefaultSiteSearchCategory(), new UpdateSearchScope());
	}

	/** Nothing calls it; the stand-in offers no mode selection page. */
	@Override
	public IWizardPage newModeSelectionPage(UpdateSearchRequest searchRequest) {
		return null;
	}

	/** Nothing calls it; with no mode selection page, the mode is install. */
	@Override
	public boolean isUpdateMode(IWizardPage modeSelectionPage) {
		return false;
	}

	/**
	 * Hands the update job to the runnable (when it observes), runs the runnable with a progress
	 * dialog and then opens the update UI's installer on the job.
	 */
	@Override
	public void runInstallWizardOperation(UpdateSearchRequest searchRequest, IRunnableWithProgress runnable) {
		UpdateJob job = new UpdateJob("Installing features", searchRequest); //$NON-NLS-1$
		if (runnable instanceof Observer)
			((Observer) runnable).update(null, job);
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null
				? PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell() : null;
		try {
			new ProgressMonitorDialog(shell).run(true, true, runnable);
		} catch (InterruptedException e) {
			// cancelled, or the runnable has shown its message already
			return;
		} catch (InvocationTargetException e) {
			IStatus status = new Status(IStatus.ERROR, PLUGIN_ID, String.valueOf(e.getCause().getMessage()), e.getCause());
			Platform.getLog(getClass()).log(status);
			ErrorDialog.openError(shell, null, null, status);
			return;
		}
		UpdateManagerUI.openInstaller(shell, job);
	}
}
