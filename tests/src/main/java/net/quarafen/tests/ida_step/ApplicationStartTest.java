/*
 * Checks the started application: its top menus and file tool bar, the features recorded by the
 * update configurator in platform.xml, and the workspace lock that makes a second start end. The
 * menu and tool bar checks read the internal workbench window class, which is why restriction
 * warnings are suppressed.
 */
package net.quarafen.tests.ida_step;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.quarafen.ida_step.Application;
import net.quarafen.tests.UI;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.junit.jupiter.api.Test;

@SuppressWarnings("restriction")
class ApplicationStartTest {

	@Test
	void windowHasItsMenusAndFileToolBar() throws Exception {
		IWorkbenchWindow window = UI.window();
		List<String> menus = UI.sync(() -> {
			List<String> texts = new ArrayList<String>();
			for (MenuItem item : window.getShell().getMenuBar().getItems())
				texts.add(item.getText().replace("&", ""));
			return texts;
		});
		assertEquals(List.of("File", "Edit", "Window", "Help"), menus);
		// The file tool bar is found by its contribution id in the window's cool bar manager.
		assertNotNull(UI.sync(() -> ((WorkbenchWindow) window).getCoolBarManager2().find("org.eclipse.ui.workbench.file")));
	}

	@Test
	void featuresAreConfiguredOnceAndForAll() throws Exception {
		// the first start of this installation changed platform.xml and restarted; now nothing changes
		assertFalse(Application.getInstance().configureFeatures());
		// platform.xml lies under org.eclipse.update in the configuration area.
		String platformXml = Files.readString(new File(Platform.getConfigurationLocation().getURL().getPath(),
				"org.eclipse.update/platform.xml").toPath());
		assertTrue(platformXml.contains("MANAGED-ONLY"), platformXml);
		assertTrue(platformXml.contains("net.quarafen.ida_step.feature"), platformXml);
		// the configurator installed the plug-ins of the configured features, and only those
		assertTrue(Platform.getBundle("net.quarafen.ida_step").getLocation().startsWith("update@"));
		// A feature left out of the configuration must be absent from platform.xml, and so must
		// its plug-in from the running framework.
		assertFalse(platformXml.contains("try.licensed.feature"), platformXml);
		assertNull(Platform.getBundle("try.licensed"));
	}

	@Test
	void workspaceIsLockedAndASecondStartEnds() throws Exception {
		// Waiting for the window means the workspace is already in use and locked before the
		// second start begins.
		UI.window();
		assertTrue(Platform.getInstanceLocation().isLocked());
		// The launch script starts a second instance on the same workspace; it must end by itself
		// within 120 s with exit code 0.
		ProcessBuilder second = new ProcessBuilder("bash", System.getProperty("tests.script"),
				"-data", new File(Platform.getInstanceLocation().getURL().getPath()).getPath());
		second.environment().put("IDA_STEP_HOME", Platform.getInstallLocation().getURL().getPath());
		// Both output streams go to one log in the home folder, so the second start's messages can
		// be read after a failure.
		second.redirectErrorStream(true).redirectOutput(new File(System.getProperty("user.home"), "second-start.log"));
		Process process = second.start();
		assertTrue(process.waitFor(120, TimeUnit.SECONDS));
		assertEquals(0, process.exitValue());
	}
}
