/*
 * Wizard page on which the user picks a license file (*.lic) and an installation package (*.zip),
 * validating both and showing the first problem found as the page's error message. createControl
 * builds a composite holding an optional first-step message group and two instruction groups, then
 * validates once; each file field's listener repeats validation and refreshes the wizard buttons.
 * The chosen files are exposed through package-private getters, and set1stStepMessage shows or
 * hides the first-step group, which needs createControl to have run. Label widths are taken from
 * the registration page's preferred width when that page has a control.
 */
package net.quarafen.ida_step.installation;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import net.quarafen.ida_step.l10n.IdaStepMessages;
import net.quarafen.repo_edit.part.FileInputField;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;

public class OfflineRegInFilesPage extends WizardPage {
	/**
	 * Help context attached to the page composite so the workbench help system opens the matching
	 * help for this page.
	 */
	private final static String REGISTRATION_PAGE_CONTEXT_ID = "net.quarafen.ida_step.registration_page_context_4_page"; //$NON-NLS-1$

	/**
	 * Both fields stay null until createControl runs; the getters return null in that state.
	 */
	private FileInputField licFileIn;
	private FileInputField installationFileIn;
	private Group offline1stStepMsgGroup;
	private Label offline1stStepMessage;
	
	public OfflineRegInFilesPage() {
		super("offlineRegInFilesPage"); //$NON-NLS-1$
		setTitle(IdaStepMessages.OfflineRegInFilesPage_title);
		setDescription(IdaStepMessages.OfflineRegInFilesPage_description);
	}

	public void createControl(Composite parent) {
		try {
			// Must precede any dialog-unit conversion, because getPrefControlWidth may fall back
			// to convertHorizontalDLUsToPixels.
			initializeDialogUnits(parent);
			Composite composite = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			composite.setLayout(layout);
			createSteps2and3Group(composite);
			// Runs only after both fields exist, because validation dereferences licFileIn and
			// installationFileIn.
			updateFileInputState();
			setControl(composite);
		} catch (IOException ex) {
			// createControl cannot declare IOException, so it is rethrown unchecked.
			throw new RuntimeException(ex);
		}
	}
	
	private void createSteps2and3Group(Composite composite) throws IOException {
		Composite regMethodComposite = new Composite(composite, SWT.NONE);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		regMethodComposite.setLayoutData(gridData);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		regMethodComposite.setLayout(layout);
		int prefControlWidth = getPrefControlWidth();
		// Labels are kept 30 pixels narrower than the reference width; for example a 500-pixel
		// registration page gives labels a widthHint of 470.
		int labelWidth = prefControlWidth-30;
		
		//Empty message for now. Message content (and visibility) set via set1stStepMessage().
		offline1stStepMsgGroup = new Group(regMethodComposite, SWT.NONE);
		offline1stStepMsgGroup.setText(IdaStepMessages.OfflineRegInFilesPage_1stStepGroup_text);
		layout = new GridLayout();
		layout.numColumns = 2;
		offline1stStepMsgGroup.setLayout(layout);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		offline1stStepMsgGroup.setLayoutData(gridData);
		// The group has two columns: the info icon in the first and the wrapping message label
		// filling the second.
		Label messageImage = new Label(offline1stStepMsgGroup, SWT.NONE);
		messageImage.setImage(JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_INFO));
		gridData = new GridData();
		messageImage.setLayoutData(gridData);
		offline1stStepMessage = new Label(offline1stStepMsgGroup, SWT.WRAP);
		offline1stStepMessage.setText("\n"); //$NON-NLS-1$
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// Without a widthHint a SWT.WRAP label sizes itself to one unwrapped line; the hint fixes
		// the width at which text wraps.
		gridData.widthHint = labelWidth;
		offline1stStepMessage.setLayoutData(gridData);
		
