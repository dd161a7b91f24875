/*
 * Keeps the viewer's display texts as public static String fields that are filled from a
 * properties bundle rather than written in code. When the class is first initialized, its static
 * block hands BUNDLE_NAME and this class to the Eclipse NLS loader. The loader reads the bundle
 * files for the current locale and gives each field the entry whose key equals the field's name.
 * Code elsewhere reads a field directly, and that first read triggers the one-time load, so
 * callers only ever see fields the loader has already set. The class holds no logic beyond that
 * load, and its private constructor keeps it from being instantiated.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

/**
 * The loader finds fields by reflection on their names, so a field takes part only while it is
 * public, static and not final; a field lacking those modifiers is passed over and keeps its
 * declared value. The match between field name and key is exact and case-sensitive, and nothing
 * checks it at compile time. Renaming a field without renaming its key in the properties files
 * compiles cleanly but shows the missing-message text at runtime.
 */
public class GDTViewerMessages extends NLS {
	/**
	 * Base name of the message files, written like a class name. It resolves to
	 * net/quarafen/ida_step/l10n/GDTViewerMessages.properties on the class path, with locale variants
	 * such as GDTViewerMessages_de.properties beside it. Moving or renaming the files without
	 * updating this string leaves every field with a missing-message text. The NON-NLS marker
	 * stops the Eclipse externalization tooling from listing this literal as a string to
	 * translate.
	 */
	private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.GDTViewerMessages"; //$NON-NLS-1$

	/**
	 * Declared without a value, this field and the others stay null until the static block runs.
	 * Afterwards, a field whose key is absent from every searched file holds a text naming the key
	 * and the bundle rather than null. A value written at the declaration would be assigned before
	 * the static block and then replaced whenever the bundle supplies the key.
	 */
	public static String Validation_Rules;
	/**
	 * The trailing digit is part of the key, so the properties entry must be named
	 * AbstractGdtViewCommand_1 exactly. The loader treats it as a plain name and draws no sequence
	 * or index from the number.
	 */
	public static String AbstractGdtViewCommand_1;
	
	/**
	 * Fields that share a suffix, like this one and the next, are still separate keys, and each
	 * needs its own entry in the properties files. Equal wording has to be written once per key,
	 * because the loader never copies one entry into another field.
	 */
	public static String AlignOffsetCommand_endUndoGroup;
	public static String UpdateAllCalloutsCommand_endUndoGroup;

	/**
	 * This field and the next use the prefix AngleDimensionUtils_, while the third of the group
	 * uses AngularDimensionUtils_. The loader resolves each field only by its own spelling, so the
	 * properties files must carry both prefixes for all three fields to get their texts.
	 */
	public static String AngleDimensionUtils_1;
	public static String AngleDimensionUtils_LARGE;
	public static String AngularDimensionUtils_informationDialogMsg;

	public static String SetAnnotationPlaneOffsetTo0Command_endUndoGroup;

	/**
	 * Every underscore and digit in this name belongs to the key, so
	 * SetAnnotationPlaneOffsetTo0_Selected_Entity is matched as one whole string. An entry written
	 * with a different case or separator would not reach this field.
	 */
	public static String SetAnnotationPlaneOffsetTo0_Selected_Entity;
	public static String SetAnnotationPlaneOffsetTo0_1;
	
	public static String AnnotationPlaneCreateBinder_UndoGroupTitle;
	public static String AnnotationPlaneItemType_questionDialogMsg;
	public static String AnnotationPlaneItemType_questionDialogTitle;
	public static String AnnotationPlaneNameVerifier_annotationPlaneAlreadyExists;	
	public static String AnnotationPlaneSheet_endUndoGroup;

	public static String AnnotationRuleValidator_ErrMsg;

	/**
	 * Declaration order and the blank lines between groups have no effect on loading, because the
	 * loader matches by name. Fields can be regrouped or reordered freely as long as the names
	 * themselves stay the same.
	 */
	public static String AnnotationStylesPreferencePage_fieldDefaultDiameterDimension;
	public static String AnnotationStylesPreferencePage_StylePropertyIdealWindowSize;
	public static String AnnotationStylesPreferencePage_StylePropertyInitialExtensionCurveLength;
	public static String AnnotationStylesPreferencePage_StylePropertyLineWidth;
	public static String AnnotationStylesPreferencePage_StylePropertyMinimumReferenceLineLength;
	public static String AnnotationStylesPreferencePage_StylePropertyExtensionCurveExtensionLength;
	public static String AnnotationStylesPreferencePage_StylePropertyTerminatorSymbolSize;
	public static String AnnotationStylesPreferencePage_StylePropertyTextHeight;
	
	public static String AnnotationStylesPreferencePage_typeLeaderLine;
	public static String AnnotationStylesPreferencePage_typeExtensionCurves;
	

	/**
	 * Each text comes from the most specific locale file that defines its key. For example, with a
	 * current locale of de_CH the loader looks in GDTViewerMessages_de_CH.properties, then
	 * GDTViewerMessages_de.properties, then GDTViewerMessages.properties. If only the _de file and
	 * the base file define this key, the field gets the _de text; if only the base file does, it
	 * gets the base text.
	 */
	public static String Axis2Placement3dControl_PointAndAxis;
	public static String Axis2Placement3dControl_PointAndNormal;
	public static String Axis2Placement3dControl_PointAndOrientation;
	public static String Axis2Placement3dControl_refDirControl;
	public static String Axis2Placement3dControl_ThreePoints;
	public static String Axis2Placement3dControl_zAxisControl;
	public static String Axis2Placement3dControl_zAxisControlAxisDirection;

	public static String Axis2Placement3dCreateBinder_DialogTitle;
	public static String Axis2Placement3dCreateBinder_endUndoGroup;

	public static String Axis2Placement3dSheet_endUndoGroup;

	public static String Axis2Placement3dSheetFactory_coordinateSystemNotSpecified;

	public static String CatalogueThreadSpecificationControl_designationControl;

