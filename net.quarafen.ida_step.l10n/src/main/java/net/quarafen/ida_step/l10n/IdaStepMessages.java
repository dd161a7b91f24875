/*
 * Loads the user-visible texts of this bundle into static String fields through Eclipse's NLS
 * mechanism. The static initializer passes the bundle base name and this class to
 * NLS.initializeMessages. That call reads the matching properties file for the current locale and
 * writes each value into the public static field whose name equals its key. Callers just read the
 * fields: there is no lookup method and no instance. The only order that matters is that class
 * initialization finishes before a field is read, which the JVM guarantees.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

/**
 * Accessing a static field triggers class initialization, so the first access
 * invokes <code> NLS.initializeMessages() </code>, which sets
 * internationalized values for ALL the static fields in the class.
 */
public class IdaStepMessages extends NLS {
  /**
   * NLS turns this base name into a class-path resource path, with dots becoming slashes, so the
   * texts live in IdaStepMessages.properties in this package. Locale variants, such as one with a
   * _de suffix, are tried before the plain file. If this string changes and the files are not
   * moved to match, every field is left without its translated text.
   */
  private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.IdaStepMessages"; //$NON-NLS-1$

  /**
   * Each field name is the exact, case-sensitive key looked up in the bundle, so renaming a field
   * without renaming its key in every properties file breaks the link. NLS assigns these fields by
   * reflection, so they must stay public, static and non-final.
   */
  public static String ActivationRunnable_title_activationFailed;
  public static String ActivationRunnable_message_htmlError;
  public static String Application_msgDialogMessage_Restart;
  public static String Application_msgDialogTitle_InternalError;
  public static String Application_msgDialogTitle_WorkSpaceIsMandatory;
  public static String ApplicationActionBarAdvisor_openPerspectiveMenuText;
  public static String ApplicationActionBarAdvisor_showViewMenuText;
  public static String ControlPipe_monitorTitle;
  public static String EditorsPreferencePage_recent_files;
  public static String ManageConfigurationAction_title;
  public static String MemoryPreferencePage_description;
  public static String MemoryPreferencePage_dialogArea_title;
  public static String MemoryPreferencePage_dialogArea_title_message;
  public static String MemoryPreferencePage_errMessage;
  public static String MemoryPreferencePage_infoMessageText_text;
  public static String MemoryPreferencePage_job;
  public static String MemoryPreferencePage_maxMemCheckJob;
  public static String MemoryPreferencePage_msgDialog_OpenQuestion_message;
  public static String MemoryPreferencePage_msgDialog_OpenQuestion_title;
  public static String MemoryPreferencePage_P_CURRENT_MAXIMUM_SIZE;
  public static String MemoryPreferencePage_P_MAXIMUM_SIZE;
  public static String MemoryPreferencePage_showErrorMessage;
  public static String NewsJob_monitorTask_gettingNews;
  public static String OfflineRegInFilesPage_1stStepGroup_text;
  public static String OfflineRegInFilesPage_2ndStepGroup_text;
  public static String OfflineRegInFilesPage_2ndStepRegLabel_text;
  public static String OfflineRegInFilesPage_3rdStepGroup_text;
  public static String OfflineRegInFilesPage_description;
  public static String OfflineRegInFilesPage_installationFileIn_title;
  public static String OfflineRegInFilesPage_invalidOfflineInstallationPackageFileException;
  public static String OfflineRegInFilesPage_InstallationPackageFileNameMissing_message;
  public static String OfflineRegInFilesPage_InstallationPackageFileNameMissing_title;
  public static String OfflineRegInFilesPage_licensefileNameMissing_message;
  public static String OfflineRegInFilesPage_licensefileNameMissing_title;
  public static String OfflineRegInFilesPage_licFileIn_title;
  public static String OfflineRegInFilesPage_offline3rdStepRegLabel_text;
  public static String OfflineRegInFilesPage_offlineInstallationLabel_text;
  public static String OfflineRegInFilesPage_title;
  public static String OfflineRegInFilesPage_zipFileMessage;
  public static String OfflineRegOutFilesPage_fileCanNotBeSaved_message;
  public static String OfflineRegOutFilesPage_fileNameMissing_message;
  public static String OfflineRegOutFilesPage_htmlFileInput_text;
  public static String OfflineRegOutFilesPage_offline1stStepReg_text;
  public static String OfflineRegOutFilesPage_offline1stStepRegLabel_text;
  public static String OfflineRegOutFilesPage_skipOffline1stStep_text;
  /**
   * If a key is absent from the bundle, NLS does not leave the field null. It fills the field with
   * a placeholder text naming the missing key, so a failed lookup shows up as odd text in the user
   * interface rather than as a NullPointerException.
   */
  public static String PreferenceStateValidator_modifiedByIDA_STEP;
  public static String RegisterAndInstallAction_title;
  public static String RegistrationMethodPage_description;
  public static String RegistrationMethodPage_offlineGroupLabel_text;
  public static String RegistrationMethodPage_offlineReg_text;
  public static String RegistrationMethodPage_onlineReg_text;
  public static String RegistrationMethodPage_onlineRegLabel_text;
  public static String RegistrationMethodPage_title;
  public static String RegistrationPage_connecting_to_services_site;
  public static String RegistrationPage_currentLicenseButton_text;
  public static String RegistrationPage_dateString;
  public static String RegistrationPage_description;
  public static String RegistrationPage_expirationDateColumn_text;
  public static String RegistrationPage_featureGroup_text;
  public static String RegistrationPage_featureNameColumn_text;
  public static String RegistrationPage_freeLicenseButton_text;
  public static String RegistrationPage_licenseIdButton_text;
  public static String RegistrationPage_licenseText_message;
  public static String RegistrationPage_message_enteredLicenseInvalid;
  public static String RegistrationPage_messageTitle_licenseNotYetEntered;
  public static String RegistrationPage_msgDialog_diableActivation_message;
  public static String RegistrationPage_msgDialog_enableActivation_message;
  public static String RegistrationPage_msgDialog_title;
  public static String RegistrationPage_noRegistrationLabel_text;
  public static String RegistrationPage_notInstalledMessage;
  public static String RegistrationPage_shopButton_text;
  public static String RegistrationPage_showRegistrationWarningsButton_text;
  public static String RegistrationPage_title;
  /**
   * Values are read once, during class initialization, using the locale in effect at that moment.
   * A locale change later in the same run does not refresh these fields, because the static
   * initializer never runs again.
   */
  public static String RegistrationStatus_LicenseStatus_Expired;
  public static String RegistrationStatus_LicenseStatus_Invalid;
  public static String RegistrationStatus_LicenseStatus_Missing;
  public static String RegistrationStatus_LicenseStatus_NO_FEATURES;
  public static String RegistrationStatus_LicenseStatus_OK;
  public static String RegistrationStatus_LicenseStatus_SOME_FEATURES_MISSING;
  public static String RegistrationStatus_LicenseStatus_UNKNOWN;
  public static String RegistrationStatus_LicenseStatus_WillExpire;
  public static String RegistrationWizard_installationIsCorrupt;
  public static String RegistrationWizard_monitorBeginTask;
  public static String RegistrationWizard_monitorSubTask;
  public static String RegistrationWizard_monitorTask_activatingOfflineLicense;
  public static String RegistrationWizard_offlineRegOutFilesPage_message;
  public static String RegistrationWizard_regTemplateInNullException;
  public static String RegistrationWizard_Successful1stStepMessage;
  public static String ReopenEditorMenu_msgDialog_message;
  public static String ReopenEditorMenu_msgDialog_title;
  /**
   * Adding a message takes both a new field here and a key of the same name in the properties
   * files. A key that is present in a file but has no matching field is not loaded into any field.
   */
  public static String ShopToolbarContributionItem_msgDialog_message;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, IdaStepMessages.class);
  }

  /**
   * Private so the class cannot be instantiated; all use goes through the static fields.
   */
  private IdaStepMessages() {
  }
}
