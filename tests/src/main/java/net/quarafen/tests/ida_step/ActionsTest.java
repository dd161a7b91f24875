/*
 * Runs actions registered for the menus through UI.openDialog, which fires each one asynchronously
 * and returns the modal shell that it opens. The tests inspect that shell on the UI thread and
 * close it in finally, so no dialog is left open for the next test.
 */
package net.quarafen.tests.ida_step;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.quarafen.tests.UI;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.ActionFactory;
import org.junit.jupiter.api.Test;

/**
 * Actions that the action bar advisor registers, run as the menus run them.
 */
class ActionsTest {

	@Test
	void preferencesOpensThePreferenceDialog() throws Exception {
		// A JFace window stores itself as its shell's data, so the shell's data shows which kind
		// of dialog opened.
		Shell dialog = UI.openDialog(UI.action("window/" + ActionFactory.PREFERENCES.getId()));
		try {
			assertTrue(UI.sync(() -> dialog.getData() instanceof PreferenceDialog));
		} finally {
			UI.exec(dialog::close);
		}
	}

	@Test
	void aboutShowsTheVersionTextThatTheApplicationSet() throws Exception {
		// The application sets this property; its value must appear somewhere in the about
		// dialog's styled texts.
		String version = System.getProperty("ida-step.version.text");
		assertTrue(version.startsWith("Version: framework 1.0.0"), version);
		Shell dialog = UI.openDialog(UI.action("help/" + ActionFactory.ABOUT.getId()));
		try {
			// On failure, the message supplier reads the dialog's text again so the report shows
			// what it held.
			assertTrue(UI.sync(() -> text(dialog).contains(version)), () -> UI.sync(() -> text(dialog)));
		} finally {
			UI.exec(dialog::close);
		}
	}

	/**
	 * Concatenates the text of every StyledText under the control, depth first; other controls add
	 * nothing.
	 */
	private static String text(Control control) {
		StringBuilder text = new StringBuilder();
		if (control instanceof StyledText)
			text.append(((StyledText) control).getText());
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				text.append(text(child));
		return text.toString();
	}
}
