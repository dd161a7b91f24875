/*
 * Holds localized texts for a more-views action and its dialog. When the class loads, NLS sets
 * each field from the DatasetViewMessages property of the same name.
 */
package net.quarafen.l10n;

import org.eclipse.osgi.util.NLS;

public class DatasetViewMessages extends NLS {
	private static final String BUNDLE_NAME = "net.quarafen.l10n.DatasetViewMessages";

	public static String MoreViewsAction_buttonToolTip;
	public static String MoreViewsAction_dialogTitle;
	public static String MoreViewsAction_dialogMessage;
	public static String MoreViewsAction_dialogSetAsDefault;
	public static String MoreViewsAction_dialogOpenNew;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, DatasetViewMessages.class);
	}

	private DatasetViewMessages() {
	}
}
