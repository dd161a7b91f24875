/*
 * Supplies a shared Equinox Logger: when the class loads, it starts its own bundle if needed, then
 * looks up the ExtendedLogService through a tracker and keeps it; getLogger asks that service for
 * the logger named by the constant.
 */
package org.eclipse.swt.internal.patch;

import org.eclipse.equinox.log.ExtendedLogService;
import org.eclipse.equinox.log.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.framework.FrameworkUtil;
import org.osgi.util.tracker.ServiceTracker;

public class Log {

	private static final String EQUINOX_LOGGER_NAME = "org.eclipse.equinox.logger";

	private Log() {}

	private static final ExtendedLogService logService;

	static {
		Bundle bundle = FrameworkUtil.getBundle(Log.class);

		// The bundle context is available only once the bundle is starting or active.
		if (bundle.getState() != Bundle.ACTIVE && bundle.getState() != Bundle.STARTING) {
			try {
				bundle.start();
			} catch (BundleException e) {
				throw new RuntimeException(e);
			}
		}

		ServiceTracker logServiceTracker = new ServiceTracker(bundle.getBundleContext(), ExtendedLogService.class, null);

		logServiceTracker.open();
		// getService does not wait and returns only a service registered at this moment.
		logService = (ExtendedLogService) logServiceTracker.getService();
	}

	public static Logger getLogger() {
		return logService.getLogger(EQUINOX_LOGGER_NAME);
	}
}