	/**
	 * ErrMsg and ErrMsg2 are two unrelated keys to the loader. Removing or renaming either entry
	 * affects only its own field, and the loader sets no order or link between them.
	 */
	public static String CreateDatumFeatureCommandHandler_ErrMsg;
	public static String CreateDatumFeatureCommandHandler_ErrMsg2;

	public static String CreateDimensionCommandHandler_FeatureExistsMessage;

	public static String CreateGeometricToleranceCommandHandler_ErrMsg;

	public static String CreateShapeAspectCommand_1;
	public static String CreateShapeAspectCommand_2;

	public static String DatumFeatureCreateBinder_DialogTitle;

	public static String DatumFeatureIdentificationRuleValidator_warningMsg1;
	public static String DatumFeatureIdentificationRuleValidator_warningMsg2;
	public static String DatumFeatureIdentificationRuleValidator_InvalidGeometryMsg;
	public static String DatumFeatureIdentificationRuleValidator_DatumFeatureIdentification;

	public static String DatumFeatureSheet_endUndoGroup;

	public static String DatumFeatureSheetFactory_datumFeatureAlreadyExists;
	public static String DatumFeatureSheetFactory_featureOfSizeField;
	public static String DatumFeatureSheetFactory_identificationNotSpecified;

	/**
	 * Case counts in every segment, so the upper-case part after the underscore must appear the
	 * same way in the properties key. An entry written in lower case would leave this field with
	 * the missing-message text.
	 */
	public static String DatumReferenceModifierWithValue_CIRCULAR_OR_CYLINDRICAL;

	public static String DatumSystemCreateBinder_DialogTitle;

	public static String DatumSystemDegreesOfFreedomRuleValidator_secondaryDatumErrMsg;
	public static String DatumSystemDegreesOfFreedomRuleValidator_tertiaryDatumErrMsg;

	public static String DatumSystemItemType_AdditionalInfo;
	public static String DatumSystemItemType_ObjectTypeLabel;

	public static String DatumSystemNameRuleValidator_Name;

	public static String DatumSystemSheet_endUndoGroup;

	public static String DatumSystemSheetFactory_constituentsCompositeGroupText;
	public static String DatumSystemSheetFactory_coordinateSystemCompositeGroupText;
	public static String DatumSystemSheetFactory_datumSystemNameAlreadyExistsMsg;
	public static String DatumSystemSheetFactory_datumWithSpecifiedConstituentsAlreadyExists;
	public static String DatumSystemSheetFactory_nameNotSpecifiedMsg;
	public static String DatumSystemSheetFactory_primaryDatumInvalidMsg;
	public static String DatumSystemSheetFactory_primaryDatumNotSpecifiedMsg;
	public static String DatumSystemSheetFactory_secondaryDatumInvalid;
	public static String DatumSystemSheetFactory_secondaryDatumOverlapsPrimaryDatumMsg;
	public static String DatumSystemSheetFactory_tertiaryDatumInvalid;
	public static String DatumSystemSheetFactory_tertiaryDatumOverlapsPrimaryDatum;
	public static String DatumSystemSheetFactory_tertiaryDatumOverlapsSecondaryDatum;

	public static String DatumTargetRuleValidator_DatumTargetNumber;
	public static String DatumTargetRuleValidator_TargetNumberPositiveInteger;
	public static String DatumTargetRuleValidator_CommonDatumUsesSameDatumMoreThanOnce;
	public static String DatumTargetRuleValidator_FeatureOfSize;


	public static String DatumTargetSheetFactory_datumFeatureWithTargetNumberAlreadyExistsMsg;
	public static String DatumTargetSheetFactory_datumNotSpecifiedMsg;
	public static String DatumTargetSheetFactory_idControl;
	public static String DatumTargetSheetFactory_movableDirectionNotSpecifiedMsg;
	public static String DatumTargetSheetFactory_nameNotSpecifiedMsg;
	public static String DatumTargetSheetFactory_orientationNotSpecifiedMsg;
	public static String DatumTargetSheetFactory_pointNotSpecifiedMsg;
	public static String DatumTargetSheetFactory_targetNumberNotSpecifiedMsg;
	public static String DatumTargetSheetFactory_valueNotSpecifiedMsg;

	public static String DatumTargetTypes_TARGET_CIRCLE;
	public static String DatumTargetTypes_TARGET_CIRCULAR_CURVE;
	public static String DatumTargetTypes_TARGET_POINT;
	public static String DatumTargetTypes_TARGET_RECTANGLE;
	public static String DatumTargetTypes_TARGET_STRAIGHT_LINE;

	public static String DatumTargetUtils_OWNING_FEATURE;

	public static String DerivedShapeAspectCreateBinder_endUndoGroup;

	public static String DerivedShapeAspectTypes_CENTRE_OF_SYMMETRY_AXIS;
	public static String DerivedShapeAspectTypes_CENTRE_OF_SYMMETRY_PLANE;
	public static String DerivedShapeAspectTypes_CENTRE_OF_SYMMETRY_POINT;
	public static String DerivedShapeAspectTypes_GEOMETRIC_ALIGNMENT_LINE;
	public static String DerivedShapeAspectTypes_GEOMETRIC_ALIGNMENT_PLANE;
	public static String DerivedShapeAspectTypes_PERPENDICULAR_LINE;
	public static String DerivedShapeAspectTypes_PERPENDICULAR_PLANE;
	public static String DerivedShapeAspectTypes_TANGENT;

	public static String DimensionCreateBinder_DialogTitle;

	public static String DimensioningStandardActionContributionItem_ToolTipText;

	public static String DimensionItemType_ObjectTypeLabel_AngularDimension;
	public static String DimensionItemType_ObjectTypeLabel_LinearDimension;

	public static String DimensionSheet_endUndoGroup;

