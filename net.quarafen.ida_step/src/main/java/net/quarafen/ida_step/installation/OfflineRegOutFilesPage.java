/*
 * Wizard page for the first offline step: the user either saves an HTML file, choosing where it
 * goes, or skips this step. createControl builds two radio buttons with the file field between
 * them; the skip radio starts selected when the wizard's registration status reports a valid
 * license or an offline license is already stored. As a page-changed listener, the page refreshes
 * its suggested file name when it becomes the selected page, deriving the name from the wizard's
 * license number. The choice and target file are exposed through isOffline1stStepReg and
 * getOffline1stStepRegFile.
 */
package net.quarafen.ida_step.installation;

import java.io.File;
import java.io.IOException;

import net.quarafen.ida_step.l10n.IdaStepMessages;
import net.quarafen.repo_edit.part.FileInputField;
import net.quarafen.repo_edit.services.LicensingService;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;

public class OfflineRegOutFilesPage extends WizardPage implements IPageChangedListener {
	/**
	 * Pattern inserted into the step label text through NLS.bind.
	 */
	private static final String HTML_FORMAT = "(IDA-STEP_xxxxx-xxxxx-xxxxx-xxxxx-xxxxx.html)"; 
	private final static String REGISTRATION_PAGE_CONTEXT_ID = "net.quarafen.ida_step.registration_page_context_3_page"; //$NON-NLS-1$

	private Button offline1stStepReg;
	private Button skipOffline1stStep;
	private FileInputField htmlFileInput;
	/**
	 * License number the current file suggestion was built from; updateFileInput compares the
	 * wizard's number against it.
	 */
	private String currentLicenseNum;
	
	public OfflineRegOutFilesPage() {
		super("offlineRegOutFilesPage"); //$NON-NLS-1$
		setTitle(IdaStepMessages.OfflineRegInFilesPage_title);
		setDescription(IdaStepMessages.OfflineRegInFilesPage_description);
	}

