/*
 * Drives the example editor plug-in through the running workbench from the test thread, sending
 * each widget and page call to the UI thread through UI. Tests open files from the home folder
 * through the contributed open action, edit them in the example view, and check the saved file,
 * the window title, the File menu's recent-files entries, or an editor opened by a session bus
 * call. After each test every editor closes without saving, so each test starts from an empty
 * page. The recent-files test reads the entries that openFilesForTheRecentFiles, tagged for setup,
 * leaves behind.
 */
package net.quarafen.tests.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.quarafen.example.editor.TextView;
import net.quarafen.repo_edit.part.IOpenAction2;
import net.quarafen.tests.TestApplication;
import net.quarafen.tests.UI;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/**
 * The application's jobs that rest on the editors of the content plug-ins, with the example plug-in.
 */
class ExampleEditorTest {

	/**
	 * Every file these tests write goes to the user.home folder, and only deleted.txt is removed
	 * again.
	 */
	private static final File HOME = new File(System.getProperty("user.home"));

	@AfterEach
	void closeEditors() throws Exception {
		// closeAllEditors(false) discards changes, so an editor left dirty by a failing test
		// raises no save prompt that would block the next test.
		IWorkbenchPage page = UI.window().getActivePage();
		UI.sync(() -> page.closeAllEditors(false));
	}

	@Test
	void newActionRanAtStartAndFromTheMenu() throws Exception {
		IWorkbenchPage page = UI.window().getActivePage();
		// The instance location is a file URL, so its path is the workspace folder where the new
		// action creates its untitled- files.
		File workspace = new File(org.eclipse.core.runtime.Platform.getInstanceLocation().getURL().getPath());
		// At least one untitled- file must already exist, because the new action runs once at
		// start.
		int before = workspace.list((dir, name) -> name.startsWith("untitled-")).length;
		assertTrue(before > 0, "the new action ran at start");
		// action(...) runs inside exec, so UI.action and its sync run on the UI thread, where
		// syncExec runs its code at once instead of waiting.
		UI.exec(() -> action("file/net.quarafen.example.editor.new").run());
		// Running the menu's new action adds exactly one file, e.g. 1 before gives 2 after, and
		// its editor becomes the active one.
		assertEquals(before + 1, workspace.list((dir, name) -> name.startsWith("untitled-")).length);
		assertTrue(UI.sync(() -> page.getActiveEditor().getTitle().startsWith("untitled-")));
	}

	@Test
	void textIsEditedInTheViewAndSaveAndCloseFollowTheTitle() throws Exception {
		// b.txt is opened before a.txt, so that closing a.txt later leaves b.txt as the top
		// editor.
		File other = new File(HOME, "b.txt");
		Files.writeString(other.toPath(), "other");
		File file = new File(HOME, "a.txt");
		Files.writeString(file.toPath(), "first");
		IWorkbenchPage page = UI.window().getActivePage();
		UI.exec(() -> open(other));
		UI.exec(() -> open(file));
		Text text = viewText();
		// The view shows the text of the top editor, and the shell title names that editor's file.
		assertEquals("first", UI.sync(text::getText));
		assertEquals("IDA-STEP - a.txt", title());

		// Changing the view's text makes the editor dirty, which puts a star before the file name
		// in the title; saving writes the text and drops the star.
		UI.exec(() -> text.setText("second"));
		assertEquals("IDA-STEP - *a.txt", title());
		IAction save = action("file/save");
		assertTrue(save.isEnabled());
		UI.exec(save::run);
		assertEquals("second", Files.readString(file.toPath()));
		assertEquals("IDA-STEP - a.txt", title());

		IAction close = action("file/close");
		assertTrue(close.isEnabled());
		UI.exec(close::run);
		// Closing a.txt brings b.txt to the top, and both the view and the title follow it.
		assertEquals("b.txt", UI.sync(() -> page.getActiveEditor().getTitle()));
		assertEquals("other", UI.sync(viewText()::getText));
		assertEquals("IDA-STEP - b.txt", title());
		UI.exec(close::run);
		assertNull(UI.sync(page::getActiveEditor));
		// Every editor is closed here, so the close action has nothing to act on and turns
		// disabled.
		UI.exec(() -> page.closeAllEditors(false));
		assertFalse(close.isEnabled());
		// The title can change after the editor closes, so it is polled for up to 50 × 100 ms = 5
		// s before the bare product title is asserted.
		for (int i = 0; i < 50 && !title().equals("IDA-STEP"); i++)
			Thread.sleep(100);
		assertEquals("IDA-STEP", title());
	}

	@Test
	@Tag(TestApplication.SETUP)
	void openFilesForTheRecentFiles() throws Exception {
		UI.window();
		// Files open in this order, so deleted.txt is the newest and older.txt the oldest in the
		// recent-files list.
		for (String name : new String[] { "older.txt", "newer.txt", "deleted.txt" }) {
			File file = new File(HOME, name);
			Files.writeString(file.toPath(), name);
			UI.exec(() -> open(file));
		}
	}