	/**
	 * A field holds the entry's raw text, because the loader does no formatting. If an entry
	 * contains {0}-style placeholders, they stay in the string until the caller substitutes them,
	 * for instance with NLS.bind.
	 */
	public static String DimensionSheetFactory_SpecifiedNameIsAlreadyUsedMsg;
	public static String DimensionSheetFactory_UpperBoundCantBeLessThanLowerBoundMsg;
	public static String DimensionSheetFactory_ValueLowerBoundNotSpecifiedMsg;
	public static String DimensionSheetFactory_ValueMustBeNotLessThanZero;
	public static String DimensionSheetFactory_ValueNotSpecifiedMsg;
	public static String DimensionSheetFactory_ValueShouldNotBeNegativeMsg;
	public static String DimensionSheetFactory_ValueToleranceClassNotSpecifiedMsg;
	public static String DimensionSheetFactory_ValueUpperBoundNotSpecifiedMsg;

	public static String DimensionValueValidation_LimitValueLessThanOrEqualToZero;
	public static String DimensionValueValidation_MinLimitGreaterThanOrEqualMax;
	public static String DimensionValueValidation_MinLessThanOrEqualToZero;
	public static String DimensionValueValidation_MinusGreaterThanOREqualPlus;
	public static String DimensionValueValidation_MinusLessThanLimit;
	public static String DimensionValueValidation_NotSimpleValueOnlyValid;
	public static String DimensionValueValidation_TEDAuxilaryNotExclusive;


	public static String DraughtingCalloutUtils_essName;

	public static String DuplicationValidator_notSpecifiedErrMsg;
	public static String DuplicationValidator_notUniqueErrMsg;
	public static String DuplicationValidator_CommonDatumErrMsg;

	public static String FullGeometryTolerancingPageV3_ContentDescriptor;
	public static String FullGeometryTolerancingPageV3_ErrMsg;
	public static String FullGeometryTolerancingPageV3_PrintableViewLabel;

	public static String FeatureOfSize_Validation;

	/**
	 * The load runs once, when the class is initialized, so the texts are fixed to the locale in
	 * effect at that moment. Changing the locale later in the same run does not refresh these
	 * fields.
	 */
	public static String GdtPreferencesPage_DIM_STANDARD;
	public static String GdtPreferencesPage_GDT;
	public static String GdtPreferencesPage_GEOMETRY;
	public static String GdtPreferencesPage_LENGTH_UOFM;
	public static String GdtPreferencesPage_SHAPE_ASPECT_NAME_STRATEGY;
	public static String GdtPreferencesPage_SHOW_TRAILING_ZEROES_KEY;  
	public static String GdtPreferencesPage_STACK_FREE_TEXT_KEY;

	public static String GdtSettingsDialog_ANNOTATION_SCALE;
	public static String GdtSettingsDialog_configureShellTitle;
	public static String GdtSettingsDialog_endUndoGroup;
	public static String GdtSettingsDialog_GDT_DECIMAL_PLACES;
	public static String GdtSettingsDialog_gdtDecimalPlacesIsNullMsg;
	public static String GdtSettingsDialog_gdtDecimalPlacesLessThanZeroMsg;
	public static String GdtSettingsDialog_geometryDecimalPlacesIsNullMsg;
	public static String GdtSettingsDialog_geometryDecimalPlacesLessThanZeroMsg;
	public static String GdtSettingsDialog_GEOMETRY_DECIMAL_PLACES;
	public static String GdtSettingsDialog_scaleIsNullMsg;
	public static String GdtSettingsDialog_scaleLessThanZeroMsg;

	public static String GenericDatumReferenceControl_overallModifierControlText;

	public static String GeometricToleranceAppliedToRuleValidator_ECylindricalSurfaceErrMsg;
	public static String GeometricToleranceAppliedToRuleValidator_noLineElementsErrMsg;
	public static String GeometricToleranceAppliedToRuleValidator_noAffectedPlaneErrMsg;
	public static String GeometricToleranceAppliedToRuleValidator_affectedPlaneErrMsg;
	public static String GeometricToleranceAppliedToRuleValidator_noRoundElementsErrMsg;

	public static String GeometricToleranceCreateBinder_DialogTitle;

	public static String GeometricToleranceDimensioningStandardRuleValidator_modifierNotAllowedInStandard;
	public static String GeometricToleranceDimensioningStandardRuleValidator_modifierNotRecommendedInStandard;
	public static String GeometricToleranceDimensioningStandardRuleValidator_modifierRequiredInStandard;
	public static String GeometricToleranceDimensioningStandardRuleValidator_toleranceNotAllowedInStandard;

	public static String GeometricToleranceRuleValidator_CommonZoneWarningMsg;
	public static String GeometricToleranceRuleValidator_MultipleDiameterModifiersMsg;
	public static String GeometricToleranceRuleValidator_LineProfileAffectedPlaneMsg;
	public static String GeometricToleranceRuleValidator_DiameterModifiersOnInvalidGeometryMsg;
	public static String GeometricToleranceRuleValidator_COVEREDErrMsg;
	public static String GeometricToleranceRuleValidator_COVERSWarningMsg;
	public static String GeometricToleranceRuleValidator_EQUALSErrMsg;
	public static String GeometricToleranceRuleValidator_nameValidator;
	public static String GeometricToleranceRuleValidator_OVERLAPWarningMsg;
	
	public static String GeometricToleranceSheet_DialogTitle;
	public static String GeometricToleranceSheet_endUndoGroup;

	/**
	 * The loader requires these fields to be public and not final, which also means any code can
	 * assign a new string to one. Such an assignment changes the text for every later reader in
	 * the program, and nothing here restores the bundle value.
	 */
	public static String GeometricToleranceSheetFactory_ALL_AROUND;
	public static String GeometricToleranceSheetFactory_ALL_OVER;
	public static String GeometricToleranceSheetFactory_appliedToNotSpecifiedMsg;
	public static String GeometricToleranceSheetFactory_ComboBoxWithIconsControl;
	public static String GeometricToleranceSheetFactory_canBeAllAroundMsg;
	public static String GeometricToleranceSheetFactory_canNotBeAllAroundMsg;
	public static String GeometricToleranceSheetFactory_canNotBeAllOverMsg;
	public static String GeometricToleranceSheetFactory_compositeGroupText;
	public static String GeometricToleranceSheetFactory_controlText;

	public static String GeometricToleranceSheetFactory_datumSystemIsNotApplicableMsg;

