/*
 * Holds the geometry view's translated UI strings as public static String fields, filled by
 * Eclipse NLS from the properties bundle named by BUNDLE_NAME. Callers read a field directly. The
 * first such read runs the static initializer, which copies each property value into the field
 * whose name equals its key. Fields are grouped under comments naming the class that uses them,
 * and one field with no prefix comes last.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class GeometryViewMessages extends NLS {
    /**
     * NLS turns this dotted name into a resource path and loads it through this class's class
     * loader. With a de_DE default locale it tries
     * net/quarafen/ida_step/l10n/GeometryViewMessages_de_DE.properties, then the _de file, then
     * the base file. The first file that defines a key supplies that field's text. The NON-NLS
     * marker tells Eclipse's string externalization tooling not to treat the literal itself as
     * translatable.
     */
    private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.GeometryViewMessages"; //$NON-NLS-1$

    //GeometryColumnDescriptor
    public static String GeometryColumnDescriptor_curveColor;
    public static String GeometryColumnDescriptor_definition;
    public static String GeometryColumnDescriptor_representationItem;
    public static String GeometryColumnDescriptor_representationRelationship;
    public static String GeometryColumnDescriptor_representationRelationshipWithTransformation;
    public static String GeometryColumnDescriptor_surfaceColor;
    public static String GeometryColumnDescriptor_systemDefault;
    //GeometryTableColumn
    public static String GeometryTableColumn_VisibilityColumn;
    //GeometryTreeColumnLabelProvider
    public static String GeometryTreeColumnLabelProvider_annotation;
    /**
     * Keys are matched case-sensitively, so the upper-case suffix here must appear exactly the
     * same way in every properties file.
     */
    public static String GeometryTreeColumnLabelProvider_CG_NODE;
    public static String GeometryTreeColumnLabelProvider_GEOM_NODE;
    public static String GeometryTreeColumnLabelProvider_PRES_NODE;
    public static String GeometryTreeColumnLabelProvider_STYLE_NODE;
    public static String GeometryTreeColumnLabelProvider_styleAnnotation;
    //GeometryVisibilityColumnLabelProvider
    public static String GeometryVisibilityColumnLabelProvider_invisibleExplicit;
    public static String GeometryVisibilityColumnLabelProvider_invisibleInherited;
    public static String GeometryVisibilityColumnLabelProvider_visibleExplicit;

    //AbstractGeometryViewPage
    public static String AbstractGeometryViewPage_addEdgesAction_text;
    /**
     * The field name is the property key character for character, so this spelling must be
     * repeated in each properties file. Renaming only the field leaves it showing NLS's
     * placeholder text that names the key.
     */
    public static String AbstractGeometryViewPage_addFaceAtion_text;
    public static String AbstractGeometryViewPage_addPointsAction_text;
    public static String AbstractGeometryViewPage_errDialog;
    public static String AbstractGeometryViewPage_IPrintableLabel;
    public static String AbstractGeometryViewPage_linkAction_toolTipText;
    public static String AbstractGeometryViewPage_sharedRepsAction_text;
    public static String AbstractGeometryViewPage_showStepBasedViewAction_text;
    public static String AbstractGeometryViewPage_ShowUserFriendlyViewAction_text;
    //ActionLinkChildDM
    public static String ActionLinkChildDM_LinkStylingModel;
    /**
     * Values are read once, during class initialization, so changing the default locale later in
     * the same run does not reload them.
     */
    public static String ActionLinkChildDM_EndUndoMsg;
    //ActionUnlinkChildDM
    public static String ActionUnlinkChildDM_UnlinkStylingModel;
    public static String ActionUnlinkChildDM_EndUndoMsg;
    //TemplateStyleColorOperation
    public static String TemplateStyleColorOperation_ColorStyleDeleted;
    public static String TemplateStyleColorOperation_ColorStyleUpdated;
    //TemplateStyleEdgeColor
    public static String TemplateStyleEdgeColor_name;
    //TemplateStyleFaceColor
    public static String TemplateStyleFaceColor_name;
    //TemplateStyleTransparency
    public static String TemplateStyleTransparency_title;
    //TemplateStyleTransparencyOperation
    public static String TemplateStyleTransparencyOperation_TranspStyleRemoved;
    public static String TemplateStyleTransparencyOperation_TranspStyleUpdated;
    //ActionDelete
    public static String ActionDelete_StylingModelDeleted;
    //ProvideActiveStyleHint
    public static String ProvideActiveStyleHint_StylingModelCreated;
    //TreeEditingSupport
    public static String TreeEditingSupport_StylingModelNameChanged;
    public static String TreeEditingSupport_CgModelNameChanged;
    //VisibilityEditingSupport
    public static String VisibilityEditingSupport_VisibilityUpdated;
    //ActionCreateSavedView
    public static String ActionCreateSavedView_CreateView;
    //ActionDeleteSavedView
    public static String ActionDeleteSavedView_CantContinueErrMsg;
    public static String ActionDeleteSavedView_EndUndoMsg;
    //ActionActivateConstrView
    public static String ActionActivateConstrView_endUndoGroup;
    public static String ActionActivateConstrView_text;
    //ActionActivateSavedView
    public static String ActionActivateSavedView_endUndoGroup_activateSavedView;
    public static String ActionActivateSavedView_text;
    //ActionActivateStyling
    public static String ActionActivateStyling_endUndoGroup;
    //ActionClearStyle
    public static String ActionClearStyle_ClearStyle;
    public static String ActionClearStyle_EndUndoMsg;
    //ActionClearStyleRecursively
    public static String ActionClearStyleRecursively_ClearStyleRecursively;
    //ActionCreateStyleModel
    public static String ActionCreateStyleModel_CreateStyleModel;
    public static String ActionCreateStyleModel_EndUndoMsg;
    //ActionDeleteVisibility
    public static String ActionDeleteVisibility_EndUndoMsg;
    //ActionCreateCgModel
    public static String ActionCreateCgModel_CreateModel;
    public static String ActionCreateCgModel_EndUndoMsg;
    //ActionDeleteCgModel
    public static String ActionDeleteCgModel_EndUndoMsg;
    //ActionInsertChildDM
    public static String ActionInsertChildDM_isLinkedErrMsg;
    public static String ActionInsertChildDM_SameEntityErrMsg;

    /**
     * This is the only field without a class prefix, so its property key is just this bare name.
     */
    public static String copySystemStyling;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, GeometryViewMessages.class);
    }
}
