/*
 * Example plug-in: plays the part of the product's content plug-ins (see README).
 */
package net.quarafen.example.editor;

import net.quarafen.repo_edit.part.InputAwarePageBookView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.MessagePage;
import org.eclipse.ui.part.Page;
import org.eclipse.ui.part.PageBook;

/**
 * Shows the text of the text editor on top, editable, since the application hides the editor area;
 * with no text editor open, a message.
 */
public class TextView extends InputAwarePageBookView {

	public static final String ID = "net.quarafen.example.editor.TextView";

	/** The page of one editor: its text, which it hands back to the editor as it is typed. */
	private static class TextPage extends Page {
		private final TextEditor editor;
		private Text text;

		TextPage(TextEditor editor) {
			this.editor = editor;
		}

		@Override
		public void createControl(Composite parent) {
			text = new Text(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
			text.setText(editor.getContent());
			text.addModifyListener(event -> editor.setContent(text.getText()));
		}

		@Override
		public Control getControl() {
			return text;
		}

		@Override
		public void setFocus() {
			text.setFocus();
		}
	}

	@Override
	protected IPage createDefaultPage(PageBook book) {
		MessagePage page = new MessagePage();
		initPage(page);
		page.createControl(book);
		page.setMessage("No text file is open.");
		return page;
	}

	@Override
	protected PageRec doCreatePage(IWorkbenchPart part) {
		TextPage page = new TextPage((TextEditor) part);
		initPage(page);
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

	/**
	 * With the editor area hidden, closing the editor on top brings the next one to top without
	 * activating it; the view shows its page, as the window title names it.
	 */
	@Override
	public void partBroughtToTop(IWorkbenchPart part) {
		if (isImportant(part)) {
			partActivated(part);
		}
	}
}
