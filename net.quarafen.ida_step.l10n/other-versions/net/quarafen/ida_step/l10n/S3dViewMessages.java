/*
 * Provides the 3D view's labels, tool tips, dialog texts and task names as public static String
 * fields, which Eclipse NLS fills from the S3dViewMessages properties bundle when the class is
 * first initialized. NLS matches each field to the property key with the same name, so a field and
 * its key must be renamed together. Fields are separated by blank lines according to their prefix.
 * The class has no methods, and callers just read the fields.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

/**
 * Class that contains messages that are used in the 3D view.
 *
 */
public class S3dViewMessages extends NLS {
    /**
     * NLS converts the dots to slashes and appends .properties. With a French default locale it
     * looks for S3dViewMessages_fr.properties before S3dViewMessages.properties in this package,
     * and each key takes its value from the first of those files that defines it. A key found only
     * in the base file therefore shows the base text even under the French locale.
     */
    private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.S3dViewMessages"; //$NON-NLS-1$

    /**
     * Assignment happens once, in the static initializer, so every field keeps the text of the
     * locale that was current when the class was first touched.
     */
    public static String AntiAliasingLevel_fullAlways;
    public static String AntiAliasingLevel_fullWhenStill;
    public static String AntiAliasingLevel_lineOnly;
    public static String AntiAliasingLevel_offName;

    public static String ComponentDisplayStylesWidget_addButton;
    public static String ComponentDisplayStylesWidget_ComponentColorList;
    public static String ComponentDisplayStylesWidget_downButton;
    /**
     * Property lookup is case-sensitive, so upper-case suffixes like this one must be written the
     * same way in the keys of every properties file.
     */
    public static String ComponentDisplayStylesWidget_EDGE_COLOR;
    public static String ComponentDisplayStylesWidget_removeButton;
    public static String ComponentDisplayStylesWidget_SURFACE_COLOR;
    public static String ComponentDisplayStylesWidget_SURFACE_TRANSPARENCY;
    public static String ComponentDisplayStylesWidget_upButton;
    public static String ComponentDisplayStylesWidget_VERTEX_COLOR;

    public static String ContextMenuHandler_bringToFrontAction;

    public static String DisplayModeActionGroup_hiddenLineRemovalAction;
    public static String DisplayModeActionGroup_hiddenLineRemovalActionToolTip;
    public static String DisplayModeActionGroup_solidAction;
    public static String DisplayModeActionGroup_solidActionToolTipText;
    public static String DisplayModeActionGroup_triangleAction;
    public static String DisplayModeActionGroup_triangleActionToolTipText;
    public static String DisplayModeActionGroup_wireFrameAction;
    public static String DisplayModeActionGroup_wireFrameActionToolTipText;
    public static String DisplayModeActionGroup_wireSolidAction;
    public static String DisplayModeActionGroup_wireSolidActionToolTipText;

    public static String DisplayStyle_darkLightedLabel;
    public static String DisplayStyle_highlightedPrimaryLabel;
    public static String DisplayStyle_highlightedSecondaryLabel;
    public static String DisplayStyle_normalLabel;

    public static String DisplayStyleEditorWidget_AMBIENT_LIGHT_COLOR;
    public static String DisplayStyleEditorWidget_ANNOTATION_COLOR;
    public static String DisplayStyleEditorWidget_ANNOTATION_CURVE_COLOR;
    public static String DisplayStyleEditorWidget_ANNOTATION_FILL_AREA_COLOR;
    public static String DisplayStyleEditorWidget_ANNOTATION_PLANE_COLOR;
    public static String DisplayStyleEditorWidget_ANNOTATION_PLANE_TRANSPARENCY;
    public static String DisplayStyleEditorWidget_ANNOTATION_POINT_COLOR;
    public static String DisplayStyleEditorWidget_ANNOTATION_SUBFIGURE_COLOR;
    public static String DisplayStyleEditorWidget_ANNOTATION_SYMBOL_COLOR;
    public static String DisplayStyleEditorWidget_ANNOTATION_TABLE_COLOR;
    public static String DisplayStyleEditorWidget_ANNOTATION_TEXT_COLOR;
    public static String DisplayStyleEditorWidget_ConstructionGeometry;
    public static String DisplayStyleEditorWidget_GeometricModelText;
    public static String DisplayStyleEditorWidget_BACKGROUND_COLOR;
    public static String DisplayStyleEditorWidget_componentColorsTabText;
    public static String DisplayStyleEditorWidget_CONFLICT_ANNOTATION_COLOR;
    public static String DisplayStyleEditorWidget_DIFFUSE_LIGHT_COLOR;
    public static String DisplayStyleEditorWidget_DIMENSION_CURVE_COLOR;
    public static String DisplayStyleEditorWidget_DIMENSION_CURVE_TERMINATOR_COLOR;
    public static String DisplayStyleEditorWidget_elementColorsTabText;
    public static String DisplayStyleEditorWidget_generalTabText;
    public static String DisplayStyleEditorWidget_LEADER_CURVE_COLOR;
    public static String DisplayStyleEditorWidget_LEADER_TERMINATOR_COLOR;
    public static String DisplayStyleEditorWidget_msgDlgText;
    public static String DisplayStyleEditorWidget_msgDlgTitle;
    public static String DisplayStyleEditorWidget_PROJECTION_CURVE_COLOR;
    public static String DisplayStyleEditorWidget_SPECULAR_LIGHT_COLOR;
    public static String DisplayStyleEditorWidget_TERMINATOR_SYMBOL_COLOR;
    public static String DisplayStyleEditorWidget_vertexPointSizeInPixels;
    /**
     * The mixed-case pattern is part of the key, and the properties files must use exactly
     * VERTEX_SIZE_HIGHLIGHTED after the prefix.
     */
    public static String DisplayStyleEditorWidget_VERTEX_SIZE_HIGHLIGHTED;

