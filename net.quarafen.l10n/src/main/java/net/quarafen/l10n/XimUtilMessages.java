package net.quarafen.l10n;

import org.eclipse.osgi.util.NLS;

/**
 * @generated
 */
public class XimUtilMessages extends NLS {

	/**
	 * @generated
	 */
	private static final String BUNDLE_NAME = "net.quarafen.l10n.XimUtilMessages";//$NON-NLS-1$

	/**
	 * @generated
	 */
	private XimUtilMessages() {
	}

	/**
	 * @generated NOT
	 */
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, XimUtilMessages.class);
	}

	/**
	 * @generated
	 */
	public static String ApprovalEditorDialog_setDateMsg;
	/**
	 * @generated
	 */
	public static String ApprovalEditorDialog_setPersonOrgMsg;
	/**
	 * @generated
	 */
	public static String ApprovalEditorDialog_setPurposeMsg;
	/**
	 * @generated
	 */
	public static String ApprovalEditorDialog_Status;
	/**
	 * @generated
	 */
	public static String ApprovalEditorDialog_PersonOrganization;
	/**
	 * @generated
	 */
	public static String ApprovalEditorDialog_Purpose;
	/**
	 * @generated
	 */
	public static String Approval_notYetText;
	/**
	 * @generated
	 */
	public static String Approval_approvedText;
	/**
	 * @generated
	 */
	public static String Approval_disapprovedText;

	/**
	 * @generated NOT
	 */
	public static String Approval_disposition;

	/**
	 * @generated
	 */
	public static String Approval_equipmentOrder;
	/**
	 * @generated
	 */
	public static String Approval_planning;

	/**
	 * @generated
	 */
	public static String EntityCellEditor_title;
	/**
	 * @generated
	 */
	public static String EntityCellEditor_msg;
	/**
	 * @generated
	 */
	public static String XimNumberFormatField_thousandsSeparatorLabel;
	/**
	 * @generated
	 */
	public static String XimNumberFormatField_decimalPLacesLabel;
	/**
	 * @generated
	 */
	public static String XimNumberFormatField_trailingZeroesLabel;

	/**
	 * @generated
	 */
	public static String ToleranceEditor_EDITOR_NAME;
	/**
	 * @generated
	 */
	public static String ToleranceEditor_nominalLabel;
	/**
	 * @generated
	 */
	public static String ToleranceEditor_symmetricalLabel;
	/**
	 * @generated
	 */
	public static String ToleranceEditor_plusMinusLabel;
	/**
	 * @generated
	 */
	public static String ToleranceEditor_minimumLabel;
	/**
	 * @generated
	 */
	public static String ToleranceEditor_maximumLabel;

	// ----------------------- Template labels ---------------------------------
	/**
	 * @generated
	 */
	public static String AbstractPersonAndOrganizationEntityDescriptor_descritpion;

	/**
	 * @generated
	 */
	public static String OrganizationEntityDescriptor_descritpion;

	/**
	 * @generated
	 */
	public static String PersonEntityDescriptor_descritpion;

	/**
	 * @generated
	 */
	public static String PositionEntityDescriptor_descritpion;

	/**
	 * @generated
	 */
	public static String MaterialIdentificationWithConductivityClassificationDescriptor_descritpion;

	/**
	 * @generated
	 */
	public static String DesignStackModelEntityDescriptor_descritpion;

	/**
	 * @generated
	 */
	public static String StratumTechnologyEntityDescriptor_descritpion;

	/**
	 * @generated
	 */
	public static String PassageTechnologyEntityDescriptor_descritpion;

	/**
	 * @generated
	 */
	public static String NextAssemblyUsageOccurrenceRelationshipEntityDescriptor_descritpion;

	/**
	 * @generated
	 */
	public static String HierarchyTemplate_HierarchyType;
	/**
	 * @generated
	 */
	public static String HierarchyTemplate_Parent;
	/**
	 * @generated
	 */
	public static String HierarchyTemplate_Child;

	/**
	 * @generated
	 */
	public static String PartEntityDescriptor_descritpion;

	/**
	 * @generated
	 */
	public static String PartVersionEntityDescriptor_descritpion;

	/**
	 * @generated
	 */
	public static String PartViewDefinitionEntityDescriptor_descritpion;

	/**
	 * @generated
	 */
	public static String DynamicColumnMenuManager_gotoActionText;
	/**
	 * @generated
	 */
	public static String DynamicColumnMenuManager_rearrangeActionText;
	/**
	 * @generated
	 */
	public static String DynamicColumnMenuManager_Configuration;
	/**
	 * @generated
	 */
	public static String RearrangementDialog_dialogTitle;

	/**
	 * @generated
	 */
	public static String SaveConfigurationDialog_Question;
	/**
	 * @generated
	 */
	public static String SaveConfigurationDialog_ExistingConfigurations;
	/**
	 * @generated
	 */
	public static String SaveConfigurationDialog_OverwriteConfiguration;
	/**
	 * @generated
	 */
	public static String SaveConfigurationDialog_Save;
	/**
	 * @generated
	 */
	public static String SaveConfigurationDialog_SelectName;

	/**
	 * @generated
	 */
	public static String LanguagePreferencePage_DefaultDataLanguage;

	/**
	 * @generated
	 */
	public static String StratumTechnologyWorker_messageBoxMsg;
	public static String StratumTechnologyWorker_messageBoxText;
	public static String StratumTechnologyWorker_EnumTextFinishCoating;

	/**
	 * @generated
	 */
	public static String TranslationUtil_NotTranslatable;
	/**
	 * @generated
	 */
	public static String TranslationUtil_SpecifyLanguage;
	/**
	 * @generated
	 */
	public static String TranslationUtil_DefaultLanguage;
	/**
	 * @generated
	 */
	public static String TranslationUtil_LanguageTitle;

	/**
	 * @generated
	 */
	public static String MeasureTypeSettingsDialog_dialogTitle;
	/**
	 * @generated
	 */
	public static String MeasureTypeSettingsDialog_nameLabel;
	/**
	 * @generated
	 */
	public static String MeasureTypeSettingsDialog_errMsg;
	/**
	 * @generated
	 */
	public static String MeasureTypeSettingsField_defaultUnitLabel;
	/**
	 * @generated
	 */
	public static String MeasureWithUnitCellEditor_NonNumericalValue;

	/**
	 * @generated
	 */
	public static String TemplateDocumentAssignment_RoleLabel;
	/**
	 * @generated
	 */
	public static String TemplateDocumentAssignment_InfoLabel;
	/**
	 * @generated
	 */
	public static String TemplateDocumentAssignment_Description;
	/**
	 * @generated
	 */
	public static String TemplateDocumentAssignment_Title;

	/**
	 * @generated
	 */
	public static String TemplateClassificationAssociation_Description;
	/**
	 * @generated
	 */
	public static String TemplateClassificationAssociation_InfoLabel;
	/**
	 * @generated
	 */
	public static String TemplateAbstractClassificationAssociationWithKnownRole_InfoLabel;
	/**
	 * @generated
	 */
	public static String TemplateClassificationAssociation_Role;
	/**
	 * @generated
	 */
	public static String TemplateClassificationAssociation_PredValue1;
	/**
	 * @generated
	 */
	public static String TemplateClassificationAssociation_PredValue2;
	/**
	 * @generated
	 */
	public static String TemplateClassificationAssociation_PredValue3;
	/**
	 * @generated
	 */
	public static String TemplateClassificationAssociation_WizardName;

	/**
	 * @generated
	 */
	public static String TemplateDigitalFileLocation_LocationTypeLabel;
	/**
	 * @generated
	 */
	public static String TemplateDigitalFileLocation_LocationLabel;
	/**
	 * @generated
	 */
	public static String TemplateDigitalFileLocation_Description;
	/**
	 * @generated
	 */
	public static String TemplateDigitalFileLocation_ChooseFile;
	/**
	 * @generated
	 */
	public static String TemplateDigitalFileLocation_InfoLabel;
	/**
	 * @generated
	 */
	public static String TemplateDigitalFileLocation_Name;

	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_Title;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_Description;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_EnumTextPowerOrGround;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_EnumTextOtherSignal;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_EnumTextGluemask;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_EnumTextLandsOnly;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_EnumTextEmbeddedResistor;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_EnumTextPastemask;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_EnumTextSilkscreen;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_EnumTextSolderpaste;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_EnumTextGlue;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_EnumTextSoldermask;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_EnumTextEmbeddedDielectric;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_EnumTextGenericLayer;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_EnumTextCoreMaterial;
	/**
	 * @generated
	 */
	public static String TemplateStratumPurpose_EnumTextBuildUpMaterial;

	/**
	 * @generated
	 */
	public static String TemplateFlagExternalData_Title;
	/**
	 * @generated
	 */
	public static String TemplateFlagExternalData_InfoLabel;
	/**
	 * @generated
	 */
	public static String TemplateFlagExternalData_Yes;

	/**
	 * @generated
	 */
	public static String TemplateStackModelTotalThickness_Title;
	/**
	 * @generated
	 */
	public static String TemplateStackModelTotalThickness_Description;

	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyMinimumFinishedFeatureSize_Title;
	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyMinimumFinishedFeatureSize_Description;

	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyStratumThickness_Title;
	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyStratumThickness_Description;

	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyOccurrenceDefinition_Title;
	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyOccurrenceDefinition_Description;

	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyLayerPosition_Title;
	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyLayerPosition_Description;

	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyMaximumFeatureSizeRequirement_Title;
	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyMaximumFeatureSizeRequirement_Description;

	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyMinimumFinishedFeatureSpacing_Title;
	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyMinimumFinishedFeatureSpacing_Description;

	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyOccurrenceNumber_Title;
	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyOccurrenceNumber_Description;

	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyMinimumAspectRatio_Title;
	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyMinimumAspectRatio_Description;

	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyLaminateStiffnessClass_Title;
	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyLaminateStiffnessClass_Description;

	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyOccurrenceLinkBase_Title;
	/**
	 * @generated
	 */
	public static String TemplateStratumTechnologyOccurrenceLinkBase_Description;

	/**
	 * @generated
	 */
	public static String TemplateTextActionProperty_Name;
	/**
	 * @generated
	 */
	public static String TemplateTextActionProperty_Description;
	/**
	 * @generated
	 */
	public static String TemplateTextActionProperty_Translatable;

	/**
	 * @generated
	 */
	public static String TemplateActionProperty_PropertyNameLabel;
	/**
	 * @generated
	 */
	public static String TemplateActionProperty_PropertyIdLabel;

	/**
	 * @generated
	 */
	public static String TemplateMeasureWithUnitActionProperty_Name;
	/**
	 * @generated
	 */
	public static String TemplateMeasureWithUnitActionProperty_Description;

	/**
	 * @generated
	 */
	public static String SecurityClassificationEditorDialog_dialogTitle;
	/**
	 * @generated
	 */
	public static String SecurityClassificationEditorDialog_setLevelMsg;
	/**
	 * @generated
	 */
	public static String SecurityClassificationEditorDialog_officer;
	/**
	 * @generated
	 */
	public static String SecurityClassificationEditorDialog_setOfficerMsg;

	/**
	 * @generated
	 */
	public static String UnitEditor_Title;
	/**
	 * @generated
	 */
	public static String UnitEditor_unitLabelText;
	/**
	 * @generated
	 */
	public static String UnitsListField_makeDefaultButtonText;

	/**
	 * @generated
	 */
	public static String TemplateFmecaRpn_Description;

	/**
	 * @generated
	 */
	public static String TemplateFailureEffect_Name;
	/**
	 * @generated
	 */
	public static String TemplateFailureEffect_Description;

	/**
	 * @generated
	 */
	public static String TemplateFailureDetectionMethod_Name;
	/**
	 * @generated
	 */
	public static String TemplateFailureDetectionMethod_Description;

	/**
	 * @generated
	 */
	public static String TemplateFmecaTextEnumerationProperty_Name;

	/**
	 * @generated
	 */
	public static String TemplateFmecaTextEnumerationProperty_Description;

	/**
	 * @generated
	 */
	public static String UnitWithToleranceEditor_toleranceItemText;

	/**
	 * @generated
	 */
	public static String UnitWithToleranceEditorDialog_dialogTitle;

	/**
	 * @generated
	 */
	public static String SymmetricalValueEditor_percentsLabel;

	/**
	 * @generated
	 */
	public static String PlusMinusValueEditor_lowerLimitLabel;
	/**
	 * @generated
	 */
	public static String PlusMinusValueEditor_upperLimitLabel;

	/**
	 * @generated
	 */
	public static String ApprovalEditorDialog_setSatusMsg;

	/**
	 * @generated
	 */
	public static String TemplateDateAssignment_Description;
	/**
	 * @generated
	 */
	public static String TemplateDateAssignment_InfoLabel;
	/**
	 * @generated
	 */
	public static String TemplateDateAssignment_RoleLabel;

	/**
	 * @generated
	 */
	public static String TemplatePersonFirstName_AttributeName;

	/**
	 * @generated
	 */
	public static String TemplatePersonLastName_AttributeName;

	/**
	 * @generated
	 */
	public static String TemplateOrganizationRelationshipRelatedOrganization_attrName;

	/**
	 * @generated
	 */
	public static String TemplateCalendarDateDay_Name;

	/**
	 * @generated
	 */
	public static String TemplateCalendarDateMonth_Name;

	/**
	 * @generated
	 */
	public static String TemplateDateYear_Name;

	/**
	 * @generated
	 */
	public static String TemplateAddressTown_Name;

	/**
	 * @generated
	 */
	public static String TemplateAddressStreetNumber_Name;

	/**
	 * @generated
	 */
	public static String TemplateAddressStreet_Name;

	/**
	 * @generated
	 */
	public static String TemplateAddressRegion_Name;

	/**
	 * @generated
	 */
	public static String TemplateAddressTelephoneNumber_Name;

	/**
	 * @generated
	 */
	public static String TemplateAddressTelexNumber_Name;

	/**
	 * @generated
	 */
	public static String TemplateAddressElectronicMailAddress_Name;

	/**
	 * @generated
	 */
	public static String TemplateAddressInternalLocation_Name;

	/**
	 * @generated
	 */
	public static String TemplateAddressPostalBox_Name;

	/**
	 * @generated
	 */
	public static String TemplateAddressPostalCode_Name;

	/**
	 * @generated
	 */
	public static String TemplateAddressCountry_Name;

	/**
	 * @generated
	 */
	public static String TemplateAddressFacsimileNumber_Name;

	/**
	 * @generated
	 */
	public static String TemplateOrganizationalAddress_Description;

	/**
	 * @generated
	 */
	public static String TemplatePersonalAddress_Description;

	/**
	 * @generated
	 */
	public static String TemplatePersonalAddress_Name;

	/**
	 * @generated
	 */
	public static String TemplateGeometricToleranceMagnitude_name;

	/**
	 * @generated
	 */
	public static String TemplateGeometricDimensionDimensionValue_name;

	/**
	 * @generated
	 */
	public static String TemplateElectrotechnicalAssemblyTerminalAssignment_descritpion;

	/**
	 * @generated
	 */
	public static String TemplateElectrotechnicalAssemblyTerminalAssignment_name;

	/**
	 * @generated
	 */
	public static String TemplateOrganizationRelationship_Name;

	/**
	 * @generated
	 */
	public static String TemplateOrganizationRelationship_Description;

	/**
	 * @generated
	 */
	public static String TemplateAppliedSecurityClassification_Description;

	/**
	 * @generated
	 */
	public static String TemplateAppliedSecurityClassification_InfoLabel;

	/**
	 * @generated
	 */
	public static String TemplateAppliedSecurityClassification_Name;

	/**
	 * @generated
	 */
	public static String TemplatePersonOrganizationAssingment_Title;

	/**
	 * @generated
	 */
	public static String TemplatePersonOrganizationAssingment_InfoLabel;

	/**
	 * @generated
	 */
	public static String TemplatePersonOrganizationAssingment_Description;

	/**
	 * @generated
	 */
	public static String TemplatePersonOrganizationAssingment_Name;

	/**
	 * @generated
	 */
	public static String TemplateProductRelatedProductCategory_Description;

	/**
	 * @generated
	 */
	public static String TemplateProductRelatedProductCategory_Name;

	/**
	 * @generated
	 */
	public static String TemplateExplicitAttribute_Title;

	/**
	 * @generated
	 */
	public static String TemplateExplicitAttribute_Description;

	/**
	 * @generated
	 */
	public static String TemplateExplicitAttribute_Attribute;

	/**
	 * @generated
	 */
	public static String TemplatePtatsmAllocatedTechnology_Title;

	/**
	 * @generated
	 */
	public static String TemplatePtatsmAllocatedTechnology_Description;

	/**
	 * @generated
	 */
	public static String TemplatePtatsmTo_Title;

	/**
	 * @generated
	 */
	public static String TemplatePtatsmFrom_Title;

	/**
	 * @generated
	 */
	public static String TemplatePtatsmFrom_Description;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyTargetStratum_Title;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyTargetStratum_Description;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyTargetStratum_TextForTrue;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyTargetStratum_TextForFalse;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyType_Title;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyType_Description;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyMinInterior_Title;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyMinInterior_Description;
	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyAllowedComponentTerminalExtent_Title;
	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyAllowedComponentTerminalExtent_Description;
	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyFinishedDepositionThickness_Title;
	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyFinishedDepositionThickness_Description;
	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyFinishedPassageExtent_Title;
	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyFinishedPassageExtent_Description;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyTerminusCondition_Title;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyTerminusCondition_Description;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyPlatedPassage_Title;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyPlatedPassage_Description;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyPlatedPassage_TextForTrue;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyPlatedPassage_TextForFalse;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyMaximumAspectRatio_Title;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyMaximumAspectRatio_Description;

	/**
	 * @generated
	 */
	public static String TemplatePassagesConnectedMinimumAnnularRing_Title;

	/**
	 * @generated
	 */
	public static String TemplatePassagesConnectedMinimumAnnularRing_Description;

	/**
	 * @generated
	 */
	public static String TemplatePassagesUnconnectedMinimumAnnularRing_Title;

	/**
	 * @generated
	 */
	public static String TemplatePassagesUnconnectedMinimumAnnularRing_Description;

	/**
	 * @generated
	 */
	public static String TemplatePassageDepositionMaterialAttribute_Title;

	/**
	 * @generated
	 */
	public static String TemplatePassageDepositionMaterialAttribute_Description;

	/**
	 * @generated
	 */
	public static String TemplatePassageDepositionMaterial_Title;

	/**
	 * @generated
	 */
	public static String TemplatePassageDepositionMaterial_Description;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyMinimumFinishedSize_Title;

	/**
	 * @generated
	 */
	public static String TemplatePassageTechnologyMinimumFinishedSize_Description;

	/**
	 * @generated
	 */
	public static String TemplatePassageFillingMaterialAttribute_Title;

	/**
	 * @generated
	 */
	public static String TemplatePassageFillingMaterialAttribute_Description;

	/**
	 * @generated
	 */
	public static String TemplatePassageFillingMaterial_Title;

	/**
	 * @generated
	 */
	public static String TemplatePassageFillingMaterial_Description;

	/**
	 * @generated
	 */
	public static String TemplateNextAssemblyUsageOccurrenceReferenceDesignator_Name;

	/**
	 * @generated
	 */
	public static String TemplateConductiveMaterial_ExceptionString;

	/**
	 * @generated
	 */
	public static String TemplateConductiveMaterial_Description;

	/**
	 * @generated
	 */
	public static String TemplateConductiveMaterial_Title;

	/**
	 * @generated
	 */
	public static String TemplateConductiveLayers_InfoLabel;

	/**
	 * @generated
	 */
	public static String TemplateConductiveLayers_Title;

	/**
	 * @generated
	 */
	public static String TemplateMiwcc_Title;

	/**
	 * @generated
	 */
	public static String TemplateMiwcc_Description;

	/**
	 * @generated
	 */
	public static String TemplatePartFeatureAssignment_name;

	/**
	 * @generated
	 */
	public static String TemplatePartFeatureAssignment_descritpion;

	/**
	 * @generated
	 */
	public static String TemplateSheetAssignment_name;

	/**
	 * @generated
	 */
	public static String TemplateSheetAssignment_descritpion;

	/**
	 * @generated
	 */
	public static String TemplateCertification_name;

	/**
	 * @generated
	 */
	public static String TemplateCertification_description;

	/**
	 * @generated
	 */
	public static String TemplateDocumentVersionRelationship_name;

	/**
	 * @generated
	 */
	public static String TemplateDocumentVersionRelationship_description;

	/**
	 * @generated
	 */
	public static String TemplateTranslationAssignment_name;

	/**
	 * @generated
	 */
	public static String TemplateTranslationAssignment_descritpion;

	/**
	 * @generated
	 */
	public static String TemplateTaskElementAssignmentForSubject_title;

	/**
	 * @generated
	 */
	public static String TemplateTaskElementAssignmentForSubject_description;

	/**
	 * @generated
	 */
	public static String TemplateTaskElementAssignmentForState_Name;

	/**
	 * @generated
	 */
	public static String TemplateTaskElementAssignmentForState_Description;
	/**
	 * @generated
	 */
	public static String TemplateTaskElementAssignmentForState_Title;

	/**
	 * @generated
	 */
	public static String EndUndoGroupLabel;

	/**
	 * @generated
	 */
	public static String TemplateComponentFeatureToComponentAssignment_name;

	/**
	 * @generated
	 */
	public static String TemplateComponentFeatureToComponentAssignment_description;

	/**
	 * @generated
	 */
	public static String TemplateComponentToDefinitionAssignment_name;

	/**
	 * @generated
	 */
	public static String TemplateComponentToDefinitionAssignment_description;

	/**
	 * @generated
	 */
	public static String TemplateComponentTerminalToDefinitionAssignment_description;

	/**
	 * @generated
	 */
	public static String TemplateConnectedTerminals_name;

	/**
	 * @generated
	 */
	public static String TemplateConnectedTerminals_description;

	/**
	 * @generated
	 */
	public static String TemplatePartGroupFeatureAssignment_name;

	/**
	 * @generated
	 */
	public static String TemplatePartGroupFeatureAssignment_description;

	/**
	 * @generated
	 */
	public static String TemplateElectrotechnicalAssemblyAssignment_name;

	/**
	 * @generated
	 */
	public static String TemplateElectrotechnicalAssemblyAssignment_description;

	/**
	 * @generated
	 */
	public static String TemplateDimensionalLocationOtherShapeAspect_name;

	/**
	 * @generated
	 */
	public static String TemplatePositionAddressAssignment_Description;

	/**
	 * @generated
	 */
	public static String TemplatePositionAssignment_Description;

	/**
	 * @generated
	 */
	public static String TemplatePartFeatureToPartAssignment_1;

	/**
	 * @generated
	 */
	public static String TemplatePackagedPartToPackageAssignment_name;

	/**
	 * @generated
	 */
	public static String TemplatePackagedPartToPackageAssignment_description;

	/**
	 * @generated
	 */
	public static String TemplateAttribute_Description;

	/**
	 * @generated
	 */
	public static String TemplateClassHierarchy_Description;

	/**
	 * @generated
	 */
	public static String TemplateClassHierarchy_Name;

	/**
	 * @generated
	 */
	public static String TemplateAssemblyRelationshipParent_Description;

	/**
	 * @generated
	 */
	public static String TemplateAssemblyRelationshipParent_Name;

	/**
	 * @generated
	 */
	public static String TemplateTaskElementAssignmentForPart_Description;

	/**
	 * @generated
	 */
	public static String TemplateTaskElementAssignment_RoleLabel;

	/**
	 * @generated
	 */
	public static String TemplateTaskElementAssignmentForPart_Title;

	/**
	 * @generated
	 */
	public static String TemplateQuantifiedInstanceOccurrenceQuantity_name;

	/**
	 * @generated
	 */
	public static String TemplateQuantifiedInstanceOccurrenceQuantity_description;

	/**
	 * @generated
	 */
	public static String TemplateDefinitionBasedProductOccurrenceDerivedFrom_Name;

	/**
	 * @generated
	 */
	public static String TemplateDefinitionBasedProductOccurrenceDerivedFrom_Description;

	/**
	 * @generated
	 */
	public static String TemplateApproval_InfoLabel;

	/**
	 * @generated
	 */
	public static String TemplateApproval_Description;

	/**
	 * @generated
	 */
	public static String TemplateApproval_Title;

	/**
	 * @generated
	 */
	public static String TemplateActivityRelationship_name;

	/**
	 * @generated
	 */
	public static String TemplateActivityRelationship_description;

	/**
	 * @generated
	 */
	public static String TemplateActionChosenMethod_attrName;

	/**
	 * @generated
	 */
	public static String TemplateAppliedActivityAssignmentForTarget_name;

	/**
	 * @generated
	 */
	public static String TemplateAppliedActivityAssignment_description;

	/**
	 * @generated
	 */
	public static String TemplateAppliedActivityAssignmentForElement_name;

	/**
	 * @generated
	 */
	public static String TemplateAppliedDateAndTimeAssignment_name;

	/**
	 * @generated
	 */
	public static String TemplateAppliedDateAndTimeAssignment_label;

	/**
	 * @generated
	 */
	public static String TemplateAppliedDateAndTimeAssignment_description;

	/**
	 * @generated
	 */
	public static String TemplateAssemblyWithDesignationAssignment_name;

	/**
	 * @generated
	 */
	public static String TemplateAssemblyWithDesignationAssignment_description;

	/**
	 * @generated
	 */
	public static String TemplateAssemblyWithDesignationAssignment_topLabel;

	/**
	 * @generated
	 */
	public static String TemplateAssemblyWithDesignationAssignment_groupLabel;

	/**
	 * @generated
	 */
	public static String TemplateAssemblyWithDesignationAssignment_levelLabel;

	/**
	 * @generated
	 */
	public static String TemplateProductDefinitionAssignment_name;

	/**
	 * @generated
	 */
	public static String TemplateProductDefinitionAssignment_description;

	/**
	 * @generated
	 */
	public static String TemplateProductDefinitionAssignment_roleLabel;

	/**
	 * @generated
	 */
	public static String TemplateProductAsIndividualViewRealization_name;

	/**
	 * @generated
	 */
	public static String TemplatePhysicalConnectivityDefinitionAssignment_name;

	/**
	 * @generated
	 */
	public static String TemplatePhysicalConnectivityDefinitionAssignment_description;

	/**
	 * @generated
	 */
	public static String TemplateProductViewDefinitionDefinedVersion_name;

	/**
	 * @generated
	 */
	public static String TemplateProductViewDefinitionDefinedVersion_description;

	/**
	 * @generated
	 */
	public static String TemplateSheetInSheetSetAssignment_name;

	/**
	 * @generated
	 */
	public static String TemplateSheetInSheetSetAssignment_description;

	/**
	 * @generated
	 */
	public static String TemplateProductDefinitionDescription_AttributeName;

	/**
	 * @generated
	 */
	public static String TemplateTransformation3D_Name;

	/**
	 * @generated
	 */
	public static String TemplateTransformation3D_Description;

	/**
	 * @generated
	 */
	public static String TemplateTransformation3D_Title;

	/**
	 * @generated
	 */
	public static String TransformationEditorDialog_AngleValidationErrorMessage;

	/**
	 * @generated
	 */
	public static String TransformationEditorDialog_DoubleFormatExceptionMessage;

	/**
	 * @generated
	 */
	public static String TransformationEditorDialog_ErrorMessageBegin;

	/**
	 * @generated
	 */
	public static String TransformationEditorDialog_ShellTittle;

	/**
	 * @generated
	 */
	public static String TransformationEditorDialog_UnitLabelName;
}