	public static String GeometricToleranceSheetFactory_directionPlaneNotSpecifiedMsg;

	public static String GeometricToleranceSheetFactory_doNotHaveIndividaulMedianFeatureMsg;
	public static String GeometricToleranceSheetFactory_doNotHaveSingleMedianFeatureMsg;
	public static String GeometricToleranceSheetFactory_firstValueNotSpecifiedMsg;
	
	public static String GeometricToleranceSheetFactory_geometricToleranceValueControl;
	public static String GeometricToleranceSheetFactory_INDIVIDUAL_MEDIAN;
	public static String GeometricToleranceSheetFactory_noGeometricFeaturesSelectedMsg;
	public static String GeometricToleranceSheetFactory_OptionalValueControlDirectionPlane;
	public static String GeometricToleranceSheetFactory_OptionalValueControlUnitSize;
	public static String GeometricToleranceSheetFactory_OVERALL_MEDIAN;

	public static String GeometricToleranceSheetFactory_primdaryDatumRequiredMsg;
	public static String GeometricToleranceSheetFactory_projectionNotSpecifiedMsg;
	public static String GeometricToleranceSheetFactory_projectionValueInvalidMsg;
	public static String GeometricToleranceSheetFactory_projectionValueNotSpecifiedMsg;
	public static String GeometricToleranceSheetFactory_secondaryDatumRequiredMsg;
	public static String GeometricToleranceSheetFactory_secondaryDatumShouldNotBeSpecifiedMsg;

	public static String GeometricToleranceSheetFactory_secondValueNotSpecifiedMsg;
	public static String GeometricToleranceSheetFactory_tertiaryDatumRequiredMsg;
	public static String GeometricToleranceSheetFactory_tertiaryDatumShouldNotBeSpecifiedMsg;
	public static String GeometricToleranceSheetFactory_textFieldControl;
	public static String GeometricToleranceSheetFactory_toleranceLineInvalidMsg;
	public static String GeometricToleranceSheetFactory_toleranceLineNotSpecifiedMsg;
	public static String GeometricToleranceSheetFactory_toleranceTypeNotSpecifiedMsg;
	public static String GeometricToleranceSheetFactory_tolernaceValueInvalidMsg;
	public static String GeometricToleranceSheetFactory_unitSizeNotSpecifiedMsg;
	public static String GeometricToleranceSheetFactory_valueIsNullMsg;

	public static String GeometricToleranceType_14;
	public static String GeometricToleranceType_CIRCULAR_RUNOUT;
	public static String GeometricToleranceType_LINE_PROFILE;
	public static String GeometricToleranceType_PARALLELISM;
	public static String GeometricToleranceType_PERPENDICULARITY;
	public static String GeometricToleranceType_SURFACE_PROFILE;

	public static String GeometricToleranceTypeValidation_MedianFeature;

	public static String GeometricToleranceTypeValidation_SameSituationPlane;

	public static String GeometricToleranceTypeValidation_PositionToleranceWithoutDatumSystem;

	public static String GeometricToleranceTypeValidation_PositionToleranceWithoutDatumSystemRuleName;

	public static String GeometricToleranceTypeValidation_PositionToleranceAppliedTo;

	public static String GeometricToleranceTypeValidation_ProfileToleranceIntegralFeatureRuleName;

	public static String GeometricToleranceTypeValidation_ProfileToleranceIntegralFeature;

	public static String GeometricToleranceTypeValidation_ProfileToleranceAppliedOnSurfaceOrCurve;

	public static String GeometricToleranceTypeValidation_ProfileToleranceSPAppliedOnSurface;

	public static String GeometricToleranceTypeValidation_ProfileToleranceUsingFlatness;

	public static String GeometricToleranceTypeValidation_ProfileToleranceUsingStraightness;

	public static String GeometricTolerancePerParaValidation_ParallelismValidation;
	
	public static String GeometricTolerancePerParaValidation_PerpendiculartiyValidator;

	public static String GeometricToleranceValidation_ValidateReferentialDatumFeatureReference;

	/**
	 * The loader has no plural handling: the _plural and _single entries are two independent keys.
	 * Choosing between them by count is left to the code that reads the fields.
	 */
	public static String ItemType_AnnotationPlaneString_plural;
	public static String ItemType_AnnotationPlaneString_single;

	public static String LinearDimensionUtils_DistanceBetweenCentersTypeLabel;
	public static String LinearDimensionUtils_informationDialogTitle;
	public static String LinearDimensionUtils_MaximumDistanceTypeLabel;
	public static String LinearDimensionUtils_MinimumDistanceTypeLabel;
	public static String LinearDimensionUtils_msgDialogMsg;
	public static String LinearDimensionUtils_msgDialogTitle;
	public static String LinearDimensionUtils_cantEditDialogMsg;
	public static String LinearDimensionUtils_cantEditDialogTitle;

	public static String LineControl_PointAndDirection;
	public static String LineControl_TwoPoints;
	
	public static String LineCreateBinder_endUndoGroup;

	public static String LineSheet_endUndoGroup;

	public static String LineSheetFactory_LineIsNullMsg;

	public static String ModifiersControl_messageBarErrorMsg;
	public static String ModifiersControl_messageBarWarningMsg;
	public static String ModifiersControl_supportedModifiersSizeText;
	public static String ModifiersControl_unsupportedModifiersSizeText;

	public static String ModifiersControl_valueControl;
	public static String MoveToActiveAnnotationPlaneAction_text;
	public static String MultipleDetails_ErrorDialogMessage;
	public static String MultipleDetails_Label;

	public static String OffsetCreateBinder_DialogTitle;
	public static String OffsetCreateBinder_runUpdaterTitle;

	public static String OffsetSheet_endUndoGroup;

	public static String OffsetSheetFactory_directionNotSpecifiedMsg;

	public static String OffsetSheetFactory_directionShouldNotBeZeroMsg;
	public static String OffsetSheetFactory_magnitudeNotSpecifiedMsg;
	public static String OffsetSheetFactory_magnitudeShouldNotBeZeroMsg;
	public static String OffsetSheetFactory_shapeAspectWithSpecifiedNameAlreadyExistsMsg;
	
