/*
 * Runs the desktop application. It starts a background warm-up job, creates the display, and
 * listens for OpenDocument events. It then checks the workspace lock, using a temporary shell for
 * any errors. Next it asks the licensing service to configure features, which may end in a restart
 * exit code. Otherwise it schedules the registration status job, publishes version system
 * properties and runs the workbench. The static instance is non-null only while start runs, and
 * startingOnce is a one-shot flag set just before the workbench starts.
 */
package net.quarafen.ida_step;

import com.ibm.icu.text.Collator;

import java.io.IOException;
import java.net.URL;
import java.security.GeneralSecurityException;

import net.quarafen.ida_step.installation.RegistrationStatus;
import net.quarafen.ida_step.installation.UpdateRegistrationStatusJob;
import net.quarafen.ida_step.l10n.IdaStepMessages;
import net.quarafen.repo_edit.services.LicensingService;

import org.eclipse.core.runtime.IBundleGroup;
import org.eclipse.core.runtime.IBundleGroupProvider;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.RetargetAction;

/**
 * This class controls all aspects of the application's execution
 */
public class Application implements IApplication {

	// Encoded public key used by the licensing service (placeholder)
	private static final byte[] APPLICATION_KEY = new byte[] {
		/* APPLICATION_KEY_PLACEHOLDER */
	};

	/**
	 * This is the feature whose bundle group supplies the product version in setVersionProperty.
	 */
	public static final String PRODUCT_MASTER_FEATURE = "net.quarafen.ida_step.licensed.feature";

	private static final String PRODUCT_VERSION_SYSTEM_PROPERTY = "ida-step.version";
	private static final String PRODUCT_VERSION_TEXT_SYSTEM_PROPERTY = "ida-step.version.text";

	/**
	 * getRegistrationStatus reads from this job, which start schedules only after the instance and
	 * feature checks pass.
	 */
	private final UpdateRegistrationStatusJob updateRegistrationStatusJob = new UpdateRegistrationStatusJob();

	/**
	 * The field is volatile so the unsynchronized first read in startingOnce() sees the write made
	 * in start.
	 */
	private volatile boolean startingOnce;

	private static Application instance;

