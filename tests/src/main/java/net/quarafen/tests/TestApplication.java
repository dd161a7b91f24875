package net.quarafen.tests;

import static org.junit.platform.engine.discovery.DiscoverySelectors.selectClass;

import java.io.File;
import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;
import java.net.Socket;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.junit.jupiter.engine.JupiterTestEngine;
import org.junit.platform.engine.DiscoverySelector;
import org.eclipse.ui.PlatformUI;
import org.junit.platform.launcher.Launcher;
import org.junit.platform.launcher.TagFilter;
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
 * the tests run beside it; the tests that need its workbench wait for it (see UI). Then the tests
 * run in two rounds: those tagged "beforeRestart" first, and the setup steps (SETUP), then the
 * workbench restarts (the start script starts the application again) and the others run.
 */
public class TestApplication implements IApplication {

	public static final String BEFORE_RESTART = "beforeRestart";
	/** Steps that plant state for the round after the restart: the harness runs them before it, they count as no test. */
	public static final String SETUP = "setupBeforeRestart";

	/** The product's application that the tests run beside; null for none. */
	private String appId;
	private volatile boolean ran;
	private volatile boolean failed;
	private File firstRound;

	@Override
	public Object start(IApplicationContext context) throws Exception {
		startLicenseServer();
		Thread runner = new Thread(this::runTests, "tests");
		appId = System.getProperty("tests.application");
		firstRound = new File(Platform.getInstanceLocation().getURL().getPath(), ".tests-first-round");
		if (appId == null) {
			runner.run();
		} else {
			runner.setDaemon(true);
			runner.start();
			IConfigurationElement run = Platform.getExtensionRegistry()
					.getExtension("org.eclipse.core.runtime.applications", appId)
					.getConfigurationElements()[0].getChildren("run")[0];
			Object result = ((IApplication) run.createExecutableExtension("class")).start(context);
			// a restart asked for before the tests or after their first round: the start script restarts
			if (Integer.valueOf(EXIT_RESTART).equals(result) && (!ran || firstRound.exists()))
				return result;
			runner.join();
		}
		return failed ? Integer.valueOf(1) : EXIT_OK;
	}

	/**
	 * Starts the license server stand-in (tests.licenseServer: its source) on the port of the
	 * address that ida-step.license.server points the application at, for as long as this runs.
	 */
	private static void startLicenseServer() throws Exception {
		String source = System.getProperty("tests.licenseServer");
		if (source == null)
			return;
		URL address = new URL(System.getProperty("ida-step.license.server"));
		File log = new File(System.getProperty("user.home"), "license-server.log");
		log.getParentFile().mkdirs();
		Process server = new ProcessBuilder(ProcessHandle.current().info().command().get(), source,
				String.valueOf(address.getPort())).redirectErrorStream(true).redirectOutput(Redirect.appendTo(log)).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 300; i++) {
			try (Socket socket = new Socket(address.getHost(), address.getPort())) {
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("license server stand-in did not start");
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
			if (appId != null)
				UI.window();
			boolean restartFirst = appId != null && !firstRound.exists();
			LauncherDiscoveryRequestBuilder request = LauncherDiscoveryRequestBuilder.request().selectors(selectors);
			if (appId != null)
				request.filters(restartFirst ? TagFilter.includeTags(BEFORE_RESTART) : TagFilter.excludeTags(BEFORE_RESTART, SETUP));
			SummaryGeneratingListener listener = new SummaryGeneratingListener();
			launcher.execute(request.build(), listener);
			TestExecutionSummary result = listener.getSummary();
			PrintWriter out = new PrintWriter(System.out, true);
			result.printFailuresTo(out, 20);
			result.printTo(out);
			long passed = result.getTestsSucceededCount(), failures = result.getTotalFailureCount();
			ran = true;
			if (restartFirst) {
				SummaryGeneratingListener setup = new SummaryGeneratingListener();
				launcher.execute(LauncherDiscoveryRequestBuilder.request().selectors(selectors).filters(TagFilter.includeTags(SETUP)).build(), setup);
				setup.getSummary().printFailuresTo(out, 20);
				failures += setup.getSummary().getTotalFailureCount();
				Files.writeString(firstRound.toPath(), passed + " " + failures);
				UI.sync(() -> PlatformUI.getWorkbench().restart());
				return;
			}
			if (firstRound.exists()) {
				String[] counts = Files.readString(firstRound.toPath()).split(" ");
				firstRound.delete();
				passed += Long.parseLong(counts[0]);
				failures += Long.parseLong(counts[1]);
			}
			out.println(passed + " passed, " + failures + " failed");
			failed = failures > 0;
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(1);
		}
		UI.closeWorkbench();
	}

	@Override
	public void stop() {
	}
}
