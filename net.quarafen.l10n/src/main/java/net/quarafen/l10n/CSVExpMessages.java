/*
 * Supplies the localized texts of a CSV export wizard and its view-selection page. Loading the
 * class runs NLS.initializeMessages, which reads the bundle and sets each public static field to
 * the property whose key matches the field name, so callers just read the fields.
 */
package net.quarafen.l10n;

import org.eclipse.osgi.util.NLS;

public class CSVExpMessages extends NLS {
	/**
	 * Resolves to net/quarafen/l10n/CSVExpMessages.properties on the classpath, plus any
	 * locale-suffixed variants.
	 */
	private static final String BUNDLE_NAME = "net.quarafen.l10n.CSVExpMessages";

	public static String ExportWizard_WizardTitle;
	public static String ViewsChooserPage_PageTitle;
	public static String ViewsChooserPage_PageMessage;
	public static String ViewsChooserPage_DelimiterLabelText;
	public static String ViewsChooserPage_HeaderButtonText;
	public static String ViewsChooserPage_FileEncodingLabelText;

	public static String ViewsChooserPage_FileBrowserTitle;

	public static String ViewsChooserPage_ErrorMessage_SelectView;

	public static String ViewsChooserPage_ErrorMessage_CannotWriteToFile;

	public static String ViewsChooserPage_ErrorMessage_SelectFile;

	public static String ViewsChooserPage_ErrorMessage_EncodingIsInvalid;

	public static String ViewsChooserPage_ErrorMessage_IsNotFile;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, CSVExpMessages.class);
	}

	/**
	 * Private so the holder is never instantiated; all access goes through the static fields.
	 */
	private CSVExpMessages() {
	}

}
