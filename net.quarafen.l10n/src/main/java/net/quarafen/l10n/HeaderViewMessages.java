/*
 * Supplies localized labels for the fields shown in a header view, from description and
 * organization through author and change date. When the class loads, NLS fills each public static
 * field from the same-named key in the HeaderViewMessages bundle.
 */
package net.quarafen.l10n;

import org.eclipse.osgi.util.NLS;

public class HeaderViewMessages extends NLS {
	private static final String BUNDLE_NAME = "net.quarafen.l10n.HeaderViewMessages";

	public static String HeaderViewField_description;
	public static String HeaderViewField_originatingSystem;
	public static String HeaderViewField_organization;
	public static String HeaderViewField_authorization;
	public static String HeaderViewField_defaultLanguage;
	public static String HeaderViewField_contextIdentifiers;
	
	public static String HeaderViewField_preprocessorVersion;
	public static String HeaderViewField_changeDate;
	public static String HeaderViewField_author;
		
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, HeaderViewMessages.class);
	}

	private HeaderViewMessages() {
	}
	
}