		Group offline2ndStepGrp = new Group(regMethodComposite, SWT.NONE);
		offline2ndStepGrp.setText(IdaStepMessages.OfflineRegInFilesPage_2ndStepGroup_text);
		layout = new GridLayout();
		layout.numColumns = 1;
		offline2ndStepGrp.setLayout(layout);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = labelWidth;
		gridData.horizontalIndent = 0;
		offline2ndStepGrp.setLayoutData(gridData);
		Label offline2ndStepRegLabel = new Label(offline2ndStepGrp, SWT.WRAP);
		offline2ndStepRegLabel.setText(IdaStepMessages.OfflineRegInFilesPage_2ndStepRegLabel_text);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = labelWidth;
		offline2ndStepRegLabel.setLayoutData(gridData);

		Group offline3rdStepGrp = new Group(regMethodComposite, SWT.NONE);
		offline3rdStepGrp.setText(IdaStepMessages.OfflineRegInFilesPage_3rdStepGroup_text);
		layout = new GridLayout();
		layout.numColumns = 1;
		offline3rdStepGrp.setLayout(layout);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = labelWidth;
		offline3rdStepGrp.setLayoutData(gridData);
		Label offline3rdStepRegLabel = new Label(offline3rdStepGrp, SWT.WRAP);
		offline3rdStepRegLabel.setText(
			new StringBuilder(String.valueOf(IdaStepMessages.OfflineRegInFilesPage_offline3rdStepRegLabel_text)).append(
			"(IDA-STEP_xxxxx-xxxxx-xxxxx-xxxxx-xxxxx.lic)." //$NON-NLS-1$
			).toString()
		);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = labelWidth;
		offline3rdStepRegLabel.setLayoutData(gridData);
		// Only *.lic files are offered by the open dialog; a change in this field revalidates both
		// fields.
		licFileIn = createFileInputField(offline3rdStepGrp, IdaStepMessages.OfflineRegInFilesPage_licFileIn_title,
				SWT.OPEN, "*.lic", "License Files (*.lic)"); //$NON-NLS-1$ //$NON-NLS-2$

		Label offlineInstallationLabel = new Label(offline3rdStepGrp, SWT.WRAP);
		offlineInstallationLabel.setText(
			new StringBuilder(String.valueOf(IdaStepMessages.OfflineRegInFilesPage_offlineInstallationLabel_text)).append(
			"(IDA-STEP_xxxxx-xxxxx-xxxxx-xxxxx-xxxxx_install_vYYYYMMDD.zip)." //$NON-NLS-1$
			).toString()
		);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = labelWidth;
		offlineInstallationLabel.setLayoutData(gridData);
		// Only *.zip files are offered; the chosen archive must contain site.xml to pass
		// validation.
		installationFileIn = createFileInputField(offline3rdStepGrp, IdaStepMessages.OfflineRegInFilesPage_installationFileIn_title,
				SWT.OPEN, "*.zip", "ZIP Files (*.zip)"); //$NON-NLS-1$ //$NON-NLS-2$

