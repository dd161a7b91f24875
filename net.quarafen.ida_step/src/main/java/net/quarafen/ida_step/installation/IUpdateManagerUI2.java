package net.quarafen.ida_step.installation;

import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.update.search.UpdateSearchRequest;

/**
 * API for Eclipse update mechanism as used in IDA-STEP for filtering features by license. 
 */
public interface IUpdateManagerUI2 {
	UpdateSearchRequest newSearchRequest();
	IWizardPage newModeSelectionPage(UpdateSearchRequest searchRequest);
	boolean isUpdateMode(IWizardPage modeSelectionPage);
	/**
	 * ActivationRunnable implements IRunnableWithProgress and can be passed here.
	 */
	void runInstallWizardOperation(UpdateSearchRequest searchRequest, 
			IRunnableWithProgress activationRunnable);
}
