/*
 * Builds and refreshes a RegistrationStatus on a background system job so it can be fetched later.
 * run creates the status without a shell and updates it, and getRegistrationStatus joins the job
 * before returning the result.
 */
package net.quarafen.ida_step.installation;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class UpdateRegistrationStatusJob extends Job {

    private RegistrationStatus registrationStatus;

    public UpdateRegistrationStatusJob() {
        super("Updating registration status"); //$NON-NLS-1$
        // As a system job, it is not shown in the usual progress views.
        setSystem(true);
    }

	@Override
    protected IStatus run(IProgressMonitor monitor) {
    	try {
	        this.registrationStatus = new RegistrationStatus(null);
	        this.registrationStatus.updateStatus();
    	}
    	catch (IOException e) {
    		// Checked failures become unchecked, so the field stays null and a later
    		// getRegistrationStatus throws IllegalStateException.
    		throw new RuntimeException(e);
		}
    	catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
        return Status.OK_STATUS;
    }

    /**
     * Returns registration status. If necessary, this method blocks its caller
     * until background thread creates registration status and calls
     * {@link net.quarafen.ida_step.installation.RegistrationStatus#updateStatus()}
     * @return registration status
     */
    public RegistrationStatus getRegistrationStatus() {
        try {
            // Interruption is swallowed; if the wait ends before run has set the field, the null
            // check below throws.
            join();
        } catch (InterruptedException e) {
            // ignore
        }
        if (this.registrationStatus == null)
            throw new IllegalStateException();
        return this.registrationStatus;
    }
}
