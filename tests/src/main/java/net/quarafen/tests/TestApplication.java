package net.quarafen.tests;

import static org.junit.platform.engine.discovery.DiscoverySelectors.selectClass;

import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.junit.jupiter.engine.JupiterTestEngine;
import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.launcher.Launcher;
import org.junit.platform.launcher.core.LauncherConfig;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.junit.platform.launcher.listeners.SummaryGeneratingListener;
import org.junit.platform.launcher.listeners.TestExecutionSummary;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Runs the *Test classes of this bundle with JUnit 5 inside the assembled runtime. With the system
 * property tests.application set, that application (the product's) runs on the main thread while
 * the tests run beside it; the tests that need its workbench wait for it (see UI).
 */
public class TestApplication implements IApplication {

	private volatile TestExecutionSummary summary;

	@Override
	public Object start(IApplicationContext context) throws Exception {
		Thread runner = new Thread(this::runTests, "tests");
		String appId = System.getProperty("tests.application");
		if (appId == null) {
			runner.run();
		} else {
			runner.setDaemon(true);
			runner.start();
			IConfigurationElement run = Platform.getExtensionRegistry()
					.getExtension("org.eclipse.core.runtime.applications", appId)
					.getConfigurationElements()[0].getChildren("run")[0];
			Object result = ((IApplication) run.createExecutableExtension("class")).start(context);
			// the application asked for a restart before the tests could run: the start script restarts
			if (summary == null && Integer.valueOf(EXIT_RESTART).equals(result))
				return result;
			runner.join();
		}
		return summary.getTotalFailureCount() == 0 ? EXIT_OK : Integer.valueOf(1);
	}

	private void runTests() {
		try {
			Bundle bundle = FrameworkUtil.getBundle(getClass());
			List<DiscoverySelector> selectors = new ArrayList<>();
			Enumeration<URL> entries = bundle.findEntries("/net", "*Test.class", true);
			while (entries != null && entries.hasMoreElements()) {
				String path = entries.nextElement().getPath();
				selectors.add(selectClass(bundle.loadClass(path.substring(1, path.length() - 6).replace('/', '.'))));
			}
			Launcher launcher = LauncherFactory.create(LauncherConfig.builder()
					.enableTestEngineAutoRegistration(false).enableLauncherSessionListenerAutoRegistration(false)
					.enableLauncherDiscoveryListenerAutoRegistration(false).enablePostDiscoveryFilterAutoRegistration(false)
					.enableTestExecutionListenerAutoRegistration(false).addTestEngines(new JupiterTestEngine()).build());
			SummaryGeneratingListener listener = new SummaryGeneratingListener();
			launcher.execute(LauncherDiscoveryRequestBuilder.request().selectors(selectors).build(), listener);
			TestExecutionSummary result = listener.getSummary();
			PrintWriter out = new PrintWriter(System.out, true);
			result.printFailuresTo(out, 20);
			result.printTo(out);
			out.println(result.getTestsSucceededCount() + " passed, " + result.getTotalFailureCount() + " failed");
			summary = result;
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(1);
		} finally {
			UI.closeWorkbench();
		}
	}

	@Override
	public void stop() {
	}
}