	public static String PartialProfileControl_isFullLengthControl;

	public static String PlaneCreateBinder_endUndoGroup;

	public static String PlaneSheet_endUndoGroup;
	
	public static String PlaneSheetFactory_planeNotSpecifiedMsg;
	public static String PointCreateBinder_endUndoGroup;
	public static String PointSheet_endUndoGroup;
	public static String ShapeAspectCreateBinder_UndoGroupTitle;
	public static String ShapeAspectCreateBinder_UndoGroupTitleForGroup;
	
	public static String ShapeAspectNameGenerationStrategy_ALWAYS_NEW;
	public static String ShapeAspectNameGenerationStrategy_USE_REPRESENTATION_ITEM;
	public static String ShapeAspectNameVerifier_featureAlreadyExists;
	public static String ShapeElementSheet_endUndoGroup;

	/**
	 * These upper-case suffixes look like constant names but are ordinary keys. The loader does
	 * not connect them to any enum or constant of the same name, so renaming such a constant
	 * elsewhere does not rename the key.
	 */
	public static String SimpleDatumReferenceModifier_ANY_CROSS_SECTION;
	public static String SimpleDatumReferenceModifier_ANY_LONGITUDINAL_SECTION;
	public static String SimpleDatumReferenceModifier_CONTACTING_FEATURE;
	public static String SimpleDatumReferenceModifier_DEGREE_OF_FREEDOM_CONSTRAINT;
	public static String SimpleDatumReferenceModifier_DISTANCE_VARIABLE;
	public static String SimpleDatumReferenceModifier_FREE_STATE;
	public static String SimpleDatumReferenceModifier_LEAST_MATERIAL_REQUIREMENT;
	public static String SimpleDatumReferenceModifier_LINE;
	public static String SimpleDatumReferenceModifier_MAJOR_DIAMETER;
	public static String SimpleDatumReferenceModifier_MAXIMUM_MATERIAL_REQUIREMENT;
	public static String SimpleDatumReferenceModifier_MINOR_DIAMETER;
	public static String SimpleDatumReferenceModifier_ORIENTATION;
	public static String SimpleDatumReferenceModifier_PITCH_DIAMETER;
	public static String SimpleDatumReferenceModifier_PLANE;
	public static String SimpleDatumReferenceModifier_POINT;

	public static String SimpleGeometricToleranceModifier_ACS;
	public static String SimpleGeometricToleranceModifier_CZ;
	public static String SimpleGeometricToleranceModifier_ERE;
	public static String SimpleGeometricToleranceModifier_LD;
	public static String SimpleGeometricToleranceModifier_LE;
	public static String SimpleGeometricToleranceModifier_LMR;
	public static String SimpleGeometricToleranceModifier_MD;
	public static String SimpleGeometricToleranceModifier_MMR;
	public static String SimpleGeometricToleranceModifier_NC;
	public static String SimpleGeometricToleranceModifier_PD;
	public static String SimpleGeometricToleranceModifier_RR;
	public static String SimpleGeometricToleranceModifier_SR;
	public static String SimpleGeometricToleranceModifier_ST;
	public static String SimpleGeometricToleranceModifier_TP;

	public static String SituationFeature_ValidateSituationFeatureForAngularityPerpPara;

	public static String SizeDimensionUtils_ANGLE;
	public static String SizeDimensionUtils_TOROIDAL_HIGH_MAJOR_DIAMETER_TYPE;
	public static String SizeDimensionUtils_TOROIDAL_HIGH_MAJOR_RADIUS_TYPE;
	public static String SizeDimensionUtils_TOROIDAL_LOW_MAJOR_DIAMETER_TYPE;
	public static String SizeDimensionUtils_TOROIDAL_LOW_MAJOR_RADIUS_TYPE;
	public static String SizeDimensionUtils_TOROIDAL_MAJOR_DIAMETER_TYPE;
	public static String SizeDimensionUtils_TOROIDAL_MAJOR_RADIUS_TYPE;
	public static String SizeDimensionUtils_TOROIDAL_MINOR_DIAMETER_TYPE;
	public static String SizeDimensionUtils_TOROIDAL_MINOR_RADIUS_TYPE;

	public static String TargetCircleCreateBinder_DialogTitle;
	public static String TargetCircleItemType_0;
	public static String TargetCircleSheet_UndoGroupName;
	
	public static String TargetCircularCurveCreateBinder_DialogTitle;
	public static String TargetCircularCurveItemType_0;
	public static String TargetCircularCurveSheet_UndoGroupName;
	
	public static String TargetPointCreateBinder_DialogTitle;
	public static String TargetPointItemType_0;
	public static String TargetPointSheet_UndoGroupName;
	
	public static String TargetRectangleCreateBinder_DialogTitle;
	public static String TargetRectangleItemType_ObjectTypeLabel;
	public static String TargetRectangleSheet_UndoGroupName;
	
	public static String TargetStraightLineCreateBinder_DialogTitle;
	public static String TargetStraightLineItemType_ObjectTypeLabel;
	public static String TargetStraightLineSheet_UndoGroupName;
	
	/**
	 * Dialog titles, labels and error texts all come from the same bundle, and the loader treats
	 * them the same way. What a key is used for shows only in the code that reads it.
	 */
	public static String TextAnnotationCreateBinder_DialogTitle;
	public static String TextAnnotationItemType_GeometryColumnText;
	public static String TextAnnotationItemType_ObjectTypeLabel;
	public static String TextAnnotationSheet_endUndoGroup;

	public static String TextAnnotationSheetFactory_textAnnotationAlreadyExists;
	public static String TextAnnotationSheetFactory_textNotSpecified;

	public static String ThreadCommandHandler_acceptSelectionMsg;
	public static String ThreadCreateBinder_endUndoGroup;