	public void createControl(Composite parent) {
		try {
			initializeDialogUnits(parent);
			Composite composite = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			composite.setLayout(layout);
			createStep1Group(composite);
			setControl(composite);
			//force updateFileInput on display
			currentLicenseNum = null;
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}
	
	private void createStep1Group(Composite composite) throws IOException {
		// Skipping is preselected when the license is already valid or an offline license can be
		// loaded.
		boolean skip1stStepDefault = ((RegistrationWizard)getWizard()).registrationStatus.isLicenseValid() || LicensingService.getInstance().loadOfflineLicense() != null;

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
		// Both radios share regMethodComposite, so SWT groups them and selecting one clears the
		// other.
		offline1stStepReg = new Button(regMethodComposite, SWT.RADIO);
		offline1stStepReg.setText(IdaStepMessages.OfflineRegOutFilesPage_offline1stStepReg_text);
		gridData = new GridData();
		offline1stStepReg.setLayoutData(gridData);
		if (!skip1stStepDefault) {
			offline1stStepReg.setSelection(true);
		}
		
		//Indent equal to the width of a radio button without text.
		int indent;
		// A text-less radio is measured and disposed at once, so it takes no place in the layout.
		Button tempButton = new Button(regMethodComposite, SWT.RADIO);
		indent = tempButton.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
		tempButton.dispose();

		int prefControlWidth = getPrefControlWidth();
		// For example a 500-pixel reference width and an 18-pixel radio indent give labels a
		// widthHint of 462.
		int labelWidth = prefControlWidth-indent-20;
		Label offline1stStepRegLabel = new Label(regMethodComposite, SWT.WRAP);
		offline1stStepRegLabel.setText(
			NLS.bind(IdaStepMessages.OfflineRegOutFilesPage_offline1stStepRegLabel_text, HTML_FORMAT)
		);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = labelWidth;
		gridData.horizontalIndent = indent;
		offline1stStepRegLabel.setLayoutData(gridData);

		// SWT also sends a selection event to the radio losing its selection, so this listener
		// handles choosing skip too: getSelection is false, the field is disabled and the error is
		// cleared.
		offline1stStepReg.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean selected = ((Button)e.widget).getSelection();
				setEnabled(htmlFileInput, selected);
				if (selected) {
					updateFileInputState(htmlFileInput);
				} else {
					setMessage(null);
				}
				getContainer().updateButtons();
			}
		});
		// createFileInputField validates immediately, so the page carries the missing-name error
		// from creation.
		htmlFileInput = createFileInputField(regMethodComposite, IdaStepMessages.OfflineRegOutFilesPage_htmlFileInput_text, SWT.SAVE, "*.html", "HTML Files (*.html)"); //$NON-NLS-1$ //$NON-NLS-2$
		gridData = (GridData)htmlFileInput.getControl().getLayoutData();
		// The indent lines the file field up with the label under the first radio.
		gridData.horizontalIndent = indent;

		skipOffline1stStep = new Button(regMethodComposite, SWT.RADIO);
		skipOffline1stStep.setText(IdaStepMessages.OfflineRegOutFilesPage_skipOffline1stStep_text);
		gridData = new GridData();
		skipOffline1stStep.setLayoutData(gridData);
		if (skip1stStepDefault) {
			skipOffline1stStep.setSelection(true);
			// With skip preselected the file field starts disabled.
			setEnabled(htmlFileInput, false);
		}
		gridData = (GridData)regMethodComposite.getLayoutData();
		gridData.heightHint = regMethodComposite.computeSize(prefControlWidth, SWT.DEFAULT).y;
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, REGISTRATION_PAGE_CONTEXT_ID);
	}
	
	public void pageChanged(PageChangedEvent event) {
		// Called on every page change; acts only when this page became the selected one.
		if (event.getSelectedPage() == this) {
			updateFileInput();
		}
	}

	boolean isOffline1stStepReg() {
		// Handle the (abnormal) case when Offline(Out)Page is about to display,
		// but createControl() was not called yet.
		return offline1stStepReg != null ? offline1stStepReg.getSelection() : true;
	}
	
	File getOffline1stStepRegFile() {
		// Returns null before createControl, otherwise whatever the field's getFileForSave yields.
		return htmlFileInput!=null?htmlFileInput.getFileForSave():null;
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
		if (registrationPage != null) {
			Control registrationPageControl = registrationPage.getControl();
			if (registrationPageControl != null) {
				// The registration page's control measured at its natural size provides the
				// reference width for this page's controls.
				return registrationPageControl.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
			}
		}
		// Fallback when the registration page or its control is not available.
		return convertHorizontalDLUsToPixels(275);
	}

	private FileInputField createFileInputField(Composite parent, String fileInputText, int fileInputDialogStyle,
			String fileInputExtension, String fileInputExtName) {
		FileInputField fileInputField = new FileInputField(fileInputText, fileInputDialogStyle,
				new String[] { fileInputExtension }, new String[] { fileInputExtName }, ""); //$NON-NLS-1$
		fileInputField.createControl(parent);
		fileInputField.addListener(new FileInputField.IFileInputFieldListener() {
			public void valueChanged(FileInputField field) {
				updateFileInputState(field);
				getContainer().updateButtons();
			}
		});
		// Validates the new field once so the message reflects its initial empty value.
		updateFileInputState(fileInputField);
		return fileInputField;
	}

	private static void setEnabled(FileInputField inputField, boolean enabled) {
		// Enables or disables each direct child of the field's composite rather than the composite
		// itself.
		Control[] children = ((Composite)inputField.getControl()).getChildren();
		for (int i=0;i<children.length;i++) {
			children[i].setEnabled(enabled);
		}
	}

	/**
	 * An empty name gives the missing-name error, a name whose getFileForSave is null gives the
	 * cannot-save error, otherwise the message is cleared.
	 */
	void updateFileInputState(FileInputField field) {
		String file = field.getFile();
		if (file == null || file.length() == 0) {
			setMessage(IdaStepMessages.OfflineRegOutFilesPage_fileNameMissing_message, IMessageProvider.ERROR);
		} else {
			if (field.getFileForSave() == null) {
				setMessage(IdaStepMessages.OfflineRegOutFilesPage_fileCanNotBeSaved_message, IMessageProvider.ERROR);
			} else {
				setMessage(null);
			}
		}
	}
	
	private void updateFileInput() {
		/*
		 * Update the file name suggestion when page is first shown
		 * (possibly at a little different time than createControl())
		 * and after the license number has changed. 
		 */
		RegistrationWizard registrationWizard = (RegistrationWizard)getWizard();
		String newLicenseNum = registrationWizard.getLicenseNum();
		// True when the number changed from non-null to null or to a different non-null value; for
		// example current "A" and new "B" rebuilds the suggestion, while both null leaves it
		// alone.
		if ((newLicenseNum == null && newLicenseNum != currentLicenseNum) ||
				newLicenseNum != null && !newLicenseNum.equals(currentLicenseNum)) {
			currentLicenseNum = newLicenseNum;
			if (currentLicenseNum != null) {
				// For license number "12345" the suggestion is <user.home>/IDA-STEP_12345.html as
				// an absolute path.
				htmlFileInput.setFile(new File(System.getProperty("user.home"), new StringBuilder("IDA-STEP_").append(currentLicenseNum).append(".html").toString()).getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			} else {
				htmlFileInput.setFile(""); //$NON-NLS-1$
			}
			// The new name is validated only while the save option is chosen; with skip chosen the
			// message is cleared instead.
			if (isOffline1stStepReg()) {
				updateFileInputState(htmlFileInput);
			} else {
				setMessage(null);
			}
			getContainer().updateButtons();
		}
	}
}