	public Object start(IApplicationContext context) throws Exception
    {
        // The job touches the ICU Collator and RetargetAction on a background thread and discards
        // the results; setSystem keeps it out of progress views.
        Job warmupJob = new Job("Warmup...")
        {
			@Override
			protected IStatus run(IProgressMonitor monitor)
			{
				Collator.getInstance();
				new RetargetAction("action.warmup", "Warmup");
				return Status.OK_STATUS;
			}
        };
        warmupJob.setSystem(true);
        warmupJob.schedule();

        Display display = PlatformUI.createDisplay();

        OpenDocumentEventProcessor openDocumentEventProcessor = new OpenDocumentEventProcessor();
        // The listener is attached before the workbench exists, and the same processor is handed
        // to ApplicationWorkbenchAdvisor, so OpenDocument events delivered during startup still
        // reach it.
        display.addListener(SWT.OpenDocument, openDocumentEventProcessor);

        try
        {
            instance = this;
            // This ON_TOP shell serves only as the parent of error dialogs during the instance
            // check, and the finally block disposes it on every outcome.
            Shell shell = new Shell(display, SWT.ON_TOP);
            try
            {
				if(!checkForOtherInstance(shell))
				{
					// applicationRunning is signalled even on this early exit, before EXIT_OK is
					// returned.
					context.applicationRunning();
	            	return EXIT_OK;
				}
            }
            finally
            {
            	shell.dispose();
            }

            // If configureFeatures reports true and osgi.dev is unset (not a development launch),
            // start returns EXIT_RESTART; in a development launch startup simply continues.
            if(configureFeatures() && System.getProperty("osgi.dev") == null)
            {
            	context.applicationRunning();
            	return EXIT_RESTART;
            }
            updateRegistrationStatusJob.schedule();
            setVersionProperty();

            synchronized (Application.class)
            {
            	// The flag is written under the Application.class lock, the same lock
            	// startingOnce() takes to read and clear it.
            	startingOnce = true;
            }

            int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor(openDocumentEventProcessor));

            // A workbench restart becomes EXIT_RELAUNCH when the eclipse.exitdata property is set,
            // otherwise EXIT_RESTART.
            if (returnCode == PlatformUI.RETURN_RESTART)
            	return System.getProperty(ECLISE_PROP_EXITDATA) != null ? EXIT_RELAUNCH : EXIT_RESTART;
            else
            	return EXIT_OK;
        } finally
        {
            // This runs on every exit path, including the early returns, so instance never
            // outlives start.
            instance = null;
            if (!display.isDisposed())
                display.dispose();
        }
    }

	/**
	 * Returns false only when there is no instance location, when lock() reports the workspace is
	 * held, or when locking throws. If the location is unset and has no default, it returns true
	 * without taking any lock.
	 */
	private static boolean checkForOtherInstance(Shell shell) throws IOException
	{
		Location instanceLoc = Platform.getInstanceLocation();
		if(instanceLoc == null)
		{
			MessageDialog.openError(shell, IdaStepMessages.Application_msgDialogTitle_WorkSpaceIsMandatory,
					IdaStepMessages.Application_msgDialogMessage_Restart);
			return false;
		}

		boolean isSet = instanceLoc.isSet();
		if(!isSet)
		{
    		URL defaultUrl = instanceLoc.getDefault();
    		if(defaultUrl != null)
    		{
    			// The location is set with lock=false, because locking is done separately by
    			// lock() below.
    			instanceLoc.set(defaultUrl, false);
    			isSet = instanceLoc.isSet();
    		}
		}

		if(isSet)
		{
	        try
	        {
	        	// The workspace is already locked by another instance
	        	if(!instanceLoc.lock())
	        		return false;
	        } catch(IOException ex)
	        {
	            String msg = "Could not obtain lock for workspace location";
	            Activator.getDefault().getLog().log(new Status(
	                    IStatus.ERROR, Activator.PLUGIN_ID, 4, msg, ex));
	            MessageDialog.openError(shell, IdaStepMessages.Application_msgDialogTitle_InternalError, ex.getMessage());
				return false;
	        }
		}
		return true;
	}

	private static void setVersionProperty()
	{
		IBundleGroupProvider[] providers = Platform.getBundleGroupProviders();

		StringBuilder version = new StringBuilder();
		if(providers != null)
    		for(int i = 0; i < providers.length; i++)
    		{
				IBundleGroup[] bundleGroups = providers[i].getBundleGroups();
				for(int j=0; j < bundleGroups.length; j++)
				{
					IBundleGroup bundleGroup = bundleGroups[j];
					String groupId = bundleGroup.getIdentifier();
					if(PRODUCT_MASTER_FEATURE.equals(groupId))
					{
						String versionStr = bundleGroup.getProperty("appName");
						if(versionStr != null && versionStr.length() > 0)
						{
							// Only the text after the first non-breaking space is kept; without
							// one, the whole appName is used.
							int breakPos = versionStr.indexOf('\u00A0');
							if(breakPos >= 0)
								versionStr = versionStr.substring(breakPos + 1);
						}
						else
						{
							// An empty or missing appName falls back to the feature's own version.
							versionStr = bundleGroup.getVersion();
						}
						System.setProperty(PRODUCT_VERSION_SYSTEM_PROPERTY, versionStr);
						version.append("Version: ").append(versionStr);
						break;
					}
				}
    		}

		Object productBundleVersion = Platform.getProduct().getDefiningBundle().getHeaders().get("Bundle-Version");
		if(productBundleVersion != null)
			if(version.length() > 0)
				version.append(" (framework ").append(productBundleVersion).append(")");
			else
				version.append("Version: framework ").append(productBundleVersion);

		System.setProperty(PRODUCT_VERSION_TEXT_SYSTEM_PROPERTY, version.toString());
	}

	public static Application getInstance()
	{
		return instance;
	}

	public boolean startingOnce()
	{
		// The first read is unsynchronized; when it sees true, the value is read again and cleared
		// under the lock. Of several concurrent callers, only one gets true per start.
		boolean startingOnce = this.startingOnce;
		if(startingOnce)
			synchronized (Application.class)
			{
				startingOnce = this.startingOnce;
				this.startingOnce = false;
			}
		return startingOnce;
	}

    private static final String ECLISE_PROP_EXITDATA = "eclipse.exitdata";

	public boolean configureFeatures() throws IOException, GeneralSecurityException
	{
		// The features are passed as one space-separated string together with APPLICATION_KEY, and
		// any IOException or GeneralSecurityException propagates out of start.
		return LicensingService.getInstance().configureFeatures("org.eclipse.rcp"
				+ " org.eclipse.rcp.extensions.feature"
				+ " org.eclipse.equinox.executable"
				+ " net.quarafen.ida_step.feature",
				APPLICATION_KEY);
	}

	public RegistrationStatus getRegistrationStatus()
	{
		return updateRegistrationStatusJob.getRegistrationStatus();
	}

	public void stop()
    {
          // Does nothing when no workbench is running. Otherwise the workbench is closed
          // synchronously on the UI thread, with the display re-checked there because it may be
          // disposed before the runnable executes.
          final IWorkbench workbench = PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench() : null;
          if (workbench == null)
              return;
          final Display display = workbench.getDisplay();
          display.syncExec(new Runnable()
          {
              public void run()
              {
                  if (!display.isDisposed())
                      workbench.close();
              }
          });
    }
}
