/*
 * Sets the osgi.checkConfiguration system property to true the first time a bundle is uninstalled,
 * or is installed by the update configurator bundle, then ignores every later event.
 */
package net.quarafen.ida_step.osgi.helper.internal;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.SynchronousBundleListener;

public class BundleInstallListener implements SynchronousBundleListener {

	private static final String CONFIGURATOR_ORIGIN = "org.eclipse.update.configurator";
	private static final String OSGI_CHECK_CONFIGURATION = "osgi.checkConfiguration";

	private boolean done = false;
	
	public BundleInstallListener() {
	}

	public void bundleChanged(final BundleEvent event) {
		// The flag only ever turns true and the property is never reset here, so later events have
		// nothing left to do.
		if( done )
			return;
		switch( event.getType() ) {
			case BundleEvent.INSTALLED: {
				final Bundle origin = event.getOrigin();
				// An install with no origin, or from any other bundle, leaves done false, so the
				// listener keeps watching.
				if( origin != null && CONFIGURATOR_ORIGIN.equals(
					origin.getSymbolicName() ) ) {
					// Make the framework re-check its configuration on next start
					System.setProperty(OSGI_CHECK_CONFIGURATION, "true");
					done = true;
				}
				break;
			}
			case BundleEvent.UNINSTALLED: {
				System.setProperty(OSGI_CHECK_CONFIGURATION, "true");
				done = true;
				break;
			}
		}
	}

}
