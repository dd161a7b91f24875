/*
 * Shows an HTML string in a resizable dialog with only an OK button, built on an SWT Browser. A
 * read-only text header above the browser takes the page title once the browser reports it.
 * httpStreamToString decodes an HTTP body using the charset from its Content-Type. open shows the
 * dialog and falls back to a plain MessageDialog when anything fails. ActivationRunnable calls the
 * two in that order.
 */
package net.quarafen.ida_step.installation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.quarafen.ida_step.Activator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.TitleEvent;
import org.eclipse.swt.browser.TitleListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Simple dialog showing pure HTML string using head title and 
 * {@link Browser}. The dialog is resizable and has an OK button.
 */
public final class HtmlMessageDialog extends Dialog {
	/**
	 * Separates the media type from its parameters, e.g. "text/html; charset=UTF-8" becomes
	 * "text/html" and " charset=UTF-8".
	 */
	private static final Pattern CONT_TYPE_ELEM_DELIM_PATTERN = 
		Pattern.compile(";");
	/**
	 * Must match a whole trimmed parameter, ignoring case, so "Charset=ISO-8859-1" yields
	 * "ISO-8859-1".
	 */
	private static final Pattern CHARSET_PATTERN = 
		Pattern.compile("charset=(.+)", Pattern.CASE_INSENSITIVE);

	private final String messageHtml;
	private final String title;

	private HtmlMessageDialog(final Shell parentShell, String title, String messageHtml) {
		super(parentShell);
		
		this.title = title;
		this.messageHtml = messageHtml;
		// Adds resizing to the default dialog shell style.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/**
	 * Opens HTML dialog. If any exception occur, reverts back to standard dialog.
	 */
	public static void open(final Shell parentShell, String title, String content, 
			int fallbackDialogType) {
		// Throwable is caught so that errors, not only exceptions, lead to the fallback, which
		// shows the content as plain message text.
		try {
			final Dialog dialog = new HtmlMessageDialog(parentShell, title, content);
			dialog.open();
		} catch (Throwable e) {
			Activator.logError("", e);
			MessageDialog.open(fallbackDialogType, parentShell, title, content, SWT.NONE);
		}
	}

	/**
	 * Extracts from content type the charset used for this content.
	 */
	private static String getCharset(String contType) {
		// With no parameters the array has one element and the UTF-8 default stands.
		final String[] contTypeElements = CONT_TYPE_ELEM_DELIM_PATTERN.split(contType);
		String charset = "UTF-8";
		if (contTypeElements.length > 1) {
			final Matcher charsetMatcher = CHARSET_PATTERN.matcher("");
			// Index 0 is the media type and is skipped; the first charset parameter found wins.
			for (int i = 1; i < contTypeElements.length; i++) {
				charsetMatcher.reset(contTypeElements[i].trim());
				if (charsetMatcher.matches()) {
					charset = charsetMatcher.group(1);
					break;
				}
			}
		}
		// Validates the name; an unknown or illegal charset is logged and replaced by the platform
		// default, not by UTF-8.
		try {
			Charset.forName(charset);
		} catch (Exception e) {
			Activator.logError("", e);
			charset = Charset.defaultCharset().name();
		}
		return charset;
	}

	/**
	 * Creates string from specified stream using charset provided in 
	 * content type. If none found in content type, uses UTF-8.
	 * Closes stream when completed reading.
	 */
	public static String httpStreamToString(InputStream stream, String contentType) throws IOException {
		final String charset = getCharset(contentType);
		final Reader streamReader = new InputStreamReader(stream, charset);
		final StringBuilder messageBuf = new StringBuilder();
		try {
			final char[] buffer = new char[1024];
			// Reads in 1024-character chunks until read returns -1 at end of stream.
			for (int count = 0; (count = streamReader.read(buffer, 0, 
					buffer.length)) != -1; )
				messageBuf.append(buffer, 0, count);
		} finally {
			// Closing the reader also closes the underlying stream, even when reading fails.
			streamReader.close();
		}
		return messageBuf.toString();
	}

	@Override
	protected void configureShell(final Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		final Composite dialogArea = (Composite) super.createDialogArea(parent);
		
		// Holds the page title reported by the browser; it stays empty until a title arrives.
		final Text header = new Text(dialogArea, SWT.READ_ONLY);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		header.setLayoutData(gridData);
		// Gives the header the dialog's background colour.
		header.setBackground(dialogArea.getBackground());
		// Makes the header's font the basis for the dialog-unit conversions in getInitialSize.
		initializeDialogUnits(header);
		
		final Browser messageBrowser = new Browser(dialogArea, SWT.BORDER);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		messageBrowser.setLayoutData(gridData);
		messageBrowser.addTitleListener(new TitleListener() {
			public void changed(TitleEvent event) {
				// A title of "about:blank" is skipped so the header waits for the real page title.
				if (!"about:blank".equals(event.title)) {
					header.setText(event.title);
					// Resizes the header to fit the new title.
					header.pack();
				}
			}
		});
		messageBrowser.setText(messageHtml);
		
		return dialogArea;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// The single OK button is the default button and takes focus.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true).setFocus();
	}

	protected Point getInitialSize() {
		// Initial size is 300 by 150 dialog units, measured with the header font.
		return new Point(convertHorizontalDLUsToPixels(300), 
				convertVerticalDLUsToPixels(150));
	}
}
