/*
 * Holds the user-visible texts for import wizards, pages and controls as public static String
 * fields that Eclipse NLS fills from a properties bundle. When the class is first initialized, the
 * static block passes the bundle name and this class to NLS.initializeMessages. That call reads
 * the properties file for the current locale and writes each value into the field whose name
 * equals its key. Callers then read the fields directly, so the class is never instantiated and
 * holds no state beyond these strings. Adding a text means adding both a field here and a key of
 * the same name to the bundle.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class CSVImpMessages extends NLS {

	/**
	 * Dotted base name of the properties bundle. NLS turns the dots into path separators and
	 * appends .properties, trying locale-suffixed variants such as _de before the base file, so
	 * this name must match the resource's package path and file name exactly.
	 */
	private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.CSVImpMessages";//$NON-NLS-1$
	
	/**
	 * Private so no instance is ever created; all access goes through the static fields, which
	 * exist once per class loader.
	 */
	private CSVImpMessages() {}

	/**
	 * Each field name is itself the lookup key, including case. Renaming a field without renaming
	 * its key in the bundle leaves the field holding NLS's missing-message text instead of the
	 * translation.
	 */
	public static String AbstractInstanceProvider_AttributeRequiredMessage;
	/**
	 * Where a field sits in the class does not matter: NLS matches by name, so this key loads the
	 * same as the ones in its alphabetical group further down.
	 */
	public static String ElectrotechnicalAssemblyTerminalStringPattern_TypeButtonLabel;
	
	/**
	 * These fields stay non-final because NLS assigns them reflectively during class
	 * initialization, and a final field could not be written that way.
	 */
	public static String AdvancedTemplateViewer_AddTemplate;
	public static String AdvancedTemplateViewer_DuplicateTemplate;
	public static String AdvancedTemplateViewer_EditTemplate;
	public static String AdvancedTemplateViewer_MoveDown;
	public static String AdvancedTemplateViewer_MoveUp;
	public static String AdvancedTemplateViewer_RemoveTemplate;
	public static String AdvancedTemplateWizard_Title;
	public static String AdvancedTemplateWizardPage_DefaultMessage;
	public static String AdvancedTemplateWizardPage_Title;
	public static String AssemblyDefinitionEntityDescriptor_DefinitionName;
	public static String AssemblyDefinitionEntityDescriptor_ProductName;
	public static String AssemblyDefinitionEntityDescriptor_VersionName;
	public static String AssemblyElementInstanceProvider_RequiredProductID;
	public static String AssemblyRelationshipParentInstanceProvider_AssemblyElement;
	
	/**
	 * A key in the bundle with no matching field here is loaded into nothing and at most reported
	 * in NLS debug output, so removing a field leaves its key orphaned rather than causing a
	 * failure.
	 */
	public static String ClassificationEntityDescriptor_ClassSystemLabel;
	public static String ClassificationEntityDescriptor_ErrorNoData;
	public static String CsvColumn_LabelAdvanced;
	public static String CsvColumn_LabelAdvancedMulti;
	public static String CsvImportWizard_errMsg;
	public static String CsvImportWizard_LoadingMetaData;
	public static String CsvImportWizard_Title;
	/**
	 * CSVOptionsPage_ and CsvOptionsPage_ are different prefixes. Each key must appear in the
	 * bundle with exactly the casing used here, since the match is case-sensitive.
	 */
	public static String CSVOptionsPage_FromRow;
	public static String CsvOptionsPage_MergeSeparators;
	public static String CsvOptionsPage_pageMsg;
	public static String CSVOptionsPage_PreviewRows;
	public static String CSVOptionsPage_SeparatedBy;
	public static String CsvOptionsPage_TextDelimiter;
	public static String CsvOptionsPage_title;
	public static String CsvOptionsPage_Trim;
	
	/**
	 * Values are stored as plain strings exactly as written in the bundle. Any argument
	 * placeholders in them are not filled in here and stay literal until a caller substitutes
	 * them.
	 */
	public static String DefinitionBasedAssemblyComponentEntityDescriptor_AssemblyComponentName;
	public static String DefinitionBasedAssemblyComponentEntityDescriptor_ComponentDefinitionName;
	public static String DefinitionBasedAssemblyComponentEntityDescriptor_GroupFeatureName;
	public static String DefinitionBasedAssemblyComponentEntityDescriptor_Name;
	public static String DelimitedStringPattern_ColumnIndex;
	public static String DelimitedStringPattern_Description;
	public static String DelimitedStringPattern_Label;
	public static String DelimitedStringPattern_Name;
	public static String DelimitedStringPattern_SampleResult;
	public static String DocumentAndFileInstanceProvider_DigitalFileResolveError;
	public static String DocumentAndFileInstanceProvider_DocumentResolveError;
	public static String DocumentEntityDescriptor_NoDataError;

	public static String ElectrotechnicalAssemblyTerminalStringPattern_Description;
	public static String ElectrotechnicalAssemblyTerminalStringPattern_Label;
	public static String ElectrotechnicalAssemblyTerminalStringPattern_Name;
	public static String ElectrotechnicalAssemblyTerminalStringPattern_Type1Label;
	public static String ElectrotechnicalAssemblyTerminalStringPattern_Type2Label;
	public static String ElectrotechnicalAssemblyTerminalStringPattern_TypeGroupLabel;
	public static String ElectrotechnicalAssemblyTerminalStringPattern_ValueGroupLabel;
	public static String FileSelectionControls_CannotReadFile;
	public static String FileSelectionControls_DataFile;
	public static String FileSelectionControls_DataFileDoesNotExist;
	public static String FileSelectionControls_DataFileIsNotFile;
	public static String FileSelectionControls_Encoding;
	public static String FileSelectionControls_EncodingInvalid;
	public static String FileSelectionControls_ImportExisting;
	public static String FileSelectionControls_ImportExistingDefault;
	public static String FileSelectionControls_ImportExistingSelected;
	public static String FileSelectionControls_ImportExistingSelectedSpecify;
	public static String FileSelectionControls_ImportInto;
	public static String FileSelectionControls_ImportNew;
	public static String FileSelectionControls_SelectDataFile;
	public static String FileSelectionPage_DefaultMessage;
	public static String FileSelectionPage_FileBrowserTitle;
	public static String FileSelectionPage_Title;
	public static String FixedWidthStringPattern_Description;
	public static String FixedWidthStringPattern_FirstIndex;
	public static String FixedWidthStringPattern_Label;
	public static String FixedWidthStringPattern_LastIndex;
	public static String FixedWidthStringPattern_Name;
	public static String FixedWidthStringPattern_SampleValue;
	public static String FullDateHandle_DateFormat;
	
	public static String ImportParametersControl_AddParameterWizardTitle;
	public static String ImportParametersControl_DuplicateParameterWizardTitle;
	public static String ImportParametersControl_EditParameterWizardTitle;
	public static String ImportParametersControl_TemplateColumnTitle;
	public static String ImportParametersControl_Title;
	public static String ImportParameterWizard_ValuePageDefaultMessage;
	public static String ImportTypePage_DefaultMessage;
	public static String ImportTypePage_Title;
	public static String ImportTypeTableControl_TypeDescriptionColumnLabel;
	/**
	 * InstanceProviderStorage_MissingValue and RootInstanceProviderStorage_MissingValue further
	 * down are separate keys, so translating one does not change the other.
	 */
	public static String InstanceProviderStorage_MissingValue;
	
	public static String LanguageEntityDescriptor_Language;
	public static String LanguageEntityDescriptor_Name;
	public static String MappingPage_DefaultMessage;
	public static String MappingPage_ColumnTemplate;
	public static String MappingPage_ImportConfigurationLabel;
	public static String MappingPage_ImportTypeLabel;
	public static String MappingPage_Title;
	public static String MeasureUnitPage_DefaultMessage;
	public static String MeasureUnitPage_NoUnitsMessage;
	public static String MeasureUnitPage_Title;
	public static String MeasureUnitPage_UnitNotDefinedErrorMessage;
	public static String MeasureUnitTableControl_UnitTextColumnTitle;
	public static String MeasureUnitWithTypeControl_CustomUnit;
	public static String MeasureUnitWithTypeControl_PredefinedUnit;
	public static String MeasureUnitWizard_DefaultMessage;
	public static String MeasureUnitWizard_InvalidUnitErrorMessage;
	public static String MeasureUnitWizard_NoUnitErrorMessage;
	public static String MeasureUnitWizard_PageTitle;
	public static String MeasureUnitWizard_Title;
	public static String MeasureUnitWizard_UnitTextLabel;
	
	public static String NestedTemplatesTemplate_DefaultOptionsTitle;
	
	public static String OrganizationalDataEntityDescriptor_Name;
	public static String OrganizationalDataEntityDescriptor_NoDataError;
	
	public static String PartEntityDescriptor_PartDefinition;
	public static String PartEntityDescriptor_PartVersion;
	public static String PersonOrganizationInstanceProvider_OrganizationResolveError;
	public static String PositionProvider_AttributeID;
	public static String PositionProvider_AttributeName;
	public static String ProductEntityDescriptor_ProductIDMissing;
	
	/**
	 * Every caller shares these fields. Because they are public and writable, assigning one at run
	 * time changes the text everywhere it is read afterwards.
	 */
	public static String RepeatableInstanceProviderTemplate_RepeatGroupLabel;
	public static String RepeatableInstanceProviderTemplate_RepeatIdLabel;
	public static String RepeatableInstanceProviderTemplate_RepeatMessage;
	public static String RootInstanceProviderStorage_MissingValue;
	
	/**
	 * Translations for a locale are read from the suffixed file first. Any key that file lacks
	 * falls back to the base bundle, and only a key absent from both yields the missing-message
	 * text.
	 */
	public static String SavedConfigurationInfoWizard_DefaultMessage;
	public static String SavedConfigurationInfoWizard_DescriptionLabel;
	public static String SavedConfigurationInfoWizard_DuplicateNameErrorMessage;
	public static String SavedConfigurationInfoWizard_NoNameErrorMessage;
	public static String SavedConfigurationInfoWizard_Title;
	public static String SavedConfigurationsPage_DefaultMessage;
	public static String SavedConfigurationsPage_ExistingConfigurationRadioLabel;
	public static String SavedConfigurationsPage_NewConfigurationRadioLabel;
	public static String SavedConfigurationsPage_NoConfigurationSelectedErrorMessage;
	public static String SavedConfigurationsPage_Title;
	public static String SavedConfigurationsQuickControl_NewConfigurationPlaceholder;
	public static String SavedConfigurationsQuickControl_SaveAsWizardTitle;
	public static String SavedConfigurationsTableControl_ConfigurationDescriptionColumnTitle;
	public static String SavedConfigurationsTableControl_DuplicateConfigurationWizardTitle;
	public static String SavedConfigurationsTableControl_EditConfigurationWizardTitle;
	public static String SavedConfigurationsTableControl_PredefinedConfigurationColumnTitle;
	public static String SavedConfigurationsTableControl_RemoveConfigurationWarningMessage;
	public static String SavedConfigurationsTableControl_RemoveConfigurationWarningTitle;
	
	public static String TabularDataPreviewPage_DefaultMessage;
	public static String TabularDataPreviewPage_Title;
	public static String TemplateAssemblyElementAttributes_Description;
	public static String TemplateAssemblyElementAttributes_ProductDefinition;
	public static String TemplateAssemblyElementAttributes_ProductVersion;
	public static String TemplateAssemblyRelationshipParentAttributes_Description;
	public static String TemplateAssemblyRelationshipParentAttributes_Name;
	public static String TemplateAssemblyRelationshipParentAttributes_OptionsGroupTitle;
	public static String TemplateAssemblyRelationshipParentAttributes_ReferenceDesignator;
	public static String TemplateAssignmentControl_MoreActionsToolTip;
	public static String TemplateDateExtended_DateAttributes;
	public static String TemplateDateExtended_Description;
	public static String TemplateDateExtended_OptionsTitle;
	public static String TemplateDocumentAndFileAttributes_Description;
	public static String TemplateDocumentAndFileAttributes_DigitalFile;
	public static String TemplateDocumentAndFileAttributes_DocumentVersion;
	public static String TemplateDocumentAndFileAttributes_Name;
	public static String TemplateEntityAttributes_Description;
	public static String TemplateFullDate_Description;
	public static String TemplatePersonOrganizationAttributes_Description;
	public static String TemplatePersonOrganizationAttributes_Name;
	public static String TemplatePositionAttributes_Description;
	public static String TemplateProductVersionAttributes_Description;
	public static String TemplateProductVersionAttributes_Name;
	public static String TemplateProductVersionAttributes_OptionsGroupTitle;
	
	public static String WidgetValuePattern_ChoosePatternMessage;
	public static String WidgetValuePattern_PatternType;
	public static String WizardPagePatternSelection_ChoosePatternTitle;
	public static String WizardTemplateWithPatternSelection_Title;
	
	/**
	 * The XML import texts share this bundle with the delimited-file ones, so all of them are
	 * loaded together by the single initialization below.
	 */
	public static String XmlFileSelectionPage_DefaultMessage;
	public static String XmlFileSelectionPage_FileBrowserTitle;
	public static String XmlFileSelectionPage_Title;
	public static String XmlFileSelectionPage_XMLFiles;
	public static String XmlImportWizard_Title;
	
	static {
		// Runs once, when the JVM first initializes this class, normally on the first read of any
		// field. Class initialization is synchronized, so other threads see the filled fields
		// afterwards. Because loading happens on first touch, a missing or misnamed bundle shows
		// up only when a text is first read, as missing-message values rather than as an exception
		// at startup.
		NLS.initializeMessages(BUNDLE_NAME, CSVImpMessages.class);
	}
	
}
