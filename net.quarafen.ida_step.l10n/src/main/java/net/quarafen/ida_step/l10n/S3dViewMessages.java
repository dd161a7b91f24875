/*
 * Loads a second, separate set of localized user-interface strings into static String fields
 * through Eclipse's NLS mechanism. The first read of any field makes the JVM run the static
 * initializer. The initializer passes this class and its bundle base name to
 * NLS.initializeMessages, which reads the properties file for the current locale and stores each
 * value in the static field named like its key. Other code just reads the fields. This class loads
 * only its own bundle, independent of IdaStepMessages, so reading a field here does not initialize
 * that class.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

/**
 * Extends NLS only to use its static initializeMessages helper and its reflective filling of
 * fields; no instance behaviour of NLS is involved.
 */
public class S3dViewMessages extends NLS {
  /**
   * NLS resolves this as the class-path resource S3dViewMessages.properties in this package and
   * tries locale-suffixed variants before the plain file. The string must follow the package if
   * the class and its files are moved.
   */
  private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.S3dViewMessages"; //$NON-NLS-1$

  /**
   * Every field below is matched to a bundle key by its exact name, so the name is part of the
   * contract with the properties files. Each field must stay public, static and non-final so that
   * NLS can set it by reflection.
   */
  public static String AntiAliasingLevel_fullAlways;
  public static String AntiAliasingLevel_fullWhenStill;
  public static String AntiAliasingLevel_lineOnly;
  public static String AntiAliasingLevel_offName;
  public static String ComponentDisplayStylesWidget_addButton;
  public static String ComponentDisplayStylesWidget_ComponentColorList;
  public static String ComponentDisplayStylesWidget_downButton;
  /**
   * Upper-case names such as this one are ordinary keys too. The match is case-sensitive, so
   * EDGE_COLOR and edge_color would be two different keys.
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
  public static String DisplayStyleEditorWidget_BACKGROUND_COLOR;
  /**
   * Mixing naming styles under one prefix, such as componentColorsTabText next to the upper-case
   * colour keys, means nothing to NLS; only the exact spelling of each key counts.
   */
  public static String DisplayStyleEditorWidget_componentColorsTabText;
  public static String DisplayStyleEditorWidget_CONFLICT_ANNOTATION_COLOR;
  public static String DisplayStyleEditorWidget_ConstructionGeometry;
  public static String DisplayStyleEditorWidget_DIFFUSE_LIGHT_COLOR;
  public static String DisplayStyleEditorWidget_DIMENSION_CURVE_COLOR;
  public static String DisplayStyleEditorWidget_DIMENSION_CURVE_TERMINATOR_COLOR;
  public static String DisplayStyleEditorWidget_elementColorsTabText;
  public static String DisplayStyleEditorWidget_generalTabText;
  public static String DisplayStyleEditorWidget_GeometricModelText;
  public static String DisplayStyleEditorWidget_LEADER_CURVE_COLOR;
  public static String DisplayStyleEditorWidget_LEADER_TERMINATOR_COLOR;
  public static String DisplayStyleEditorWidget_msgDlgText;
  public static String DisplayStyleEditorWidget_msgDlgTitle;
  public static String DisplayStyleEditorWidget_PROJECTION_CURVE_COLOR;
  public static String DisplayStyleEditorWidget_SPECULAR_LIGHT_COLOR;
  public static String DisplayStyleEditorWidget_TERMINATOR_SYMBOL_COLOR;
  public static String DisplayStyleEditorWidget_VERTEX_SIZE_HIGHLIGHTED;
  public static String DisplayStyleEditorWidget_vertexPointSizeInPixels;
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
  /**
   * Fields that differ only in a trailing digit, like this one and the next, are separate keys
   * loaded independently. NLS neither joins nor orders them, so any combining is left to the code
   * that reads them.
   */
  public static String HealGeometryAction_ConvertedBsplineCurves0;
  public static String HealGeometryAction_ConvertedBsplineCurves1;
  public static String HealGeometryAction_ConvertedBsplineSurfaces0;
  public static String HealGeometryAction_ConvertedBsplineSurfaces1;
  public static String HealGeometryAction_DifferentShapeAspect0;
  public static String HealGeometryAction_DifferentShapeAspect1;
  public static String HealGeometryAction_ErrorOptimizeGeometry;
  public static String HealGeometryAction_FacesWithEquivalentSurfaceGeometryInto;
  public static String HealGeometryAction_IncorrectSelection;
  public static String HealGeometryAction_LesssThan2EdgeLoops;
  public static String HealGeometryAction_MergedFaces0;
  public static String HealGeometryAction_MergedFaces1;
  public static String HealGeometryAction_Merged;
  public static String HealGeometryAction_msgDlgText;
  public static String HealGeometryAction_NoCommonEdge;
  public static String HealGeometryAction_NoMergeShapeAspects;
  public static String HealGeometryAction_NotEquivalentSurfaces0;
  public static String HealGeometryAction_NotEquivalentSurfaces1;
  public static String HealGeometryAction_NotEquivalentSurfaces2;
  public static String HealGeometryAction_TooManyShapeAspectUsers0;
  public static String HealGeometryAction_TooManyShapeAspectUsers1;
  public static String HealGeometryAction_edge_curvesWithEquivalentCurveGeometryInto;
  public static String HealGeometryAction_UnsupportedLoops;
  public static String ModelCollector_TASK_NAME_CLOSING_SHELL;
  /**
   * Names are used as they stand. Changing the spelling of a field such as this one requires the
   * same change to the key in every properties file; otherwise the field receives the
   * missing-message placeholder.
   */
  public static String MouseEventHandler_NoDragInPerpsective;
  public static String MouseEventHandler_NoDragInPerpsectiveText;
  public static String Instance3DViewPart_unitContrToolTipText;
  public static String InternalView3D_endUndoGroup;
  public static String InternalView3D_failedToinitialize3DView;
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
  public static String ManageAuxGeomAsComboAction_saceCurrent3DView;
  public static String ManageAuxGeomAsComboAction_makeInitialActive;
  public static String ManageAuxGeomAsComboAction_deleteCurrent3DView;
  public static String ManageAuxGeomAsComboAction_selectButton;
  public static String ManageAuxGeomAsComboAction_shellText;
  /**
   * Like every message here, this is a single static value shared by the whole runtime. All
   * readers get the same string object, and assigning to the field at runtime would change it for
   * every one of them.
   */
  public static String ManageAuxGeomAsComboAction_SHARED_STATIC_TOOLTIP;
  public static String ManageAuxGeomAsComboAction_StylingModelActivated;
  public static String ManageAuxGeomAsComboAction_warningText;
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
   * Values are fixed when the class initializes, using the locale current at that moment. A string
   * read from here and stored elsewhere, for example as a default name, keeps that language even
   * if the locale changes later.
   */
  public static String View3dPreferenceInitializer_defaultDisplayStyleName;
  public static String View3dPreferencePage_buffersField;
  public static String View3dPreferencePage_coordinateSystemSizeField;
  public static String View3dPreferencePage_DatumSystemDOFField;
  public static String View3dPreferencePage_errMsg;
  public static String View3dPreferencePage_errMsg2;
  public static String View3dPreferencePage_frontField;
  public static String View3dPreferencePage_precisionField;
  public static String View3dPreferencePage_projectionField;
  public static String View3dPreferencePage_ScaleField;
  public static String View3dPreferencePage_zoomingField;
  public static String ZoomingDirection_zoomIn;
  /**
   * Missing keys do not leave a field null: NLS fills the field with a placeholder naming the
   * absent key. A gap in a translation therefore appears as that text in the interface rather than
   * as an exception.
   */
  public static String ZoomingDirection_zoomOut;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, S3dViewMessages.class);
  }

  /**
   * Private constructor keeps the class from being instantiated; it serves only as a holder for
   * the static fields.
   */
  private S3dViewMessages() {
  }
}
