/*
 * Exposes localized preference-page strings as static fields, which Eclipse NLS fills from the
 * named properties bundle when the class loads.
 */
package net.quarafen.l10n;

import org.eclipse.osgi.util.NLS;

public class l10nPreferencesMessages extends NLS {
    private static final String BUNDLE_NAME = "net.quarafen.l10n.l10nPreferencesMessages"; //$NON-NLS-1$

	/**
	 * NLS matches each field name to a bundle key of the same name.
	 */
	public static String UILanguagePreferencePage_comboTitle;
	public static String UILanguagePreferencePage_msgDialogTitle;
	public static String UILanguagePreferencePage_confirmMsg;

	static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, l10nPreferencesMessages.class);
    }

	private l10nPreferencesMessages() {
    }
}
