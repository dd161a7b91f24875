/*
 * Holds the localized strings of a preference page. NLS fills them from the CMMMessages properties
 * bundle when the class first loads.
 */
package net.quarafen.l10n;

import org.eclipse.osgi.util.NLS;

public class CMMMessages extends NLS {
	private static final String BUNDLE_NAME = "net.quarafen.l10n.CMMMessages";

	public static String CMMPreferencePage_errMsg;
	public static String CMMPreferencePage_DimensionalPointSizeFieldText;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, CMMMessages.class);
	}
	
	private CMMMessages() {}
}
