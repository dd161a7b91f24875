/*
 * Holds the localized texts of the repository editor layer. They cover perspective switching, the
 * dataset registry and dataset pages, editor launching jobs, new-file wizards for P21 and SDAI
 * files, storage transaction and access tasks, import and export filters, and version
 * compatibility messages. Everything is driven by one static initializer: when any field is first
 * read, the JVM initializes the class, NLS.initializeMessages loads the RepoEditMessages bundle,
 * and every public static String receives the property whose key equals its name. Fields must stay
 * public, static and non-final for this reflective assignment to work.
 */
package net.quarafen.l10n;

import org.eclipse.osgi.util.NLS;

public class RepoEditMessages extends NLS {
	/**
	 * NLS turns this dotted base name into a classpath path inside the net.quarafen.l10n package
	 * and also considers language-suffixed siblings of that file.
	 */
	private static final String BUNDLE_NAME = "net.quarafen.l10n.RepoEditMessages";

	public static String Activator_taskName;
	/**
	 * Key names such as ContentAwarePerspectiveSwitcher_AUTO_SWITCHLabel are matched
	 * case-sensitively, so the mixed upper case must appear exactly the same way in the properties
	 * files.
	 */
	public static String ContentAwarePerspectiveSwitcher_AUTO_SWITCHLabel;
	public static String ContentAwarePerspectiveSwitcher_ENABLELabel;
	public static String ContentAwarePerspectiveSwitcher_perspectiveSelectionDlgTitle;
	public static String DatasetRegistryService_invalidDatasetPage;
	public static String EntityPresentationService_toggleDialogMsg;
	public static String EntityPresentationService_toggleDialogTitle;
	public static String GuiSdaiSafeRunnable_internalErrDialogMsg;
	public static String GuiSdaiSafeRunnable_linkText;
	public static String SaveAsPathChooser_overWriteDialogMsg;
	public static String SdaiLauncherEditor_errDialogMsg;
	public static String SdaiLauncherEditor_openJobConnecting;
	public static String SdaiLauncherEditor_openJobGettingSdaiRepository;
	public static String SdaiLauncherEditor_openJobName;
	public static String SdaiLauncherEditor_openJobOpening;
	public static String SdaiPage_datasetString;
	public static String SdaiPage_noDatasetsWithAppropContent;
	public static String SdaiPageBookView2_noAvailableDatasetPages;
	public static String NewFileWizardPage_directoryLabel;
	public static String NewFileWizardPage_browseDirectoryTitle;
	public static String NewFileWizardPage_fileNameLabel;
	public static String NewFileWizardPage_notExistingParentDirError;
	public static String NewFileWizardPage_notDirectoryError;
	public static String NewFileWizardPage_notWritableDirectoryError;
	public static String NewFileWizardPage_missingFileNameError;
	public static String NewFileWizardPage_fileIsDirectoryError;
	public static String NewFileWizardPage_existingFileError;
	public static String NewP21FileWizard_windowTitle;
	public static String NewP21FileWizardPage_wizardTitle;
	public static String NewP21FileWizardPage_wizardDescription;
	public static String NewSdaiFileWizard_windowTitle;
	public static String NewSdaiFileWizardPage_wizardTitle;
	public static String NewSdaiFileWizardPage_wizardDescription;
	public static String NewSdaiFileWizardPage_importFieldLabel;
	public static String NewSdaiFileWizardPage_browseDialogTitle;
	public static String NewSdaiFileWizardPage_browseDialogFilterStep;
	public static String NewSdaiFileWizardPage_notReadableImportFileError;
	public static String SdaiStorage_createDatasetMessage;
	public static String SdaiStorage_renameDatasetMessage;
	public static String SdaiStorage_deleteDatasetMessage;
	public static String SdaiStorage_addDatasetContentTypeMessage;
	public static String SdaiStorage_removeDatasetContentTypeMessage;
	/**
	 * The storage entries are separate keys, and their order here or in the properties file has no
	 * effect, since NLS matches by name only.
	 */
	public static String SdaiStorage_connectDatasetForAccessTask;
	public static String SdaiStorage_connectDatasetForAccessStart;
	public static String SdaiStorage_disconnectDatasetFromAccessTask;
	public static String SdaiStorage_disconnectDatasetForAccessEndAccess;
	public static String SdaiStorage_commitTransaction;
	public static String SdaiStorage_commitEndAccess;
	public static String SdaiStorage_abortTransaction;
	public static String SdaiStorage_rollbackTask;
	public static String SdaiStorage_commitTask;
	public static String P21OutputFilter_task;
	public static String P21OutputFilter_exportFile;
	public static String P21InputFilter_task;
	public static String P21InputFilter_importFile;
	public static String PerspectiveSwitchValue_ALWAYSLabel;
	public static String PerspectiveSwitchValue_NEVERLabel;
	public static String PerspectiveSwitchValue_PROMPTLabel;
	public static String SdaiFileInputFilter_task;
	public static String SdaiFileInputFilter_linkFile;
	public static String SdaiFileInputFilter_gatherInfo;
	public static String StorageInputFilter_createdUsingMsg;
	public static String StorageInputFilter_fileFormatNameMsg;
	public static String StorageInputFilter_fileProductVersionCreatedMsg;
	public static String StorageInputFilter_fileProductVersionMsg;
	public static String StorageInputFilter_incompatibleMsg;
	public static String StorageInputFilter_loadExportMsg;
	public static String StorageInputFilter_newerText;
	public static String StorageInputFilter_olderText;
	public static String StorageInputFilter_versionMsg;
	/**
	 * As with every field, a key missing from the bundle leaves the field without its intended
	 * text, so a new field needs a matching entry in each properties file.
	 */
	public static String UntitledEditorInput_title;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, RepoEditMessages.class);
	}

	/**
	 * The private constructor reflects that the class only exposes static fields and is never
	 * created as an object.
	 */
	private RepoEditMessages() {
	}
}
