/*
 * Shows a modal dialog that collects a search text and three match options, and turns them into an
 * IFindCriterion. createDialogArea fills the widgets from the held FindDialogParam. buttonPressed
 * copies the widget state back into that same object, then closes with the pressed button's id as
 * the return code. getFindCriterion builds a regular expression from the param. Because the param
 * is kept and returned by getDialogParam, a caller can pass it to a new dialog to start from the
 * last search.
 */
package net.quarafen.repo_edit.jface.viewers;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.quarafen.l10n.CommonStringsMessages;
import net.quarafen.l10n.RepoEditBaseMessages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks what to find and in which direction: it closes with FIND_NEXT or FIND_PREVIOUS (or Cancel).
 */
public class FindDialog extends Dialog {

	/**
	 * These serve both as button ids and as the dialog's return code, because buttonPressed sets
	 * the return code to the pressed id.
	 */
	public static final int FIND_NEXT = 1001;
	public static final int FIND_PREVIOUS = 1002;

	/** What the dialog asks: the text and how it matches. */
	public static class FindDialogParam {
		public String text = ""; //$NON-NLS-1$
		public boolean caseSensitive;
		public boolean wholeWord;
		public boolean regex;
	}

	private final FindDialogParam param;
	private Text text;
	private Button caseSensitive;
	private Button wholeWord;
	private Button regex;

	/** A null param starts from an empty text. */
	public FindDialog(Shell parentShell, FindDialogParam param) {
		super(parentShell);
		this.param = param != null ? param : new FindDialogParam();
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(CommonStringsMessages.find);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		text = new Text(area, SWT.BORDER | SWT.SINGLE);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.setText(param.text);
		caseSensitive = check(area, RepoEditBaseMessages.FindDialog_caseSensitiveText, param.caseSensitive);
		wholeWord = check(area, RepoEditBaseMessages.FindDialog_wholeWordText, param.wholeWord);
		regex = check(area, RepoEditBaseMessages.FindDialog_regexText, param.regex);
		return area;
	}

	private static Button check(Composite parent, String label, boolean selected) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		button.setSelection(selected);
		return button;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, FIND_NEXT, "Find &Next", true); //$NON-NLS-1$
		createButton(parent, FIND_PREVIOUS, "Find &Previous", false); //$NON-NLS-1$
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// The widgets exist only after createDialogArea has run. Every button copies the widget
		// state into param, Cancel included.
		if (text != null && !text.isDisposed()) {
			param.text = text.getText();
			param.caseSensitive = caseSensitive.getSelection();
			param.wholeWord = wholeWord.getSelection();
			param.regex = regex.getSelection();
		}
		setReturnCode(buttonId);
		close();
	}

	public FindDialogParam getDialogParam() {
		return param;
	}

	/** What the dialog asked for; null for an empty text or a bad regular expression. */
	public IFindCriterion getFindCriterion() {
		if (param.text.isEmpty())
			return null;
		// Without regex the text is quoted so that characters such as '.' match literally; for
		// example, "a.b" matches "a.b" but not "axb".
		String expression = param.regex ? param.text : Pattern.quote(param.text);
		if (param.wholeWord)
			expression = "\\b" + expression + "\\b"; //$NON-NLS-1$ //$NON-NLS-2$
		try {
			// UNICODE_CASE lets the case-insensitive match also fold non-ASCII letters.
			Pattern pattern = Pattern.compile(expression, param.caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
			// find accepts a match anywhere inside the cell text, and a null text never matches.
			return text -> text != null && pattern.matcher(text).find();
		} catch (PatternSyntaxException e) {
			return null;
		}
	}
}