	public static String ThreadSheet_endUndoGroup;
	public static String ThreadSheetFactory_classNotspecifiedMsg;
	public static String ThreadSheetFactory_crestShouldBePositiveMsg;
	public static String ThreadSheetFactory_designationNotSpecifiedMsg;
	public static String ThreadSheetFactory_lengthNotSpecifiedMsg;
	public static String ThreadSheetFactory_lengthShouldBePositiveMsg;
	public static String ThreadSheetFactory_majorDiameterShouldBePositiveMsg;
	public static String ThreadSheetFactory_minorDiameterShouldBePositiveMsg;
	public static String ThreadSheetFactory_offsetNotSpecifiedMsg;
	public static String ThreadSheetFactory_pitchDiameterShouldBePositiveMsg;
	public static String ThreadSheetFactory_sizeNotSpecifiedMsg;
	public static String ThreadSheetFactory_sizeShouldBePositiveMsg;
	public static String ThreadSheetFactory_threadSpecificationNotSpecifiedMsg;

	public static String ThreadSheetFactory_typeNotSpecifiedMsg;
	public static String ThreadSpecificationControl_ComboBoxValueLeftHand;
	public static String ThreadSpecificationControl_ComboBoxValueRightHand;
	public static String ToleranceClassDimensionValueControl_ComboBoxValueHole;
	public static String ToleranceClassDimensionValueControl_ComboBoxValueShaft;
	public static String ToleranceClassDimensionValueControl_deviationLabel;
	public static String ToleranceClassDimensionValueControl_gradesLabel;
	public static String ToleranceClassDimensionValueControl_newShellText;

	public static String TolerancingViewerAsStep_annotationPlanes;
	public static String TolerancingViewerAsStep_derivedFeatures;
	public static String TolerancingViewerAsStep_follow3DText;
	public static String TolerancingViewerAsStep_GeometryText;
	public static String TolerancingViewerAsStep_integralFeatures;
	public static String TolerancingViewerAsStep_otherFeatures;

	public static String UnitActionContributionItem_endUndoGroup;
	public static String UnitActionContributionItem_ToolTipText;      
	
	/**
	 * From here on, fields with the prefixes GdtRuleValidation_, GdtPreferenceRuleValidation_ and
	 * others are mixed together. This has no effect, because each field is looked up only by its
	 * full name.
	 */
	public static String GdtRuleValidation_ISO1101;
	public static String GdtRuleValidation_ReferencedStandards;
	public static String GdtRuleValidation_GeneralTab;
	public static String GdtPreferenceRuleValidation_Warning;
	public static String GdtPreferenceRuleValidation_Error;
	public static String GdtPreferenceRuleValidation_Ignore;
	public static String GdtRuleValidation_ASMEY1452009;
	public static String GdtRuleValidation_ISO16792;
	public static String GdtRuleValidation_ASMEY14412003;
	public static String GdtRuleValidation_DimensionalToleranceRule1;
	public static String GdtRuleValidation_DimensionalToleranceRule2;
	public static String GdtRuleValidation_DimensionalToleranceRule3;
	public static String GdtRuleValidation_DimensionalToleranceRule4;
	public static String GdtRuleValidation_DimensionalToleranceRule5;
	public static String GdtRuleValidation_DimensionalToleranceRule6;
	public static String GdtRuleValidation_DimensionalToleranceRule7;
	public static String GdtRuleValidation_DimensionalToleranceFeatureOfSizeRuleName;
	public static String GdtRuleValidation_DimensionalToleranceFeatureOfSizeRuleDis;
	public static String GdtRuleValidation_DimensionalToleranceFeatureOfSizeWithToleranceRuleName;
	public static String GdtRuleValidation_DimensionalToleranceFeatureOfSizeWithToleranceRuleDis;
	public static String GdtRuleValidation_DimensionalToleranceWedgRuleNameAndDis;
	public static String GdtRuleValidation_Defaultsfordimensionaltolerances;
	public static String GdtRuleValidation_Defaultsforgeometrictolerances;
	public static String GdtRuleValidation_Dimensionaltolerances;
	public static String GdtRuleValidation_Missingnameforanidentifiedfeature;
	public static String GdtRuleValidation_Features;
	public static String GdtRuleValidation_Geometrictolerances;
	public static String GdtRuleValidation_LDMDandPDmodifierforcylindricalfeaturesonly;
	public static String GdtRuleValidation_LDMDandPDmodifierforcylindricalorconicalfeaturesonly;
	public static String GdtRuleValidation_Straightnesstoleranceisusedonnonstraightfeature;
	public static String GdtRuleValidation_Straightnesstolerances;
	public static String GdtRuleValidation_StraightnessToleranceWithoutOrientation;
	public static String GdtRuleValidation_StraightnessToleranceWithOrientation;
	public static String GdtRuleValidation_Flatnesstoleranceisusedonnonplanarfeature;
	public static String GdtRuleValidation_Flatnesstolerances;
	public static String GdtRuleValidation_Roundnesstoleranceisusedonnonroundfeature;
	public static String GdtRuleValidation_Roundnesstolerances;
	public static String GdtRuleValidation_Cylindricitytolerances;
	public static String GdtRuleValidation_Lineprofiletoleranceappliedtoasurfacemustbeoriented;
	public static String GdtRuleValidation_Lineprofilelinetolerances;
	/**
	 * The key for this field must carry the prefix exactly as it is written here, which differs
	 * from the neighbouring GdtRuleValidation_ fields. An entry under the neighbours' prefix would
	 * not be matched to it.
	 */
	public static String GdtRuleValidaion_Surfaceprofiletolerances;
	public static String GdtRuleValidation_Parallelismtolerances;
	public static String GdtRuleValidation_Perpendicularitytolerances;
	public static String GdtRuleValidation_AngularityTolerances;
	public static String GdtRuleValidation_PositionToleranceWithoutSpecifiedOrientation;
	public static String GdtRuleValidation_Positiontolerances;
	public static String GdtRuleValidation_PositionToleranceappPointWithoutSpecifiedOrientation;
	public static String GdtRuleValidation_PositionToleranceWithOrientation;
	public static String GdtRuleValidation_ConcentricitytolerancemusthaveACSmodifier;
	public static String GdtRuleValidation_Concentricitytolerances;
	public static String GdtRuleValidation_ConcentricitytolerancemustnothaveACSmodifier;
	public static String GdtRuleValidation_Coaxialitytolerancenotsupported;
	public static String GdtRuleValidation_CoaxialitytolerancemustnothaveACSmodifier;
	public static String GdtRuleValidation_SymmetryTolerances;
	public static String GdtRuleValidation_RunOutTolerances;
	public static String GdtRuleValidation_SymmetryToleranceMedianFeature;
	public static String GdtRuleValidation_SymmetryToleranceMedianFeaturePlane;
	public static String GdtRuleValidation_SymmetryToleranceMedianFeaturePlaneOfTheUsedDatumSystem;                       
	public static String GdtRuleValidation_Datumfeatureisnotused;
	public static String GdtRuleValidation_DatumFeaturesandDatumTargets;
	public static String GdtRuleValidation_Datumtargetisnotused;
	public static String GdtRuleValidation_Datumfeaturemustbeappliedtoanintegralfeature;
	public static String GdtRuleValidation_DatumfeatureidmustconsistsofAtoZcharactersonly;
	public static String GdtRuleValidation_DatumfeatureidmustnotcontainthecharactersIOQandX;
	public static String GdtRuleValidation_Datumtargetidmustbeapositivenumber;
	public static String GdtRuleValidation_Datumsystemisnotused;
	public static String GdtRuleValidation_DatumSystems;                    
	public static String GdtRuleValidation_Failedtodeterminesituationfeatureforprimarydatum;
	public static String GdtRuleValidation_Failedtodeterminesituationfeatureforsecondarydatum;
	public static String GdtRuleValidation_Failedtodeterminesituationfeaturefortertiarydatum;
	public static String GdtRuleValidation_SecondarydatummustaddadditionalconstraintsonDoF;
	/**
	 * This name begins with GDTRuleValidation_ in upper case, unlike the Gdt-prefixed fields
	 * around it. Matching is case-sensitive, so the properties key must use the same upper-case
	 * form.
	 */
	public static String GDTRuleValidation_TertiarydatummustaddadditionalconstraintsonDoF;
	public static String GdtRuleValidation_SurfaceProfileTolerances;
	public static String GdtRuleValidation_Unequelly_disposed_modifier_for_nonProfileTolerances;
	
