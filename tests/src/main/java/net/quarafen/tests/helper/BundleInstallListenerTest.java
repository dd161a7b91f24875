/*
 * Checks the bundle listener that the helper bundle registers. The tests expect the property
 * osgi.checkConfiguration to become "true" when a bundle is uninstalled or when the update
 * configurator installs one, and to stay unset when another bundle installs one. Before each test
 * the helper restarts and the property is cleared, so only events from the test itself count. The
 * bundles installed are jars built in memory that hold nothing but a manifest.
 */
package net.quarafen.tests.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

/**
 * The listener that the helper bundle's activator registers at launch.
 */
class BundleInstallListenerTest {

	private static final String CHECK = "osgi.checkConfiguration";

	@BeforeEach
	void restartHelper() throws Exception {
		// a restart registers a new listener, which has not fired yet
		Bundle helper = Platform.getBundle("net.quarafen.ida_step.osgi.helper");
		// The helper must be active, otherwise stop and start would not bring up a fresh listener.
		assertEquals(Bundle.ACTIVE, helper.getState());
		helper.stop();
		helper.start();
		// Cleared after the restart, so a value set while restarting does not count toward the
		// test.
		System.clearProperty(CHECK);
	}

	@Test
	void otherInstallLeavesPropertyUninstallSetsIt() throws Exception {
		// Installing through this test bundle's own context is an install by a bundle other than
		// the configurator.
		BundleContext own = FrameworkUtil.getBundle(getClass()).getBundleContext();
		// The location string only names the bundle; its content comes from the stream.
		Bundle installed = own.installBundle("test:plain", bundleJar("net.quarafen.tests.plain"));
		assertNull(System.getProperty(CHECK));
		installed.uninstall();
		assertEquals("true", System.getProperty(CHECK));
	}

	@Test
	void installByConfiguratorSetsProperty() throws Exception {
		Bundle configurator = Platform.getBundle("org.eclipse.update.configurator");
		// A bundle's context exists only while it is starting or active, so the configurator is
		// started before its context is used.
		configurator.start();
		Bundle installed = configurator.getBundleContext().installBundle("test:configured", bundleJar("net.quarafen.tests.configured"));
		try {
			assertEquals("true", System.getProperty(CHECK));
		} finally {
			// The bundle is uninstalled in finally so it never stays installed; that also sets the
			// property, but only after the assertion.
			installed.uninstall();
		}
	}

	private static ByteArrayInputStream bundleJar(String symbolicName) throws IOException {
		Manifest manifest = new Manifest();
		Attributes attributes = manifest.getMainAttributes();
		attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		attributes.putValue("Bundle-ManifestVersion", "2");
		attributes.putValue("Bundle-SymbolicName", symbolicName);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Closing the stream right after construction gives a jar that holds only the manifest,
		// enough for the framework to install a bundle with that symbolic name.
		new JarOutputStream(out, manifest).close();
		return new ByteArrayInputStream(out.toByteArray());
	}
}
