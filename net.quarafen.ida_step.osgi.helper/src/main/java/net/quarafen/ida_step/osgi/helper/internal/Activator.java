/*
 * Registers a bundle listener when this bundle starts and removes it on stop, keeping the bundle
 * context in a static field that getContext exposes to this package between start and stop.
 */
package net.quarafen.ida_step.osgi.helper.internal;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	private static BundleContext context;
	
	private BundleInstallListener bundleListener;

	static BundleContext getContext() {
		return context;
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext bundleContext) throws Exception {
		Activator.context = bundleContext;
		this.bundleListener = new BundleInstallListener();
		Activator.context.addBundleListener(bundleListener);
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext bundleContext) throws Exception {
		if( bundleListener!= null ) {
			Activator.context.removeBundleListener(bundleListener);
			bundleListener = null;
		}
		// Cleared only after the listener is removed, because removal goes through this context;
		// getContext returns null once stopped.
		Activator.context = null;
	}

}