	/**
	 * DefaultConfigurationName2 is declared before DefaultConfigurationName. The loader does not
	 * relate the two or care about their order, and each is filled from its own key.
	 */
	public static String GdtPreferenceRuleValidation_DefaultConfigurationName2;
	public static String GdtPreferenceRuleValidation_DefaultConfigurationName;
	public static String GdtPreferenceRuleValidation_NewConfiguration;
	public static String GdtPreferenceRuleValidation_DeleteConfiguration;
	public static String GdtPreferenceRuleValidation_MakeActive;
	public static String GdtPreferenceRuleValidation_Save;
	
	public static String DisplayConfigurationManagerWidget_ConfigInputDialogTitle;
    /**
     * Names without a class-style prefix, such as this one and the two after it, are keys like any
     * other. They share the single namespace of this bundle, so each properties key maps to
     * exactly one field here, and Java rejects a second field of the same name.
     */
    public static String ModifiedRule;
    public static String GDT_BEHAVIOUR;
    public static String GDT_RULE;
    public static String DisplayConfigurationManagerWidget_InputDialogTitle;
    public static String DisplayConfigurationManagerWidget_newStyleButton;
    public static String DisplayConfigurationManagerWidget_InputDialogMsg;
    public static String DisplayConfigurationManagerWidget_deleteConfigurationButton;
    public static String DisplayConfigurationManagerWidget_errMsg;
    public static String DisplayConfigurationManagerWidget_makeISOActiveButton;
    public static String DisplayConfigurationManagerWidget_makeASMEActiveButton;
    public static String DisplayConfigurationManagerWidget_copyOf;
    public static String DisplayConfigurationManagerWidget_ConfigInputDialogMsg; 
	
    /**
     * The lower-case parts of these names must also match the keys exactly; ISO_default and
     * iso_default would be two different keys.
     */
    public static String ISO_default;       
    public static String ASME_default;
    
