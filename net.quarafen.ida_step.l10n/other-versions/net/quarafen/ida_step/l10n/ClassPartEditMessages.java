/*
 * Supplies the texts for actions that create, delete, paste and reclassify items in the
 * classification and part outline, loaded by Eclipse NLS into public static fields from the bundle
 * named below.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class ClassPartEditMessages extends NLS {
	
	/**
	 * Must name an existing properties resource on this class's loader; otherwise every field gets
	 * NLS's missing-message text.
	 */
	private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.ClassPartEditMessages";//$NON-NLS-1$
	
	private ClassPartEditMessages() {}

	public static String NewAttributeAction_CreateClassAttribute;
	public static String NewAttributeAction_NewClassAttribute;
	public static String NewCategoryAction_CreateClass;
	public static String NewCategoryAction_NewClass;
	public static String NewClassSystemAction_CreateClassSystem;
	public static String NewClassSystemAction_NewClassificationSystem;
	public static String NewPartAction_NewPart;
	public static String NewPartVersionAction_NewVersion;
	public static String OutlineDeleteOperation_ConfirmDeleteClass;
	public static String OutlineDeleteOperation_ConfirmDeleteClassAttribute;
	public static String OutlineDeleteOperation_ConfirmDeleteClassSystem;
	public static String OutlineDeleteOperation_DeleteClass;
	public static String OutlineDeleteOperation_DeleteClassAttribute;
	public static String OutlineDeleteOperation_DeleteClassSystem;
	public static String OutlinePasteImpl_Attributes;
	public static String OutlinePasteImpl_Classes;
	public static String OutlinePasteImpl_ClassificationSystem;
	public static String OutlinePasteImpl_Classify;
	public static String OutlinePasteImpl_Declassify;
	public static String OutlinePasteImpl_ModifyClassification;
	public static String OutlinePasteImpl_Move;
	public static String OutlinePasteImpl_Parts;
	public static String RemoveFromClassAction_RemoveFromClasification;
	
	static {
		// Fills all fields once, at class initialization, before any caller can read them.
		NLS.initializeMessages(BUNDLE_NAME, ClassPartEditMessages.class);
	}
	
}
