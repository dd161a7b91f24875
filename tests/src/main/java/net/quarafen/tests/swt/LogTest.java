package net.quarafen.tests.swt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.equinox.log.Logger;
import org.eclipse.swt.internal.patch.Log;
import org.junit.jupiter.api.Test;

class LogTest {

	@Test
	void loggerIsTheEquinoxLogger() {
		Logger logger = Log.getLogger();
		assertEquals("org.eclipse.equinox.logger", logger.getName());
	}
}
