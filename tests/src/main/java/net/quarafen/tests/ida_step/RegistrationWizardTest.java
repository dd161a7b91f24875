/*
 * Drives the registration wizard against a local license server that the test application starts;
 * the tests expect that server to refuse validate and activate calls and to log them to
 * license-server.log in the home folder. Tests open the wizard from the help menu action, wait
 * until it runs no operation before every click or read, fill the current page's editable texts by
 * position, and check pages, messages, the files written and the server log. After each test the
 * wizard closes and the installed, offline and backup license files are deleted. A BEFORE_RESTART
 * test finds the wizard opened at start and turns its warnings off for later starts.
 */
package net.quarafen.tests.ida_step;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.quarafen.ida_step.Activator;
import net.quarafen.ida_step.Application;
import net.quarafen.ida_step.actions.ShowShopSourceProvider;
import net.quarafen.ida_step.installation.OfflineRegInFilesPage;
import net.quarafen.ida_step.installation.RegistrationPage;
import net.quarafen.ida_step.installation.RegistrationStatus;
import net.quarafen.ida_step.installation.RegistrationStatus.LicenseStatus;
import net.quarafen.repo_edit.services.LicensingService;
import net.quarafen.tests.TestApplication;
import net.quarafen.tests.UI;

import org.eclipse.core.runtime.Platform;
import org.eclipse.help.HelpSystem;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPersistentPreferenceStore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/**
 * The registration wizard against the license server stand-in, which the test application starts.
 */
class RegistrationWizardTest {

	/**
	 * The license number typed into the first page; the tests expect it back in the server's
	 * refusal and in the registration file.
	 */
	private static final String LICENSE = "ABCDE-12345-ABCDE-12345-ABCDE";
	/**
	 * Folder in the configuration area that holds license.lic and its .bak backup.
	 */
	private final File licenseDir = new File(Platform.getConfigurationLocation().getURL().getPath(), "net.quarafen.repo_edit.base");
	/**
	 * Shell of the wizard opened by the current test; null in tests that open none.
	 */
	private Shell wizard;

	@AfterEach
	void closeWizard() throws Exception {
		// Waiting first keeps the close from cutting into an operation the wizard is still
		// running.
		waitIdle();
		if (wizard != null)
			UI.exec(() -> {
				// A finished wizard may already be disposed, so it is closed only if it still
				// exists.
				if (!wizard.isDisposed())
					wizard.close();
			});
		LicensingService.getInstance().deleteLicense();
		LicensingService.getInstance().deleteOfflineLicense();
		new File(licenseDir, "license.lic.bak").delete();
	}

	@Test
	@Tag(TestApplication.BEFORE_RESTART)
	void opensAtStartWhileTheLicenseIsNotOkAndShowsItsStatus() throws Exception {
		// The wizard opened by itself at start, so the test waits for a shell whose data is a
		// WizardDialog.
		wizard = UI.waitForShell(shell -> shell.getData() instanceof WizardDialog);
		assertTrue(page() instanceof RegistrationPage);
		assertNotNull(UI.sync(() -> UI.find(wizard, Label.class, l -> l.getText().equals("No license is installed."))));
		// the shop link stays hidden: the stand-in refused the page's validate call
		assertEquals("", UI.sync(() -> UI.find(wizard, Link.class, l -> true).getText()));
		assertTrue(serverLog().contains("refused /services/v2/validate/"), serverLog());
		// the warnings go off for the rest of the tests, so the next start shows no wizard
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		store.setValue("net.quarafen.ida_step.registration_page.show_registration_warnings", false);
		((IPersistentPreferenceStore) store).save();
	}

	@Test
	void doesNotOpenAtStartWhenWarningsAreOff() throws Exception {
		// the start's tasks wait on the UI thread, the wizard among them
		Shell window = UI.window().getShell();
		// An empty exec returns only once the UI thread has run it, after the work queued before
		// it.
		UI.exec(() -> {
		});
		// No shell of the display belongs to a WizardDialog.
		assertFalse(UI.sync(() -> Arrays.stream(window.getDisplay().getShells()).anyMatch(shell -> shell.getData() instanceof WizardDialog)));
	}