	@Test
	void recentFilesAreListedNewestFirstAndReopen() throws Exception {
		// Newest first means deleted.txt, newer.txt and older.txt take three consecutive indexes,
		// e.g. 4, 5 and 6.
		List<String> menu = UI.fileMenu();
		int deleted = entry(menu, "deleted.txt");
		assertTrue(deleted >= 0, menu::toString);
		assertEquals(deleted + 1, entry(menu, "newer.txt"), menu::toString);
		assertEquals(deleted + 2, entry(menu, "older.txt"), menu::toString);

		choose("older.txt");
		assertEquals("older.txt", UI.sync(() -> UI.window().getActivePage().getActiveEditor().getTitle()));
		assertEquals("older.txt", UI.sync(viewText()::getText));
		// Choosing an entry whose file no longer exists must remove that entry from the menu.
		new File(HOME, "deleted.txt").delete();
		choose("deleted.txt");
		assertEquals(-1, entry(UI.fileMenu(), "deleted.txt"));
	}

	@Test
	void fileHandedOverByTheSessionBusOpens() throws Exception {
		File file = new File(HOME, "handed.txt");
		Files.writeString(file.toPath(), "handed");
		UI.window();
		// gdbus calls the FileOpen method over the session bus with a one-element array holding
		// the file's path, written in the GVariant text form that gdbus reads.
		Process call = new ProcessBuilder("gdbus", "call", "--session", "--dest", "org.eclipse.swt.IDA-STEP",
				"--object-path", "/org/eclipse/swt", "--method", "org.eclipse.swt.FileOpen", "['" + file.getPath() + "']")
				.inheritIO().start();
		// gdbus must end within 30 s with exit code 0 before the editor is looked for.
		assertTrue(call.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, call.exitValue());
		// The editor opens after the call returns, so its presence is polled for up to 100 × 100
		// ms = 10 s.
		for (int i = 0; i < 100 && !editorOpen("handed.txt"); i++)
			Thread.sleep(100);
		assertTrue(editorOpen("handed.txt"));
	}

	private static boolean editorOpen(String name) throws InterruptedException {
		IWorkbenchPage page = UI.window().getActivePage();
		return UI.sync(() -> {
			// Editors are matched by the name on their reference, which is available without
			// restoring the editor.
			for (IEditorReference reference : page.getEditorReferences())
				if (reference.getName().equals(name))
					return true;
			return false;
		});
	}

	/**
	 * The checked exceptions of the lookup and the open are wrapped, so open can run inside a
	 * Runnable passed to UI.exec.
	 */
	private static void open(File file) {
		try {
			((IOpenAction2) action("file/net.quarafen.example.editor.open")).open(new Path(file.getPath()));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Wraps the checked exceptions of UI.action, so the lookup can be called from inside lambdas.
	 */
	private static IAction action(String path) {
		try {
			return UI.action(path);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text that the example's view shows for the editor on top. */
	private static Text viewText() throws InterruptedException {
		IWorkbenchPage page = UI.window().getActivePage();
		// The example view keeps one page per editor; the current page's control is the Text that
		// shows the top editor's content.
		return UI.sync(() -> (Text) ((TextView) page.findView(TextView.ID)).getCurrentPage().getControl());
	}

	private static String title() throws InterruptedException {
		return UI.sync(() -> UI.window().getShell().getText());
	}

	/** The index of the recent-files entry of the file name ("&amp;N name", a path may follow); -1 if none. */
	private static int entry(List<String> menu, String name) {
		// An entry matches "&", one digit, a space and the name with its dots escaped, plus an
		// optional two spaces and bracketed text, e.g. "&2 newer.txt" or "&1 a.txt  [/home/u]".
		for (int i = 0; i < menu.size(); i++)
			if (menu.get(i).matches("&\\d " + name.replace(".", "\\.") + "(  \\[.*\\])?"))
				return i;
		return -1;
	}

	/** Chooses the File menu's recent-files entry of the file name, as the user does it. */
	private static void choose(String text) throws InterruptedException {
		// The menu bar is read on the UI thread once, and the whole show, select and hide sequence
		// then runs in a single exec.
		Menu menuBar = UI.sync(() -> UI.window().getShell().getMenuBar());
		UI.exec(() -> {
			Menu menu = menuBar.getItem(0).getMenu();
			// The Show event lets the menu build its items, as it does when opened, before they
			// are searched.
			menu.notifyListeners(SWT.Show, new Event());
			for (MenuItem item : menu.getItems())
				if (item.getText().matches("&\\d " + text.replace(".", "\\.") + "(  \\[.*\\])?")) {
					// The Selection event runs the item as a user's click does; only the first
					// matching item is chosen.
					item.notifyListeners(SWT.Selection, new Event());
					break;
				}
			menu.notifyListeners(SWT.Hide, new Event());
		});
	}

}