    public static String DisplayStyleManagerWidget_copyOf;
    public static String DisplayStyleManagerWidget_deleteStyleButton;
    public static String DisplayStyleManagerWidget_errMsg;
    public static String DisplayStyleManagerWidget_InputDialogMsg;
    public static String DisplayStyleManagerWidget_InputDialogTitle;
    public static String DisplayStyleManagerWidget_makeActiveButton;
    public static String DisplayStyleManagerWidget_namePattern;
    public static String DisplayStyleManagerWidget_newStyleButton;

    public static String ExternalDataLoadJob_jobName;
    public static String ExternalDataLoadJob_taskName;
    public static String ExternalDataStoreStream_outputJobName;
    public static String ExternalDataStoreStream_taskName;

    public static String HealGeometryAction_ACTION_NAME;
    public static String HealGeometryAction_msgDlgText;

    public static String Instance3DViewPart_unitContrToolTipText;

    public static String InternalView3D_endUndoGroup;
    public static String InternalView3D_failedToinitialize3DView;
    /**
     * If a locale's file lacks this key and the base file lacks it too, NLS writes a placeholder
     * that names the key into this field and logs a warning, so the view never gets null here.
     */
    public static String InternalView3D_no3DDataSourceSelected;

    public static String ManageAuxGeomAsComboAction_AnnotationPlaneActivated;
    public static String ManageAuxGeomAsComboAction_cancelButton;
    public static String ManageAuxGeomAsComboAction_confirmDlgMsg;
    public static String ManageAuxGeomAsComboAction_createSavedView;
    public static String ManageAuxGeomAsComboAction_dlgMsg;
    public static String ManageAuxGeomAsComboAction_dlgTitle;
    public static String ManageAuxGeomAsComboAction_endUndoGroup;
    public static String ManageAuxGeomAsComboAction_ignoreStyling;
    public static String ManageAuxGeomAsComboAction_moreItem;
    public static String ManageAuxGeomAsComboAction_msgDlgText;
    public static String ManageAuxGeomAsComboAction_nextSuggestedName;
    public static String ManageAuxGeomAsComboAction_nothingToDisplay;
    /**
     * The field name is the key as spelled. Any properties file that spells it differently leaves
     * this field showing NLS's placeholder.
     */
    public static String ManageAuxGeomAsComboAction_saceCurrent3DView;
    public static String ManageAuxGeomAsComboAction_selectButton;
    public static String ManageAuxGeomAsComboAction_shellText;
    /**
     * Like the other upper-case suffixes, this one is matched literally against the key in the
     * properties files.
     */
    public static String ManageAuxGeomAsComboAction_SHARED_STATIC_TOOLTIP;
    public static String ManageAuxGeomAsComboAction_StylingModelActivated;
    public static String ManageAuxGeomAsComboAction_warningText;

    public static String MouseModeActionGroup_ClippingAPAction;
    public static String MouseModeActionGroup_createClipBackAction;
    public static String MouseModeActionGroup_createClipBackActionToolTipText;
    public static String MouseModeActionGroup_createClipFrontAction;
    public static String MouseModeActionGroup_createClipFrontActionToolTipText;
    public static String MouseModeActionGroup_createClippingAPAction;
    public static String MouseModeActionGroup_createSmartMouseAction;
    public static String MouseModeActionGroup_createSmartMouseActionToolTipText;

    public static String PickStylingPreferenceAction_menuItemText;
    public static String PickStylingPreferenceAction_PickStylingPreferenceAction;

    public static String ProjectionType_centralLabel;
    public static String ProjectionType_parallelLabel;

    public static String StepHandler_TASK_NAME_CREATE;
    public static String StepHandler_TASK_NAME_CREATE_FROM_CACHE;
    public static String StepHandler_TASK_NAME_CREATE_TRIANGULATING;

    public static String TriangulationJob_jobName;

    /**
     * This text is resolved once per class load. Any value stored from it keeps the locale that
     * was active at that moment.
     */
    public static String View3dPreferenceInitializer_defaultDisplayStyleName;

    public static String View3dPreferencePage_buffersField;
    public static String View3dPreferencePage_coordinateSystemSizeField;
    public static String View3dPreferencePage_errMsg;
    public static String View3dPreferencePage_errMsg2;
    public static String View3dPreferencePage_frontField;
    public static String View3dPreferencePage_precisionField;
    /**
     * Each field must remain public, static and not final, because NLS sets only fields with those
     * modifiers by reflection. A field that does not qualify keeps a null value.
     */
    public static String View3dPreferencePage_projectionField;

    public static String View3dPreferencePage_ScaleField;
    public static String View3dPreferencePage_zoomingField;

    public static String ZoomingDirection_zoomIn;
    public static String ZoomingDirection_zoomOut;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, S3dViewMessages.class);
    }

    /**
     * The private constructor prevents instances, since the class only serves as a holder for the
     * static fields filled by the initializer.
     */
    private S3dViewMessages() {
    }
}
