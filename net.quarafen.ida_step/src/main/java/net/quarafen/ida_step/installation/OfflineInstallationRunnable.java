package net.quarafen.ida_step.installation;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.update.ui.UpdateJob;

/**
 * Runnable for offline installation using a bundled update site.
 * Adds the update site inside the bundle zip file to the search scope of the observed update job.
 */
class OfflineInstallationRunnable implements IRunnableWithProgress, Observer {
	/**
	 * Nothing is added to the search scope until update() has received an UpdateJob. If run() is
	 * called earlier, it only calls monitor.done().
	 */
	private final File archiveFile;
	private UpdateJob updateJob;

	public OfflineInstallationRunnable(File archiveFile) {
		this.archiveFile = archiveFile;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			if (updateJob != null) {
				// "jar:" plus "!/" addresses the archive root, e.g. file:/tmp/a.zip becomes
				// jar:file:/tmp/a.zip!/. The files page requires site.xml at that root.
				URL archiveUrl = new URL(new StringBuilder("jar:").append(archiveFile.toURL().toString()).append("!/").toString()); //$NON-NLS-1$ //$NON-NLS-2$
				updateJob.getSearchRequest().getScope().addSearchSite("IDA-STEP", archiveUrl, new String[0]); //$NON-NLS-1$
			}
			monitor.done();
		} catch (MalformedURLException e) {
			// IRunnableWithProgress allows only these checked exceptions, so the URL error is
			// wrapped.
			throw new InvocationTargetException(e);
		}
	}

	/**
	 * Arguments other than an UpdateJob are ignored. The most recent UpdateJob replaces any
	 * earlier one.
	 */
	public void update(Observable o, Object arg) {
		if (arg instanceof UpdateJob) {
			updateJob = (UpdateJob)arg;
		}
	}
}