	@Test
	void onlineActivationIsRefusedWithTheServersMessage() throws Exception {
		open();
		// Choosing the license number option leaves Finish disabled until a number is typed.
		click("License number:");
		assertFalse(finishEnabled());
		UI.exec(() -> pageTexts().get(0).setText(LICENSE));
		assertTrue(finishEnabled());
		click(IDialogConstants.FINISH_LABEL);

		// The refused activation opens a dialog with this title that shows the server's reply in a
		// browser.
		Shell failed = UI.waitForShell(shell -> "Activation failed".equals(shell.getText()));
		Browser browser = UI.sync(() -> UI.find(failed, Browser.class, b -> true));
		String html = "";
		// The browser may fill its page later, so its text is polled for up to 100 × 100 ms = 10
		// s.
		for (int i = 0; i < 100 && !html.contains("License refused"); i++, Thread.sleep(100))
			html = UI.sync(browser::getText);
		// The dialog closes before the assertions, so a failure leaves no dialog behind.
		UI.exec(failed::close);
		assertTrue(html.contains("License refused") && html.contains(LICENSE), html);
		assertTrue(serverLog().contains("refused /services/v2/activate/"), serverLog());
		// A refused activation must not write license.lic.
		assertFalse(new File(licenseDir, "license.lic").exists());
	}

	@Test
	void offlineFirstStepWritesTheRegistrationFile() throws Exception {
		File regFile = new File(System.getProperty("user.home"), "registration.html");
		open();
		click("License number:");
		UI.exec(() -> pageTexts().get(0).setText(LICENSE));
		toOfflinePages();
		IWizardPage outPage = page();
		click("Write the registration file");
		// a name in the home folder is offered; without one the page says so
		assertTrue(UI.sync(() -> pageTexts().get(0).getText()).endsWith("IDA-STEP_" + LICENSE + ".html"));
		// Emptying the file name makes the page ask for one in its message.
		UI.exec(() -> pageTexts().get(0).setText(""));
		assertEquals("Choose the registration file to write.", UI.sync(() -> outPage.getMessage()));
		UI.exec(() -> pageTexts().get(0).setText(regFile.getPath()));
		// Next writes the registration file and moves to the page of the second step.
		click(IDialogConstants.NEXT_LABEL);
		assertTrue(page() instanceof OfflineRegInFilesPage);

		String html = Files.readString(regFile.toPath());
		// The host id expected in the file is the licensing service's own, read with null
		// arguments.
		String hostId = LicensingService.getInstance().getLicenseeInfoBytes(null, null).getHostId().toString();
		assertTrue(html.contains("value=\"" + LICENSE + "\""), html);
		assertTrue(html.contains("value=\"" + System.getProperty("os.name") + "\""), html);
		assertTrue(html.contains("<input type=\"hidden\" name=\"host-id\" value=\"" + hostId + "\">"), html);
		assertTrue(html.contains("<input type=\"hidden\" name=\"product-version\""), html);
		// The first step also stores the license number as the offline license.
		assertEquals(LICENSE, LicensingService.getInstance().loadOfflineLicense());
	}

	@Test
	void offlineSecondStepRefusesAnUndecodableLicense() throws Exception {
		File home = new File(System.getProperty("user.home"));
		File licFile = new File(home, "refused.lic");
		Files.writeString(licFile.toPath(), "not a license");
		// The two archives differ only in their entry name: site.xml or readme.txt.
		File noSite = zip(new File(home, "nosite.zip"), "readme.txt");
		File withSite = zip(new File(home, "site.zip"), "site.xml");
		open();
		click("License number:");
		UI.exec(() -> pageTexts().get(0).setText(LICENSE));
		toOfflinePages();
		// This choice skips the first step and goes straight to the page that takes the two files.
		click("I have the license file and the installation file already");
		click(IDialogConstants.NEXT_LABEL);
		UI.exec(() -> {
			pageTexts().get(0).setText(licFile.getPath());
			pageTexts().get(1).setText(noSite.getPath());
		});
		// Finish stays disabled while the archive lacks site.xml and turns enabled once it has
		// one.
		assertFalse(finishEnabled());
		UI.exec(() -> pageTexts().get(1).setText(withSite.getPath()));
		assertTrue(finishEnabled());
		// without an earlier license the refused one is removed
		click(IDialogConstants.FINISH_LABEL);
		// After the refusal the wizard stays open, and with no earlier license none is installed.
		waitIdle();
		assertFalse(UI.sync(() -> wizard.isDisposed()));
		assertFalse(new File(licenseDir, "license.lic").exists());
		assertEquals(LicenseStatus.MISSING, UI.sync(() -> {
			// A status built on the wizard shell reads the license state as the first page does.
			RegistrationStatus status = new RegistrationStatus(wizard);
			status.updateStatus();
			return status.getLicenseStatus();
		}));
		// an earlier license is restored
		LicensingService.getInstance().storeLicenseProperties(new ByteArrayInputStream("previous".getBytes()));
		// With license properties stored beforehand, the refused file must leave those properties
		// in license.lic.
		click(IDialogConstants.FINISH_LABEL);
		waitIdle();
		assertFalse(UI.sync(() -> wizard.isDisposed()));
		assertEquals("previous", Files.readString(new File(licenseDir, "license.lic").toPath()));
	}

