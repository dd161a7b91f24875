/*
 * Background job that, when news is enabled, requests the news resource for the stored license
 * number over HTTP and shows any returned content in an HTML dialog on the UI thread. Afterwards
 * it asks the shop source provider, if one exists, to refresh its state for the window, whether or
 * not news was fetched. Failures are logged rather than thrown, and the job returns cancel status
 * on interruption or any error.
 */
package net.quarafen.ida_step.installation;

import java.net.HttpURLConnection;

import net.quarafen.ida_step.Activator;
import net.quarafen.ida_step.actions.ShowShopSourceProvider;
import net.quarafen.ida_step.l10n.CommonStringsMessages;
import net.quarafen.ida_step.l10n.IdaStepMessages;
import net.quarafen.repo_edit.services.LicensingService;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Gets news from the server and displays the result in popup window.
 */
public class NewsJob extends Job {
	private final IWorkbenchWindow window;
	/**
	 * When false, run() makes no network request and returns OK, doing only the shop-state
	 * refresh.
	 */
	private final boolean newsPossible;

	public NewsJob(String name, IWorkbenchWindow window, boolean newsPossible) {
		super(name);
		this.window = window;
		this.newsPossible = newsPossible;
	}

	protected IStatus run(IProgressMonitor monitor) {
		monitor.beginTask(IdaStepMessages.NewsJob_monitorTask_gettingNews, IProgressMonitor.UNKNOWN);
		IStatus status = (newsPossible?getAndShowNews(monitor):Status.OK_STATUS);
		ShowShopSourceProvider showShopSourceProvider = ShowShopSourceProvider.getInstance();
		if (showShopSourceProvider != null) {
			showShopSourceProvider.updateState(window);
		}
		monitor.done();
		return status;
	}

	private IStatus getAndShowNews(IProgressMonitor monitor) {
		try {
			HttpUtil.configureConnection();
			// The request is made for the license number loaded from the license properties, so
			// each run reads the currently stored license.
			HttpURLConnection newsConnection = HttpUtil.doRequest(LicenseProperties.load().getLicenseNumber(), "news/", monitor); //$NON-NLS-1$
	        int respCode = newsConnection.getResponseCode();
	        if (respCode == HttpURLConnection.HTTP_OK) {
	        	final String content = HtmlMessageDialog.httpStreamToString(newsConnection.getInputStream(), HttpUtil.getContentTypeSafe(newsConnection));
	    		// A body containing this marker deletes the stored license instead of showing
	    		// anything; an empty body shows nothing.
	    		if (content.contains("No news generated")) { //$NON-NLS-1$
	    			LicensingService.getInstance().deleteLicense();
	    		} else if (content.length() > 0) {
					// The job runs off the UI thread, so the dialog is opened through the
					// display's asyncExec; content is final so the Runnable can capture it.
					window.getShell().getDisplay().asyncExec(new Runnable() {
						public void run() {
							HtmlMessageDialog.open(window.getShell(), CommonStringsMessages.news, content, MessageDialog.INFORMATION);
						}
					});
	    		}
	        } else {
	        	// Non-200 responses are logged at INFO level and still end in OK status, so the
	        	// job does not report them as failures.
	        	log(new Status(IStatus.INFO, Activator.PLUGIN_ID, 0,
	        			new StringBuilder("NewsJob.run() HTTP connection failed with ").append(respCode).toString(), null)); //$NON-NLS-1$
	        }
	        return Status.OK_STATUS;
		} catch(InterruptedException e) {
			// Interruption during the request maps to cancel status without logging.
			return Status.CANCEL_STATUS;
		} catch(Throwable e) {
			// Any other failure while configuring, sending or reading the request is logged with
			// its cause and also returned as cancel status.
			log(new Status(IStatus.ERROR, Activator.PLUGIN_ID, 0, "NewsJob.run() failed", e)); //$NON-NLS-1$
			return Status.CANCEL_STATUS;
		}
	}
	
	/**
	 * Writes to the plug-in log when the activator is available, otherwise to standard error.
	 */
	private static void log(IStatus status) {
		Activator activator = Activator.getDefault();
		if (activator != null) {
			activator.getLog().log(status);
		} else {
			System.err.println(status);
		}
	}
}
