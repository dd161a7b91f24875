/*
 * Holds localized user-interface texts as public static String fields that Eclipse's NLS loader
 * fills from a properties bundle. When the class is first initialized, its static block calls
 * NLS.initializeMessages with the bundle name. That call reads the properties file for the current
 * locale and assigns each entry to the field whose name equals its key. Callers then read the
 * fields directly, so a lookup costs nothing after class initialization. Field names and property
 * keys form one contract: adding, renaming or removing a field needs the matching change in every
 * locale's properties file.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class CSVImpMessages extends NLS {
    /**
     * Base name of the bundle in dotted form. NLS turns it into a resource path and tries
     * locale-specific files first, so for a German locale it looks for
     * net/quarafen/ida_step/l10n/CSVImpMessages_de.properties before falling back to
     * CSVImpMessages.properties. The field is private and final, so the loader does not treat it
     * as a message key; it only assigns fields that are public, static and not final.
     */
    private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.CSVImpMessages"; //$NON-NLS-1$

    /**
     * Each public static String field below is filled from the property whose key equals the field
     * name, character for character; here the key is
     * AbstractInstanceProvider_AttributeRequiredMessage. If a key is missing from the bundle, the
     * loader stores placeholder text naming the key and bundle in the field instead of throwing. A
     * typo therefore shows up as odd text on screen, not as an exception.
     */
    public static String AbstractInstanceProvider_AttributeRequiredMessage;

    /**
     * Field order has no effect on loading, since the loader matches by name. This entry sits
     * apart from the other ElectrotechnicalAssemblyTerminalStringPattern_ fields, but it is
     * resolved the same way.
     */
    public static String ElectrotechnicalAssemblyTerminalStringPattern_TypeButtonLabel;

    public static String AdvancedTemplateViewer_AddTemplate;

    public static String AdvancedTemplateViewer_DuplicateTemplate;

    public static String AdvancedTemplateViewer_EditTemplate;

    public static String AdvancedTemplateViewer_MoveDown;

    public static String AdvancedTemplateViewer_MoveUp;

    public static String AdvancedTemplateViewer_RemoveTemplate;

    /**
     * The shared prefix before the underscore only groups keys by naming; the loader treats every
     * field as an independent key. AdvancedTemplateWizard_Title and
     * AdvancedTemplateWizardPage_Title therefore need separate entries.
     */
    public static String AdvancedTemplateWizard_Title;

    public static String AdvancedTemplateWizardPage_DefaultMessage;

    public static String AdvancedTemplateWizardPage_Title;

    public static String AssemblyDefinitionEntityDescriptor_DefinitionName;

    public static String AssemblyDefinitionEntityDescriptor_ProductName;

    public static String AssemblyDefinitionEntityDescriptor_VersionName;

    public static String AssemblyElementInstanceProvider_RequiredProductID;

    public static String AssemblyRelationshipParentInstanceProvider_AssemblyElement;

    public static String AssemblyRelationshipParentInstanceProvider_ErrorMessageStructure;

    public static String ClassificationEntityDescriptor_ClassSystemLabel;

    public static String ClassificationEntityDescriptor_ErrorNoData;

    /**
     * CsvColumn_LabelAdvanced and CsvColumn_LabelAdvancedMulti are separate keys. A locale file
     * that lacks one of them falls back to the less specific file's entry for that same key, never
     * to the other key's text.
     */
    public static String CsvColumn_LabelAdvanced;

    public static String CsvColumn_LabelAdvancedMulti;

    public static String CsvImportWizard_errMsg;

    public static String CsvImportWizard_LoadingMetaData;

    public static String CsvImportWizard_Title;

    /**
     * Key matching is case-sensitive: this key starts with CSVOptionsPage while the next one
     * starts with CsvOptionsPage. Each properties file must spell them exactly the same way, or
     * the field receives the missing-message placeholder.
     */
    public static String CSVOptionsPage_FromRow;

    public static String CsvOptionsPage_MergeSeparators;

    public static String CsvOptionsPage_pageMsg;

    public static String CSVOptionsPage_PreviewRows;

    public static String CSVOptionsPage_SeparatedBy;

    public static String CsvOptionsPage_TextDelimiter;

    public static String CsvOptionsPage_title;

    public static String CsvOptionsPage_Trim;

    public static String DefinitionBasedAssemblyComponentEntityDescriptor_AssemblyComponentName;

    public static String DefinitionBasedAssemblyComponentEntityDescriptor_ComponentDefinitionName;

    public static String DefinitionBasedAssemblyComponentEntityDescriptor_GroupFeatureName;

    public static String DefinitionBasedAssemblyComponentEntityDescriptor_Name;

    /**
     * Values are plain strings stored as read. If an entry contains {0}-style placeholders,
     * callers must fill them with NLS.bind, because the loader does not substitute arguments.
     */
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
     * InstanceProviderStorage_MissingValue and RootInstanceProviderStorage_MissingValue are
     * distinct keys; sharing a suffix does not make one fall back to the other.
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

    public static String RepeatableInstanceProviderTemplate_RepeatGroupLabel;

    public static String RepeatableInstanceProviderTemplate_RepeatIdLabel;

    public static String RepeatableInstanceProviderTemplate_RepeatMessage;

    public static String RootInstanceProviderStorage_MissingValue;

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

    public static String XmlFileSelectionPage_DefaultMessage;

    public static String XmlFileSelectionPage_FileBrowserTitle;

    public static String XmlFileSelectionPage_Title;

    public static String XmlFileSelectionPage_XMLFiles;

    /**
     * Last key of this bundle. The static initializer that follows runs once, when any field of
     * the class is first read, so the values reflect the locale in effect at that moment.
     */
    public static String XmlImportWizard_Title;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, CSVImpMessages.class);
    }

    /**
     * The private constructor keeps the holder from being instantiated from outside; all access
     * goes through the static fields.
     */
    private CSVImpMessages() {
    }

}
