/*
 * Supplies the VRML export wizard's localized strings the same way: NLS fills these public static
 * fields from the named properties bundle in the static initializer, which runs before any field
 * is read.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

/**
 * Localization.
 */

public class VRMLExportMessages extends NLS {

	private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.VRMLExportMessages";

	public static String ExportVrml_subTaskText;

	/**
	 * Keys are matched case-sensitively, so this lower-case spelling must match the bundle entry
	 * exactly.
	 */
	public static String ExportWizard_errDialogMsg;

	public static String ExportWizard_msgDialogMsg;

	public static String ExportWizard_title;

	public static String ExportWizardPage_description;

	public static String ExportWizardPage_errMsg;

	public static String ExportWizardPage_fileExistsMsg;

	public static String ExportWizardPage_pageMsg;

	public static String ExportWizardPage_pageName;

	public static String ExportWizardPage_title;

	public static String ExportWizardPage_wrongExtensionMsg;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, VRMLExportMessages.class);
	}

	private VRMLExportMessages() {
	}
}
