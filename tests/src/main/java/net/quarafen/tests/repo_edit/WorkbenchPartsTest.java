/*
 * Tests workbench page providers, edit command enablement requests and a page-book view, using the
 * example plug-in's text editor. The tests open real files that file() writes into the user's
 * home. After each test, close shuts every extra window recorded in opened and closes all editors
 * of the active page. Work on the UI thread goes through UI.exec and UI.sync, and settle gives
 * queued and asynchronous work time to finish.
 */
package net.quarafen.tests.repo_edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.quarafen.example.editor.FileInput;
import net.quarafen.example.editor.TextEditor;
import net.quarafen.example.editor.TextView;
import net.quarafen.repo_edit.part.IWorkbenchPageProvider;
import net.quarafen.repo_edit.part.SameWorkbenchPageProvider;
import net.quarafen.repo_edit.part.SingleEditorWorkbenchPageProvider;
import net.quarafen.repo_edit.services.EditCommandEnablementUpdateService;
import net.quarafen.tests.UI;

import org.eclipse.core.runtime.Path;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.Selector;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.part.MessagePage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.osgi.service.event.EventHandler;

/**
 * The workbench parts of repo_edit, with the example plug-in's editor.
 */
class WorkbenchPartsTest {

	/**
	 * Windows a test opens besides the main one; close shuts them after the test.
	 */
	private final List<IWorkbenchWindow> opened = new ArrayList<IWorkbenchWindow>();

	@AfterEach
	void close() throws Exception {
		IWorkbenchPage page = UI.window().getActivePage();
		UI.exec(() -> {
			opened.forEach(IWorkbenchWindow::close);
			page.closeAllEditors(false);
		});
	}

	/**
	 * Writes a file in the user's home whose content is its own name, replacing any earlier
	 * content; the view test relies on the text equalling the name.
	 */
	private static FileInput file(String name) throws Exception {
		File file = new File(System.getProperty("user.home"), name);
		Files.writeString(file.toPath(), name);
		return new FileInput(new Path(file.getPath()));
	}

	@Test
	void pageProvidersKeepOrFindThePageOfAnEditor() throws Exception {
		IWorkbenchPage page = UI.window().getActivePage();
		FileInput a = file("a.txt"), b = file("b.txt");
		// With no other contribution, the registry is expected to hand out a
		// SameWorkbenchPageProvider.
		assertTrue(IWorkbenchPageProvider.REGISTRY.getInstance() instanceof SameWorkbenchPageProvider);

		SingleEditorWorkbenchPageProvider single = new SingleEditorWorkbenchPageProvider();
		// With no editor open, the first input stays on the given page.
		UI.exec(() -> page.closeAllEditors(false));
		assertSame(page, UI.sync(() -> single.getPageForNewEditor(page, a, TextEditor.ID)));
		UI.sync(() -> page.openEditor(a, TextEditor.ID));
		// An input already open on the page keeps that page.
		assertSame(page, UI.sync(() -> single.getPageForNewEditor(page, a, TextEditor.ID)));
		// another input goes to another window
		IWorkbenchPage other = UI.sync(() -> single.getPageForNewEditor(page, b, TextEditor.ID));
		// Recorded at once, so close shuts the new window even if the next assertion fails.
		opened.add(other.getWorkbenchWindow());
		assertNotSame(page, other);
	}

	@Test
	void editCommandEnablementRequestsCollapseIntoOneEvent() throws Exception {
		IWorkbenchWindow window = UI.window();
		IEventBroker broker = window.getService(IEventBroker.class);
		List<Object> requests = new ArrayList<Object>();
		// the workbench asks for updates of its own too; the service's requests carry a selector
		EventHandler handler = event -> {
			if (event.getProperty(IEventBroker.DATA) instanceof Selector)
				requests.add(event.getProperty(IEventBroker.DATA));
		};
		broker.subscribe(UIEvents.REQUEST_ENABLEMENT_UPDATE_TOPIC, handler);
		try {
			// requests of earlier tests may still be on their way (the broker delivers later)
			settle();
			requests.clear();
			// Two calls in a row, which the service is expected to merge into a single request.
			EditCommandEnablementUpdateService.getInstance().updateEnablement(window);
			EditCommandEnablementUpdateService.getInstance().updateEnablement(window);
			// Waits up to 50 settle rounds, at least ten seconds, for the first request, then one
			// more round so that a late second request would still be counted.
			for (int i = 0; i < 50 && requests.isEmpty(); i++)
				settle();
			settle();
		} finally {
			// Unsubscribing in finally stops the handler from collecting events after the test,
			// even when it fails.
			broker.unsubscribe(handler);
		}
		assertEquals(1, requests.size());
	}

	/** Lets the UI thread run its queued work twice over and the broker deliver. */
	private static void settle() throws InterruptedException {
		// Each empty exec only returns once the UI thread has reached it, so work queued earlier
		// has run by then.
		for (int i = 0; i < 3; i++)
			UI.exec(() -> {
			});
		// The sleep gives the broker time to deliver events it posts later.
		Thread.sleep(200);
	}

	@Test
	void pageBookViewFollowsTheEditors() throws Exception {
		IWorkbenchPage page = UI.window().getActivePage();
		FileInput a = file("a.txt"), b = file("b.txt");
		TextView view = (TextView) UI.sync(() -> page.showView(TextView.ID));
		UI.exec(() -> page.closeAllEditors(false));
		// With no editor open, the view shows its message page.
		assertTrue(UI.sync(() -> view.getCurrentPage() instanceof MessagePage));
		IEditorPart first = UI.sync(() -> page.openEditor(a, TextEditor.ID));
		assertEquals("a.txt", shown(view));
		UI.sync(() -> page.openEditor(b, TextEditor.ID));
		assertEquals("b.txt", shown(view));
		// Activating the first editor again is expected to switch the view back to that editor's
		// page and its text.
		UI.exec(() -> page.activate(first));
		assertEquals("a.txt", shown(view));
	}

	private static String shown(TextView view) {
		// The current page's control is expected to be a Text holding the file's content, which
		// file() made equal to its name.
		return UI.sync(() -> ((Text) view.getCurrentPage().getControl()).getText());
	}
}
