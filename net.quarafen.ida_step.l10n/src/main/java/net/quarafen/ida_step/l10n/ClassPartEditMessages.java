/*
 * Holds localized texts as public static String fields, filled once by Eclipse's NLS loader from
 * the ClassPartEditMessages properties bundle when the class is initialized. Each field is matched
 * to the property key of the same name, so a rename must be made in the field and in every
 * locale's properties file together.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class ClassPartEditMessages extends NLS {
    /**
     * Resolved to net/quarafen/ida_step/l10n/ClassPartEditMessages.properties plus its locale
     * variants; being private and final, it is skipped by the loader as a key.
     */
    private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.ClassPartEditMessages"; //$NON-NLS-1$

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

    public static String PartDeleteOperation_CanNotDelete;

    public static String RemoveFromClassAction_RemoveFromClasification;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, ClassPartEditMessages.class);
    }

    /**
     * Prevents instantiation; callers only read the static fields.
     */
    private ClassPartEditMessages() {
    }
}