		// This is the same GridData set on the steps composite above, so heightHint applies to the
		// whole composite.
		gridData = (GridData)regMethodComposite.getLayoutData();
		// Wrapped labels report their height only at a given width. Measuring at the preferred
		// width reserves room for every wrapped line.
		gridData.heightHint = regMethodComposite.computeSize(prefControlWidth, SWT.DEFAULT).y;

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, REGISTRATION_PAGE_CONTEXT_ID);
	}

	File getOfflineLicenseFile() {
		// Returns null before createControl, otherwise whatever the field's getFileForSave yields.
		return licFileIn!=null?licFileIn.getFileForSave():null;
	}

	File getOfflineInstallationFile() {
		return installationFileIn!=null?installationFileIn.getFileForSave():null;
	}

	void set1stStepMessage(String message) {
		// Requires createControl to have run, since the group and the page control are
		// dereferenced here.
		GridData gridData = (GridData)offline1stStepMsgGroup.getLayoutData();
		if (message != null) {
			offline1stStepMessage.setText(message);
			// exclude takes the group out of the grid layout's size calculation; hiding it with
			// setVisible alone would leave an empty gap.
			gridData.exclude = false;
			offline1stStepMsgGroup.setVisible(true);
		} else {
			gridData.exclude = true;
			offline1stStepMsgGroup.setVisible(false);
		}
		//Relayout after the group's visibility has changed.
		((Composite)getControl()).layout(true, true);
	}

	/**
	 * Gets preferred width for controls on this page.
	 */
	private int getPrefControlWidth() {
		/*
		 * Falls back to a hard-coded value of 275 dialog units
		 * if the registration page control is not available.
		 */
		IWizardPage registrationPage = getWizard().getPage("registrationPage"); //$NON-NLS-1$
		// The registration page's control measured at its natural size provides the reference
		// width for this page's controls.
		if (registrationPage != null) {
			Control registrationPageControl = registrationPage.getControl();
			if (registrationPageControl != null) {
				return registrationPageControl.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
			}
		}
		// Fallback when the registration page or its control is not available.
		return convertHorizontalDLUsToPixels(275);
	}

	private FileInputField createFileInputField(Composite parent, String fileInputText, int fileInputDialogStyle,
			String fileInputExtension, String fileInputExtName) {
		// One extension and one filter name per field; the empty initial value makes first
		// validation report the file as missing.
		FileInputField fileInputField = new FileInputField(fileInputText, fileInputDialogStyle,
				new String[] { fileInputExtension }, new String[] { fileInputExtName }, ""); //$NON-NLS-1$
		fileInputField.createControl(parent);
		fileInputField.addListener(new FileInputField.IFileInputFieldListener() {
			public void valueChanged(FileInputField field) {
				updateFileInputState();
				// After revalidation the wizard container refreshes its Back/Next/Finish buttons.
				getContainer().updateButtons();
			}
		});
		return fileInputField;
	}

	void updateFileInputState() {
		// The license file is checked first and its failure ends the check, so only one error
		// shows at a time; for example with both fields empty only the license message appears,
		// and the message is cleared only when the package also passes.
		if (!updateFileInputState(licFileIn, IdaStepMessages.OfflineRegInFilesPage_licensefileNameMissing_title, IdaStepMessages.OfflineRegInFilesPage_licensefileNameMissing_message, false)) {
			return;
		}
		if (!updateFileInputState(installationFileIn, IdaStepMessages.OfflineRegInFilesPage_InstallationPackageFileNameMissing_title, IdaStepMessages.OfflineRegInFilesPage_InstallationPackageFileNameMissing_message, true)) {
			return;
		}
	}
	
	/**
	 * Returns true and clears the page message only when the field is non-empty, readable and, for
	 * the package, a zip with a site.xml entry.
	 */
	private boolean updateFileInputState(FileInputField field, String missingMessage,
			String unreadableMessage, boolean installationFile) {
		String file = field.getFile();
		if (file == null || file.length() == 0) {
			setMessage(missingMessage, IMessageProvider.ERROR);
			return false;
		}
		// canRead is also false for a path that does not exist, so such a path gets the unreadable
		// message.
		if (!new File(file).canRead()) {
			setMessage(unreadableMessage, IMessageProvider.ERROR);
			return false;
		}
		if (installationFile) {
			try {
				// The finally block closes the zip even when the method returns early on a missing
				// entry.
				ZipFile zipFile = new ZipFile(field.getFile());
				try {
					// The archive must have site.xml at its root to count as an installation
					// package.
					if (zipFile.getEntry("site.xml") == null) { //$NON-NLS-1$
						setMessage(IdaStepMessages.OfflineRegInFilesPage_zipFileMessage, IMessageProvider.ERROR);
						return false;
					}
				} finally {
					zipFile.close();
				}
			} catch (IOException e) {
				// Reached when the file cannot be opened or read as a zip archive.
				setMessage(IdaStepMessages.OfflineRegInFilesPage_invalidOfflineInstallationPackageFileException, IMessageProvider.ERROR);
				return false;
			}
		}
		setMessage(null);
		return true;
	}
}
