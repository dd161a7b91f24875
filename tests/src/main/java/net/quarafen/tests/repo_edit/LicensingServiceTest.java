/*
 * Exercises the LicensingService singleton against real files: a host id file in the user's home,
 * license.lic and its .bak copy in a bundle-named folder under the platform configuration
 * location, and an offline license. After each test, removeLicenseFiles deletes the license, the
 * offline license and the backup, so no test sees license files left by another. The first test
 * also checks the licensee XML, which must parse back into the same properties.
 */
package net.quarafen.tests.repo_edit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.UUID;

import net.quarafen.repo_edit.services.LicenseeInfo;
import net.quarafen.repo_edit.services.LicensingService;

import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LicensingServiceTest {

	/**
	 * All tests use the one instance that getInstance returns.
	 */
	private final LicensingService service = LicensingService.getInstance();
	/**
	 * The folder where the tests expect license.lic and license.lic.bak, named after the bundle,
	 * under the path of the configuration location's URL.
	 */
	private final File licenseDir = new File(Platform.getConfigurationLocation().getURL().getPath(), "net.quarafen.repo_edit.base");

	@AfterEach
	void removeLicenseFiles() {
		service.deleteLicense();
		service.deleteOfflineLicense();
		// The backup is removed by name, so no later test sees one left over.
		new File(licenseDir, "license.lic.bak").delete();
	}

	@Test
	void licenseeInfoHoldsTheHostIdAndThisMachine() throws Exception {
		// the tests' own home: the host id file that the application's start made goes first
		File home = new File(System.getProperty("user.home"));
		// Any file of exactly 16 bytes counts as a host id file, since a UUID read back as two
		// 8-byte longs is 16 bytes; this deletes every such file in the home directory, not only
		// the one the application wrote.
		for (File file : home.listFiles(file -> file.length() == 16))
			file.delete();
		LicenseeInfo first = service.getLicenseeInfoBytes("1.2", "LIC-1");
		// With both arguments null, the test expects no validate-host-id property.
		LicenseeInfo second = service.getLicenseeInfoBytes(null, null);

		// the host id is made once, in one file of the user's home
		File[] files = home.listFiles(file -> file.length() == 16);
		// Exactly one file shows the second call reused the id the first call wrote instead of
		// writing another.
		assertEquals(1, files.length);
		try (DataInputStream in = new DataInputStream(Files.newInputStream(files[0].toPath()))) {
			// The two longs, read in order as the most and then least significant bits, must
			// rebuild the host id that was reported.
			assertEquals(new UUID(in.readLong(), in.readLong()), first.getHostId());
		}
		assertEquals(first.getHostId(), second.getHostId());
		Properties props = first.getInfoProperties();
		assertTrue(props.containsKey("validate-host-id"));
		assertFalse(second.getInfoProperties().containsKey("validate-host-id"));
		assertEquals("LIC-1", props.getProperty("license-num"));
		assertEquals("1.2", props.getProperty("product-version"));
		assertEquals(System.getProperty("os.name"), props.getProperty("os-name"));
		assertEquals(System.getProperty("user.name"), props.getProperty("user-name"));
		// Network details are expected under keys starting with network-, whatever interfaces the
		// machine has.
		assertTrue(props.stringPropertyNames().stream().anyMatch(key -> key.startsWith("network-")));

		// the XML goes without DOCTYPE, and reads back with it put in again
		String xml = new String(first.getInfoBytes(), StandardCharsets.UTF_8);
		assertFalse(xml.contains("DOCTYPE"), xml);
		File xmlFile = File.createTempFile("licensee", ".xml");
		Files.write(xmlFile.toPath(), first.getInfoBytes());
		// Reading through a URLConnection on a temporary file shows the stored bytes are enough to
		// rebuild exactly the same Properties.
		assertEquals(props, service.loadLicenseValidationProperties(xmlFile.toURI().toURL().openConnection()));
		xmlFile.delete();
	}

	@Test
	void licenseFilesAreStoredRevertedAndDeleted() throws Exception {
		assertTrue(service.loadLicenseProperties().isEmpty());
		assertTrue(service.loadLicensedFeatures().isEmpty());

		service.storeLicenseProperties(new ByteArrayInputStream("first".getBytes()));
		service.storeLicenseProperties(new ByteArrayInputStream("second".getBytes()));
		// The second store replaces the file's contents rather than appending to them.
		assertArrayEquals("second".getBytes(), Files.readAllBytes(new File(licenseDir, "license.lic").toPath()));
		assertTrue(service.revertLicenseProperties());
		assertArrayEquals("first".getBytes(), Files.readAllBytes(new File(licenseDir, "license.lic").toPath()));
		// The test expects one level of revert: a second revert reports false.
		assertFalse(service.revertLicenseProperties());
		service.deleteLicense();
		assertFalse(new File(licenseDir, "license.lic").exists());

		// A non-ASCII character checks that the offline license text survives storing and loading
		// unchanged.
		service.storeOfflineLicense("N-\u00e9-1");
		assertEquals("N-\u00e9-1", service.loadOfflineLicense());
		service.deleteOfflineLicense();
		assertNull(service.loadOfflineLicense());
	}

	@Test
	void undecodableLicenseIsRefused() throws Exception {
		// Bytes that are not a readable license: storing them succeeds, and only loading is
		// expected to throw.
		service.storeLicenseProperties(new ByteArrayInputStream(new byte[] { 0, 4, 1, 2, 3, 4 }));
		assertThrows(RuntimeException.class, service::loadLicenseProperties);
	}
}
