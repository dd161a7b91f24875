/*
 * Supplies the labels, filter-action texts and role names of the classification and parts views,
 * filled by NLS into static fields from the named bundle at class initialization.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class ClassPartViewMessages extends NLS {
	
	private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.ClassPartViewMessages";//$NON-NLS-1$
	
	private ClassPartViewMessages() {}

	public static String AbstractClassPartDatasetPage_classificationLabel;
	public static String AbstractClassPartDatasetPage_partsLabel;
	
	public static String AbstractClassPartDatasetPage_printableLabel;
	public static String ClassAttributePage_DetailsOfClassificationAttribute;
	/**
	 * Key order in the bundle need not follow the field order here; NLS matches each key to the
	 * field of the same name.
	 */
	public static String PartsViewer_Creator;
	public static String PartsViewer_filterActionOnlyAssemblyParts;
	public static String PartsViewer_filterActionOnlyPieceParts;
	public static String PartsViewer_filterActionOnlyRootPartsText;
	public static String PartsViewer_IDOwner;
	public static String PartsViewer_ROLE_PART;
	public static String PartsViewer_ROLE_PART_VERSION;
	public static String PartsViewer_Security;
	public static String PartsViewer_Version;
	public static String MainControl_HideClassificationsActionText;
	public static String MainControl_ShowClassificationsActionText;
	
	static {
		NLS.initializeMessages(BUNDLE_NAME, ClassPartViewMessages.class);
	}
	
}
