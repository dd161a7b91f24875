/*
 * Activates a license as a background operation that reports progress. It posts the licensee info
 * through HttpUtil to the activation action. If the response is not HTTP OK or does not have the
 * expected license media type, it shows the server's reply in an HtmlMessageDialog on the UI
 * thread and aborts. On success it stores the returned license, refreshes the registration status
 * and deletes the offline license. If an UpdateJob was delivered through update() before run, it
 * then points that job's search scope at the host-specific update location, so update must be
 * called before run for that step to happen.
 */
package net.quarafen.ida_step.installation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.Observable;
import java.util.Observer;

import net.quarafen.ida_step.Application;
import net.quarafen.ida_step.l10n.CommonStringsMessages;
import net.quarafen.ida_step.l10n.IdaStepMessages;
import net.quarafen.repo_edit.services.LicensingService;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.update.ui.UpdateJob;

/**
 * Runnable for asynchronous activation in the background.
 */
public class ActivationRunnable implements IRunnableWithProgress, Observer {
	/**
	 * Base for the search site added outside update mode; the host id of the freshly stored
	 * license is appended to it.
	 */
	private static final String IDA_STEP_UPDATE_SITE_BASE = 
			"https://licensing.example/services/v2/update/";

	private final Shell parentShell;
	/**
	 * When true the given licenseNum is sent, otherwise the stored license number; it also sets
	 * the job's skip.no.updates.notification property.
	 */
	private final boolean newLicense;
	private final boolean updateMode;
	private final String licenseNum;
	/**
	 * Set only through update(); while null, the update-job configuration at the end of run is
	 * skipped.
	 */
	private UpdateJob updateJob;
		
	public ActivationRunnable(Shell parentShell, boolean newLicense, 
			boolean updateMode, String licenseNum) {
		super();
		this.parentShell = parentShell;
		this.newLicense = newLicense;
		this.updateMode = updateMode;
		this.licenseNum = licenseNum;
	}

	public void update(Observable o, Object arg) {
		// Other notification arguments are ignored; a later UpdateJob replaces an earlier one.
		if (arg instanceof UpdateJob)
			updateJob = (UpdateJob)arg;
	}	
	
	public void run(IProgressMonitor monitor) throws InvocationTargetException, 
			InterruptedException {
		// Four units: doRequest reports two, one more follows storing the license, and done()
		// finishes the rest.
		monitor.beginTask(CommonStringsMessages.activating, 4);
		try {
			monitor.subTask("");
			
			// Must precede the request so the authenticator and the HTTPS proxy properties are in
			// place.
			HttpUtil.configureConnection();
			
			final LicensingService licensingService = LicensingService.getInstance();
			HttpURLConnection activationConnection = HttpUtil.doRequest(
					newLicense ? licenseNum : 
						LicenseProperties.load().getLicenseNumber(), 
					"activate/", monitor);
			final int respCode = activationConnection.getResponseCode();
			// Returns an empty string instead of null, so the toLowerCase call below cannot fail
			// on a missing header.
			final String contType = HttpUtil.getContentTypeSafe(activationConnection);
			
			// The comparison is exact, so a content type carrying parameters is treated as a
			// failed activation.
			if (respCode != HttpURLConnection.HTTP_OK || 
					!contType.toLowerCase().equals("application/vnd.lksoft.license")) {
				// Activation failed, notify user with HTML output
				InputStream messageStream = respCode == HttpURLConnection.HTTP_OK ? 
						activationConnection.getInputStream() : 
							activationConnection.getErrorStream();
				// The error stream can be null, for example when there is no body; a message such
				// as "404 Not Found" is then built from the status line.
				if (messageStream == null)
					messageStream = new ByteArrayInputStream((respCode + " " 
							+ activationConnection.getResponseMessage()).getBytes("UTF-8"));
				// An OK status with the wrong content type gets the neutral activation title; any
				// other status gets the failure title.
				final String title = respCode == HttpURLConnection.HTTP_OK ?
						CommonStringsMessages.activation :
							IdaStepMessages.ActivationRunnable_title_activationFailed;
				// Read on this worker thread before handing over to the UI thread;
				// httpStreamToString also closes the stream.
				final String message = HtmlMessageDialog.httpStreamToString(
						messageStream, contType);
				// run executes off the UI thread, so the dialog is queued on the display rather
				// than opened directly.
				parentShell.getDisplay().asyncExec(new Runnable() {
					public void run() {
						String displayMsg = message; 
						if (message == null || message.length() == 0)
							displayMsg = IdaStepMessages.ActivationRunnable_message_htmlError;
						HtmlMessageDialog.open(parentShell, title, displayMsg, 
								MessageDialog.ERROR);
					}
				});
				
				// Ends the operation as if cancelled, because the user has already been notified
				// and no further error dialog is needed.
				throw new InterruptedException();
			}

			final InputStream activationConnectionIn = activationConnection.getInputStream();
			licensingService.storeLicenseProperties(activationConnectionIn);
			activationConnectionIn.close();
			
			// Runs only after the license is stored, so the status reflects the new license; the
			// offline license is removed only once the online one exists.
			new RegistrationStatus(parentShell).updateStatus();
			licensingService.deleteOfflineLicense();
			
			monitor.worked(1);
			// A cancel at this point keeps the completed activation but skips the update-job
			// configuration.
			if (monitor.isCanceled())
				throw new InterruptedException();
			
			if (updateJob != null) {
				final String hostIdStr = LicenseProperties.load().getHostId();
				// In update mode the ida-step URL is served by IdaStepProtocolHandler, which reads
				// the host id from the fragment.
				if (updateMode)
					updateJob.getSearchRequest().getScope().setUpdateMapURL(
							new URL("ida-step:update-policy.xml#" + hostIdStr)); // see IdaStepProtocolHandler
				else
					updateJob.getSearchRequest().getScope().addSearchSite("IDA-STEP", 
							new URL(IDA_STEP_UPDATE_SITE_BASE + hostIdStr), new String[] {});
				// Whether features changed decides if the update job asks for a restart.
				final boolean featuresChanged = Application.getInstance().configureFeatures();
				updateJob.setProperty(new QualifiedName("org.eclipse.update.ui", 
						"request.restart"), featuresChanged);
				updateJob.setProperty(new QualifiedName("org.eclipse.update.ui", 
						"skip.no.updates.notification"), newLicense);
			}
			monitor.done();
		} catch (IOException e) {
			// IO and security failures reach the caller wrapped, unlike the user-facing aborts
			// above.
			throw new InvocationTargetException(e);
		} catch (GeneralSecurityException e) {
			throw new InvocationTargetException(e);
		}
	}
}
