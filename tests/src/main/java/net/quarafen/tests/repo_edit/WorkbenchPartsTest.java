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
import net.quarafen.repo_edit.part.IWorkbenchPageProvider;
import net.quarafen.repo_edit.part.InputAwarePageBookView;
import net.quarafen.repo_edit.part.SameWorkbenchPageProvider;
import net.quarafen.repo_edit.part.SingleEditorWorkbenchPageProvider;
import net.quarafen.repo_edit.services.EditCommandEnablementUpdateService;
import net.quarafen.tests.UI;

import org.eclipse.core.runtime.Path;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.Selector;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.IPageBookViewPage;
import org.eclipse.ui.part.MessagePage;
import org.eclipse.ui.part.Page;
import org.eclipse.ui.part.PageBook;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.osgi.service.event.EventHandler;

/**
 * The workbench parts of repo_edit, with the example plug-in's editor.
 */
class WorkbenchPartsTest {

	/** A page book view that shows the name of the active editor's input; this bundle registers it. */
	public static class InputNameView extends InputAwarePageBookView {
		@Override
		protected IPage createDefaultPage(PageBook book) {
			MessagePage page = new MessagePage();
			initPage(page);
			page.createControl(book);
			return page;
		}

		@Override
		protected PageRec doCreatePage(IWorkbenchPart part) {
			Page page = new Page() {
				private Label label;

				public void createControl(Composite parent) {
					label = new Label(parent, SWT.NONE);
					label.setText(((TextEditor) part).getEditorInput().getName());
				}

				public Label getControl() {
					return label;
				}

				public void setFocus() {
				}
			};
			initPage((IPageBookViewPage) page);
			page.createControl(getPageBook());
			return new PageRec(part, page);
		}

		@Override
		protected void doDestroyPage(IWorkbenchPart part, PageRec pageRecord) {
			pageRecord.page.dispose();
		}

		@Override
		protected IWorkbenchPart getBootstrapPart() {
			return getSite().getPage().getActiveEditor();
		}

		@Override
		protected boolean isImportant(IWorkbenchPart part) {
			return part instanceof TextEditor;
		}

		String shown() {
			return getCurrentPage() instanceof MessagePage ? null : ((Label) getCurrentPage().getControl()).getText();
		}
	}

	private final List<IWorkbenchWindow> opened = new ArrayList<IWorkbenchWindow>();

	@AfterEach
	void close() throws Exception {
		IWorkbenchPage page = UI.window().getActivePage();
		UI.exec(() -> {
			opened.forEach(IWorkbenchWindow::close);
			page.closeAllEditors(false);
		});
	}

	private static FileInput file(String name) throws Exception {
		File file = new File(System.getProperty("user.home"), name);
		Files.writeString(file.toPath(), name);
		return new FileInput(new Path(file.getPath()));
	}

	@Test
	void pageProvidersKeepOrFindThePageOfAnEditor() throws Exception {
		IWorkbenchPage page = UI.window().getActivePage();
		FileInput a = file("a.txt"), b = file("b.txt");
		assertTrue(IWorkbenchPageProvider.REGISTRY.getInstance() instanceof SameWorkbenchPageProvider);
		assertSame(page, new SameWorkbenchPageProvider().getPageForNewEditor(page, b, TextEditor.ID));

		SingleEditorWorkbenchPageProvider single = new SingleEditorWorkbenchPageProvider();
		UI.exec(() -> page.closeAllEditors(false));
		assertSame(page, UI.sync(() -> single.getPageForNewEditor(page, a, TextEditor.ID)));
		UI.sync(() -> page.openEditor(a, TextEditor.ID));
		assertSame(page, UI.sync(() -> single.getPageForNewEditor(page, a, TextEditor.ID)));
		// another input goes to another window
		IWorkbenchPage other = UI.sync(() -> single.getPageForNewEditor(page, b, TextEditor.ID));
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
			EditCommandEnablementUpdateService.getInstance().updateEnablement(window);
			EditCommandEnablementUpdateService.getInstance().updateEnablement(window);
			for (int i = 0; i < 50 && requests.isEmpty(); i++)
				settle();
			settle();
		} finally {
			broker.unsubscribe(handler);
		}
		assertEquals(1, requests.size());
	}

	/** Lets the UI thread run its queued work twice over and the broker deliver. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 3; i++)
			UI.exec(() -> {
			});
		Thread.sleep(200);
	}

	@Test
	void pageBookViewFollowsTheEditors() throws Exception {
		IWorkbenchPage page = UI.window().getActivePage();
		FileInput a = file("a.txt"), b = file("b.txt");
		InputNameView view = (InputNameView) UI.sync(() -> page.showView("net.quarafen.tests.inputNameView"));
		try {
			UI.sync(() -> page.openEditor(a, TextEditor.ID));
			assertEquals("a.txt", UI.sync(view::shown));
			UI.sync(() -> page.openEditor(b, TextEditor.ID));
			assertEquals("b.txt", UI.sync(view::shown));
		} finally {
			UI.exec(() -> page.hideView(view));
		}
	}

}
