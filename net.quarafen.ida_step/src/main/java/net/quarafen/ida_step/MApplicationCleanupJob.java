/*
 * Deletes part descriptors from the application model whose persisted state names a view bundle
 * that is not installed in the running framework. run executes as a background system job, checks
 * each descriptor against the set of installed bundle symbolic names, and posts the removal of the
 * collected indices to the display thread.
 */
package net.quarafen.ida_step;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.descriptor.basic.MPartDescriptor;
import org.eclipse.swt.SWTException;
import org.eclipse.ui.IWorkbenchWindow;
import org.osgi.framework.Bundle;

/**
 * Removes part descriptors from the application model whose originating view bundle is not installed.
 */
public class MApplicationCleanupJob extends Job {
	/**
	 * Persisted-state key whose value is compared with installed bundle symbolic names;
	 * descriptors without this key are always kept.
	 */
	private static final String STATE_VIEW_BUNDLE = "originalCompatibilityViewBundle";
	
	private final IWorkbenchWindow window;
	
	public MApplicationCleanupJob(IWorkbenchWindow window) {
		super("Cleaning up MApplication");
		this.setSystem(true);
		this.window = window;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		MApplication applicationModel = window.getService(MApplication.class);
		if (applicationModel == null) {
			// Without the model or the bundle list the job cancels and changes nothing.
			return Status.CANCEL_STATUS;
		}
		
		Collection<String> availableBundleNames = collectAvailableBundleNames();
		if (availableBundleNames == null) {
			return Status.CANCEL_STATUS;
		}
		
		List<MPartDescriptor> partDescriptors = applicationModel.getDescriptors();

		int[] invalidDescriptors = null;
		int invalidDescriptorCount = 0;
		for (int i = 0, size = partDescriptors.size(); i < size; i++) {
			MPartDescriptor partDescriptor = partDescriptors.get(i);
			
			String viewBundle = partDescriptor.getPersistedState().get(STATE_VIEW_BUNDLE);
			if (viewBundle != null) {
				if (! availableBundleNames.contains(viewBundle)) {
					if (invalidDescriptorCount == 0) {
						// Allocated on the first mismatch with room for every descriptor, so each
						// later index fits.
						invalidDescriptors = new int[size];
					}
					invalidDescriptors[invalidDescriptorCount++] = i;
				}
			}
		}
		
		if (invalidDescriptorCount != 0) {
			final int[] descriptorsToRemove = invalidDescriptors;
			final int removeCount = invalidDescriptorCount;
			try {
				window.getWorkbench().getDisplay().asyncExec(new Runnable() {
					public void run() {
						if (window.getWorkbench().isClosing()) {
							return;
						}
						
						// Indices are ascending; each removal shifts the following ones down by one
						int offset = 0;
						for (int k = 0; k < removeCount; k++) {
							// With indices 2 and 5, the first removal takes index 2 and the second
							// takes 5 - 1 = 4, which now holds the former element 5.
							partDescriptors.remove(descriptorsToRemove[k] + offset--);
						}
					}
				});
			} catch (SWTException e) {
				// Display may already be disposed
			}
		}
		
		// OK is returned as soon as the removal is posted, before it has run.
		return Status.OK_STATUS;
	}

	/**
	 * Returns the symbolic names of all bundles seen by this plug-in's bundle context, or null
	 * while the activator or its bundle is unavailable.
	 */
	private static Collection<String> collectAvailableBundleNames() {
		Activator activator = Activator.getDefault();
		if (activator == null) {
			return null;
		}
		Bundle activatorBundle = activator.getBundle();
		if (activatorBundle == null) {
			return null;
		}
		
		Collection<String> bundleNames = new HashSet<>();
		for (Bundle bundle: activatorBundle.getBundleContext().getBundles()) {
			bundleNames.add(bundle.getSymbolicName());
		}
		
		return bundleNames;
	}
}
