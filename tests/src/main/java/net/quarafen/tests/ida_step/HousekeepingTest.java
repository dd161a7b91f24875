/*
 * Checks the application's cleanup of workbench state. A setup-tagged test plants a perspective
 * that names a missing view and a workbench.xml that does the same; after the restart the stale
 * perspective and the file must be gone while the valid perspective stays. Other tests run the
 * model cleanup job against two part descriptors and read the update policy through the
 * application's URL scheme.
 */
package net.quarafen.tests.ida_step;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.quarafen.ida_step.MApplicationCleanupJob;
import net.quarafen.tests.TestApplication;
import net.quarafen.tests.UI;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.descriptor.basic.MPartDescriptor;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.ui.IWorkbenchWindow;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/**
 * What the application cleans up at start.
 */
class HousekeepingTest {

	/**
	 * workbench.xml lives in the state location of the org.eclipse.ui.workbench bundle.
	 */
	private static File workbenchXml() {
		return new File(Platform.getStateLocation(Platform.getBundle("org.eclipse.ui.workbench")).toFile(), "workbench.xml");
	}

	/**
	 * Instance-scope preferences of the workbench are stored in this file under the runtime
	 * bundle's state location.
	 */
	private static File workbenchPrefs() {
		return new File(Platform.getStateLocation(Platform.getBundle("org.eclipse.core.runtime")).toFile(),
				".settings/org.eclipse.ui.workbench.prefs");
	}

	@Test
	@Tag(TestApplication.SETUP)
	void plantStaleState() throws Exception {
		// The perspective list names two perspectives; only "dropped" refers to a view that no
		// bundle supplies.
		IEclipsePreferences prefs = InstanceScope.INSTANCE.getNode("org.eclipse.ui.workbench");
		prefs.put("perspectives", "kept dropped");
		prefs.put("kept_persp", "<perspective/>");
		prefs.put("dropped_persp", "<perspective><view id=\"no.such.view\"/></perspective>");
		// flush writes the preferences to disk now, so the next start finds them.
		prefs.flush();
		Files.writeString(workbenchXml().toPath(),
				"<workbench><window><page><views><view id=\"no.such.view\"/></views></page></window></workbench>");
	}

	@Test
	void staleStateIsGoneAfterTheRestart() throws Exception {
		// The preference file is read as plain properties, which shows what is on disk after the
		// cleanup.
		Properties prefs = new Properties();
		try (InputStream in = new FileInputStream(workbenchPrefs())) {
			prefs.load(in);
		}
		// Dropping the stale perspective turns the list "kept dropped" into "kept" and removes its
		// "dropped_persp" key.
		assertEquals("kept", prefs.getProperty("perspectives"));
		assertNotNull(prefs.getProperty("kept_persp"));
		assertNull(prefs.getProperty("dropped_persp"));
		assertFalse(workbenchXml().exists());
	}

	@Test
	void cleanupJobRemovesDescriptorsOfMissingBundles() throws Exception {
		IWorkbenchWindow window = UI.window();
		MApplication application = window.getService(MApplication.class);
		List<String> ids = new ArrayList<String>();
		// Model elements are created and added on the UI thread.
		UI.sync(() -> {
			EModelService models = window.getService(EModelService.class);
			// One descriptor per bundle: no.such.bundle is not installed, org.eclipse.ui is.
			for (String bundle : new String[] { "no.such.bundle", "org.eclipse.ui" }) {
				MPartDescriptor descriptor = models.createModelElement(MPartDescriptor.class);
				descriptor.setElementId("net.quarafen.tests.from." + bundle);
				descriptor.getPersistedState().put("originalCompatibilityViewBundle", bundle);
				application.getDescriptors().add(descriptor);
			}
			return null;
		});
		// schedule followed by join ensures the job has finished before the descriptors are read
		// back.
		MApplicationCleanupJob job = new MApplicationCleanupJob(window);
		job.schedule();
		job.join();
		UI.sync(() -> {
			for (MPartDescriptor descriptor : application.getDescriptors())
				ids.add(descriptor.getElementId());
			return null;
		});
		assertFalse(ids.contains("net.quarafen.tests.from.no.such.bundle"), ids::toString);
		// The descriptor from an installed bundle must survive the cleanup.
		assertEquals(true, ids.contains("net.quarafen.tests.from.org.eclipse.ui"));
	}

	@Test
	void urlHandlerAnswersWithTheUpdatePolicy() throws Exception {
		// The part after "#" must come back as the last path segment of the url attribute in the
		// returned policy.
		try (InputStream in = new URL("ida-step:update-policy.xml#1234-abcd").openStream()) {
			String policy = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update-policy>\n\t<url-map pattern=\"*\"\n"
					+ "\t\turl=\"https://licensing.example/services/v2/update/1234-abcd\"/>\n</update-policy>", policy);
		}
	}
}
