/*
 * Passes warnings and errors to the bundle log through Activator, which tags each status with the
 * bundle's plugin id.
 */
package net.quarafen.repo_edit.internal.util;

import net.quarafen.repo_edit.base.Activator;

import org.eclipse.core.runtime.IStatus;

/**
 * Logging helpers of the bundle's internal code.
 */
public final class Utils {

	private Utils() {
	}

	/**
	 * Activator has no warning helper, so the severity is passed directly.
	 */
	public static void logWarning(String message, Throwable ex) {
		Activator.log(IStatus.WARNING, message, ex);
	}

	public static void logError(String message, Throwable ex) {
		Activator.logError(message, ex);
	}
}