	@Test
	void eachPageHasItsHelpContext() {
		// Maps each page's context suffix to a phrase its help text must contain; the empty suffix
		// is the first page's context.
		Map.of("", "the state of your license", "_2_page", "Choose how to register", "_3_page", "Write the registration file",
				"_4_page", "choose the license file").forEach((page, text) -> assertTrue(
						HelpSystem.getContext("net.quarafen.ida_step.registration_page_context" + page).getText().contains(text), page));
	}

	@Test
	void newsAndShopStopAtTheLicenceCheck() throws Exception {
		UI.window();
		// Without a valid license, the application offers no news, requests none from the server,
		// and keeps the shop hidden.
		assertFalse(Application.getInstance().getRegistrationStatus().isNewsPossible());
		assertFalse(serverLog().contains("/news/"), serverLog());
		assertEquals(Boolean.FALSE, ShowShopSourceProvider.getInstance().getCurrentState().get("net.quarafen.ida_step.showShop"));
	}

	private void open() throws Exception {
		// The action opens the wizard asynchronously and UI.openDialog returns its shell once it
		// shows.
		wizard = UI.openDialog(UI.action("help/registerAndInstallAction"));
		// the first page checks the license with the server as it shows
		Field running = WizardDialog.class.getDeclaredField("activeRunningOperations");
		// activeRunningOperations is a private counter of WizardDialog, read here through
		// reflection.
		running.setAccessible(true);
		// Waits up to 5 s for the first page's check to start, that is, for the counter to rise
		// above 0, then waitIdle waits for it to end.
		for (int i = 0; i < 50 && UI.sync(() -> running.getLong(wizard.getData()) == 0); i++)
			Thread.sleep(100);
		waitIdle();
	}

	/** From the first page to the page of the offline registration's first step. */
	private void toOfflinePages() throws Exception {
		// First page, then the choice of offline registration, then its first-step page.
		click(IDialogConstants.NEXT_LABEL);
		click("Offline registration");
		click(IDialogConstants.NEXT_LABEL);
	}

	/**
	 * Each click waits for the wizard to be idle, since a running operation can disable its
	 * buttons.
	 */
	private void click(String button) throws Exception {
		waitIdle();
		UI.click(wizard, button);
	}

	private IWizardPage page() throws Exception {
		waitIdle();
		return UI.sync(() -> ((WizardDialog) wizard.getData()).getCurrentPage());
	}

	/** Waits until the wizard runs no operation (the page's validate call, say). */
	private void waitIdle() throws Exception {
		// Tests that never open a wizard have nothing to wait for.
		if (wizard == null)
			return;
		Field running = WizardDialog.class.getDeclaredField("activeRunningOperations");
		running.setAccessible(true);
		// Polls for up to 300 × 100 ms = 30 s and stops early once the wizard is disposed.
		for (int i = 0; i < 300 && UI.sync(() -> !wizard.isDisposed() && running.getLong(wizard.getData()) > 0); i++)
			Thread.sleep(100);
	}

	private boolean finishEnabled() throws Exception {
		waitIdle();
		return UI.sync(() -> UI.find(wizard, Button.class, b -> b.getText().equals(IDialogConstants.FINISH_LABEL)).isEnabled());
	}

	/** The editable single-line texts of the current page, in order. */
	private List<Text> pageTexts() {
		List<Text> texts = new ArrayList<Text>();
		// Collects from the current page's control only, so the indexes 0 and 1 refer to that
		// page's texts.
		collect((Control) ((WizardDialog) wizard.getData()).getCurrentPage().getControl(), texts);
		return texts;
	}

	private static void collect(Control control, List<Text> texts) {
		// Only enabled, editable, single-line texts count, so read-only fields and multi-line
		// texts do not shift the indexes.
		if (control instanceof Text && (control.getStyle() & SWT.SINGLE) != 0 && ((Text) control).getEditable() && control.isEnabled())
			texts.add((Text) control);
		if (control instanceof org.eclipse.swt.widgets.Composite)
			for (Control child : ((org.eclipse.swt.widgets.Composite) control).getChildren())
				collect(child, texts);
	}

	private static String serverLog() throws Exception {
		return Files.readString(new File(System.getProperty("user.home"), "license-server.log").toPath());
	}

	/**
	 * Writes a zip with a single entry of the given name whose content is "<site/>".
	 */
	private static File zip(File file, String entry) throws Exception {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			out.putNextEntry(new ZipEntry(entry));
			out.write("<site/>".getBytes());
			out.closeEntry();
		}
		return file;
	}
}
