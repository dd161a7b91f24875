/*
 * Holds the STL export wizard's user-facing strings as public static fields that Eclipse NLS fills
 * from a properties bundle when the class first loads; callers read the fields directly.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

/**
 * Localization.
 */

public class STLExportMessages extends NLS {

	/**
	 * Each public static String field below is set from the entry in this bundle whose key equals
	 * the field's name.
	 */
	private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.STLExportMessages";

	public static String ExportStl_subTaskText;

	public static String ExportWizard_ErrDialogMsg;

	public static String ExportWizard_fileExistsMsg;

	public static String ExportWizard_wizardWindowTitle;

	public static String ExportWizardPage_description;

	public static String ExportWizardPage_errMsg;

	public static String ExportWizardPage_fileExistsMsg;

	public static String ExportWizardPage_invalidExtensionMsg;

	public static String ExportWizardPage_pageMsg;

	public static String ExportWizardPage_pageName;

	public static String ExportWizardPage_title;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, STLExportMessages.class);
	}

	/**
	 * Private so the class is not instantiated; only its static fields are meant to be read.
	 */
	private STLExportMessages() {
	}
}
