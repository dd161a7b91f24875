/*
 * Checks that a message logged through SWT's patch Log reaches the platform log. A Platform log
 * listener collects statuses while the message is logged, and the test then looks for that exact
 * message among them.
 */
package net.quarafen.tests.swt;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.internal.patch.Log;
import org.junit.jupiter.api.Test;

class LogTest {

	@Test
	void aMessageLoggedThroughTheLoggerReachesThePlatformLog() {
		List<IStatus> logged = new ArrayList<IStatus>();
		ILogListener listener = (status, plugin) -> logged.add(status);
		Platform.addLogListener(listener);
		try {
			// The listener is removed in finally, before the assertion, so the status must arrive
			// during this call for the test to pass.
			Log.getLogger().log(2, "logged by the SWT patch");
		} finally {
			Platform.removeLogListener(listener);
		}
		// If no status matches, the message supplier prints every status that was collected.
		assertTrue(logged.stream().anyMatch(status -> "logged by the SWT patch".equals(status.getMessage())), logged::toString);
	}
}