	/**
	 * The numbered rule fields follow no fixed pattern. Number 9 has a RuleName and a
	 * RuleAppliedText, number 10 has a RuleDescription and a RuleAppliedText, and 4 has only a
	 * RuleDescription. Only the names declared here are loaded, so an entry such as
	 * GdtRuleValidation_RuleName4 in a properties file would be read into no field.
	 */
	public static String GdtRuleValidation_RuleName1;                
	public static String GdtRuleValidation_RuleDescription1;                
	public static String GdtRuleValidation_RuleName2;                
	public static String GdtRuleValidation_RuleName3;                
	public static String GdtRuleValidation_RuleDescription3;                
	public static String GdtRuleValidation_RuleDescription4;                
	public static String GdtRuleValidation_RuleDescription5;                
	public static String GdtRuleValidation_RuleDescription6;                
	public static String GdtRuleValidation_RuleDescription7;                
	public static String GdtRuleValidation_RuleName8;                
	public static String GdtRuleValidation_RuleName9;                
	public static String GdtRuleValidation_RuleAppliedText9;                
	public static String GdtRuleValidation_RuleDescription10; 
	public static String GdtRuleValidation_RuleAppliedText10;                
	public static String GdtRuleValidation_RuleName11;                
	public static String GdtRuleValidation_RuleDescription11;
	public static String GdtRuleValidation_RuleAppliedText11;                
	public static String GdtRuleValidation_RuleName12;                
	public static String GdtRuleValidation_RuleAppliedText12;                
	public static String GdtRuleValidation_RuleName13;                
	public static String GdtRuleValidation_RuleName14;                
	public static String GdtRuleValidation_RuleName15;                
	public static String GdtRuleValidation_RuleName16;                
	public static String GdtRuleValidation_RuleAppliedText17;                
	public static String GdtRuleValidation_RuleAppliedText18;                
	public static String GdtRuleValidation_RuleName19;                
	public static String GdtRuleValidation_RuleName20;                
	public static String GdtRuleValidation_RuleName21;                
	public static String GdtRuleValidation_RuleName22;                
	public static String GdtRuleValidation_RuleName23;                
	public static String GdtRuleValidation_RuleName24;                
	public static String GdtRuleValidation_RuleName25;                
	public static String GdtRuleValidation_RuleName26;                
	public static String GdtRuleValidation_RuleAppliedText26;                
	public static String GdtRuleValidation_RuleName27;                
	public static String GdtRuleValidation_RuleName28;                
	public static String GdtRuleValidation_RuleAppliedText28;                
	public static String GdtRuleValidation_RuleName29;                
	public static String GdtRuleValidation_RuleName30;                
	public static String GdtRuleValidation_RuleAppliedText30;                
	public static String GdtRuleValidation_RuleName31;                
	public static String GdtRuleValidation_RuleAppliedText31;                
	public static String GdtRuleValidation_RuleName32;
	public static String GdtRuleValidation_RuleAppliedText32; 
	public static String GdtRuleValidation_RuleName33; 
	public static String GdtRuleValidation_RuleDescription33;      
	public static String GdtRuleValidation_RuleAppliedText33;                
	public static String GdtRuleValidation_RuleName34;                
	public static String GdtRuleValidation_RuleName35;                
	public static String GdtRuleValidation_RuleDescription36;                
	public static String GdtRuleValidation_RuleName37;                
	public static String GdtRuleValidation_RuleName38;                
	public static String GdtRuleValidation_RuleDescription39;                
	public static String GdtRuleValidation_RuleDescription40;                
	public static String GdtRuleValidation_RuleDescription41;                
	public static String GdtRuleValidation_RuleDescription42;                
	public static String GdtRuleValidation_RuleName43;                
	public static String GdtRuleValidation_RuleName44;                
	public static String GdtRuleValidation_RuleName45;                
	public static String GdtRuleValidation_RuleAppliedText45;                
	public static String GdtRuleValidation_RuleName46;                
	public static String GdtRuleValidation_RuleAppliedText46;                
	public static String GdtRuleValidation_RuleDescription47;                
	public static String GdtRuleValidation_RuleDescription48;
	public static String GdtRuleValidation_RuleName49;                
	public static String GdtRuleValidation_RuleName50;                
	public static String GdtRuleValidation_RuleName51;                
	public static String GdtRuleValidation_RuleDescription52;              
	public static String GdtRuleValidation_RuleDescription53;              
	public static String GdtRuleValidation_RuleDescription54;              
	public static String GdtRuleValidation_RuleDescription55;              
	public static String GdtRuleValidation_RuleDescription56;              
	public static String GdtRuleValidation_RuleDescription57;                
	public static String GdtRuleValidation_RuleName58;                
	public static String GdtRuleValidation_RuleName59;
	public static String GdtRuleValidation_RuleDescription60; 
	public static String GdtRuleValidation_RuleDescription61; 
	public static String GdtRuleValidation_RuleName62;
	public static String GdtRuleValidation_RuleDescription62;                
	public static String GdtRuleValidation_RuleAppliedText62;                
	public static String GdtRuleValidation_RuleName63; 
	public static String GdtRuleValidation_RuleAppliedText63;                
	public static String GdtRuleValidation_RuleName64;                
	public static String GdtRuleValidation_RuleName65; 
	public static String GdtRuleValidation_RuleAppliedText65;                
	public static String GdtRuleValidation_RuleName66;
	public static String GdtRuleValidation_RuleAppliedText66;      
	public static String GdtRuleValidation_RuleName67;

	public static String GdtRuleValidation_RuleName68;                
	public static String GdtRuleValidation_RuleName69; 
	public static String GdtRuleValidation_RuleName70;                
	public static String GdtRuleValidation_RuleName71;                
	public static String GdtRuleValidation_RuleName72;
	public static String GdtRuleValidation_RuleName73;
	public static String GdtRuleValidation_RuleAppliedText73;
	/**
	 * This field sits among the numbered rule fields but has no link to their numbers. Its
	 * position means nothing to the loader.
	 */
	public static String GdtToolTipForInvarianceClass;
	public static String GdtRuleValidation_RuleName74;                
	public static String GdtRuleValidation_RuleAppliedText74;             
	public static String GdtRuleValidation_RuleName75;                
	public static String GdtRuleValidation_RuleName76;                
	public static String GdtRuleValidation_RuleName77;                
	public static String GdtRuleValidation_RuleName78;                
	public static String GdtRuleValidation_RuleName79;                
	public static String GdtRuleValidation_RuleName80;
	public static String GdtRuleValidation_RuleName81;     
	public static String GdtRuleValidation_RuleName82;                
	public static String GdtRuleValidation_RuleName83;                
	public static String GdtRuleValidation_RuleName84;                
	public static String GdtRuleValidation_RuleName85; 
	public static String GdtRuleValidation_RuleName86;                
	public static String GdtRuleValidation_RuleName87;                
	public static String GdtRuleValidation_RuleName88;
	public static String GdtRuleValidation_RuleName89;
	public static String GdtRuleValidation_RuleName90;
	
	 public static String ShapePurpose;       

	/**
	 * A field whose name starts with a lower-case letter is loaded the same way, so its properties
	 * key must also start in lower case.
	 */
	public static String productDefinitionShapeWarninrgsAndErrors;       

	public static String ProductDefinitionShapeSheet_field1;       
	public static String ProductDefinitionShapeSheet_field2;

	 public static String NoDocumentFound;  

	 public static String ProductDefinitionShapeSheet_endUndo;
	 public static String ProductDefinitionSheetTitle;       
	 /**
	  * A new text is added by declaring a field like this one and an entry with the same key, at
	  * least in the base file. An entry present only in some locale files leaves users of the
	  * other locales with the missing-message text.
	  */
	 public static String GdtRuleValidation_RuleName91;       
	 
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, GDTViewerMessages.class);
	}

	/**
	 * The constructor is private so the class is never instantiated. The loader needs only the
	 * Class object passed in the static block, and all the data lives in the static fields.
	 */
	private GDTViewerMessages() {	}
}
