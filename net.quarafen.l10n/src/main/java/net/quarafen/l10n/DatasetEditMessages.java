/*
 * Carries localized texts for dataset editing: schema deletion warnings, the default name for a
 * new dataset, name validation errors and the new schema wizard. NLS populates the fields from the
 * DatasetEditMessages bundle during class initialization.
 */
package net.quarafen.l10n;

import org.eclipse.osgi.util.NLS;

public class DatasetEditMessages extends NLS {
	private static final String BUNDLE_NAME = "net.quarafen.l10n.DatasetEditMessages";

	public static String DeleteSchemaAction_warningTitle;
	public static String DeleteSchemaAction_warningMessage;
	public static String DatasetEditor_newDataset;
	public static String DatasetModifier_errorTitle;
	public static String DatasetNameValidator_emptyNameMessage;
	public static String DatasetNameValidator_duplicateSchemaMessage;
	public static String DatasetNameValidator_duplicateModelMessage;
	public static String NewSchemaWizard_windowTitle;
	public static String NewSchemaWizardPage_anyContentTypeName;
	public static String NewSchemaWizardPage_wizardDescription;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, DatasetEditMessages.class);
	}

	/**
	 * The private constructor keeps this a static holder only.
	 */
	private DatasetEditMessages() {}
}
