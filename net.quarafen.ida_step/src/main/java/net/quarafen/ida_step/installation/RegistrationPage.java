/*
 * Builds and runs a wizard page where the user keeps the stored license, picks the free license,
 * or types a new license number that is reformatted into dash-separated groups as it is typed.
 * createControl reads the stored license properties and the wizard's registration status, then
 * builds three groups: license choice, licensed-feature table and status. Every edit or radio
 * change goes through updateStatus, which sets the page's error message and completion flag. Each
 * time the page becomes visible, a cancelable background task validates the licensee and, on
 * success, fills the shop link on the UI thread. The wizard reads the result through
 * getLicenseNum, getCurrentLicenseNum and isNewLicense.
 */
package net.quarafen.ida_step.installation;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.quarafen.ida_step.actions.ShopToolbarContributionItem;
import net.quarafen.ida_step.l10n.CommonStringsMessages;
import net.quarafen.ida_step.l10n.IdaStepMessages;
import net.quarafen.repo_edit.services.LicensedFeatureData;
import net.quarafen.repo_edit.services.LicensingService;

import org.eclipse.core.runtime.IBundleGroup;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandImageService;

public class RegistrationPage extends WizardPage {
	private static final String REGISTRATION_PAGE_CONTEXT_ID =
		"net.quarafen.ida_step.registration_page_context";
	/**
	 * Accepts five groups of five ASCII letters or digits joined by dashes, 29 characters in all,
	 * with optional leading and trailing characters from code point 0 through space; 29 is also
	 * the text limit set on licenseText.
	 */
	private static final Pattern LICENSE_PATTERN =
		Pattern.compile("[\0- ]*[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}[\0- ]*");

	private Button freeLicenseButton;
	private Button licenseIdButton;
	private Button currentLicenseButton;
	private Text licenseText;
	private Button pasteLicenseButton;
	/**
	 * Stored license number from LicenseProperties, set in createLicenseGroup; null when nothing
	 * is stored or the stored license has no number.
	 */
	private String currentLicenseNum;
	private Link shopLink;
	/**
	 * shopUrl and shopText are written only inside the asyncExec runnable in updateShopUrl, so
	 * they are read and written on the UI thread.
	 */
	private String shopUrl;
	private String shopText;
	/**
	 * Shared with the wizard and read from it in createControl; it stays null until then, so the
	 * status group's listener must not run earlier.
	 */
	private RegistrationStatus registrationStatus;

	public RegistrationPage() {
		super("registrationPage");
		setTitle(IdaStepMessages.RegistrationPage_title);
		setDescription(IdaStepMessages.RegistrationPage_description);
		registrationStatus = null;
		currentLicenseNum = null;
	}

	public void createControl(Composite parent) {
		try {
			// The wizard must be a RegistrationWizard, or this cast throws ClassCastException.
			registrationStatus = ((RegistrationWizard) getWizard()).registrationStatus;
			initializeDialogUnits(parent);
			Composite composite = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			composite.setLayout(layout);
			LicenseProperties licenseProperties = LicenseProperties.load();
			createLicenseGroup(composite, licenseProperties);
			createFeatureGroup(composite, licenseProperties);
			// The status group shows the license status message when it is non-null; a null
			// message hides the info row.
			createStatusGroup(
						composite,
						licenseProperties,
						registrationStatus.getLicenseStatus().getMessage());
			PlatformUI.getWorkbench().getHelpSystem().setHelp(
					composite,
					REGISTRATION_PAGE_CONTEXT_ID);
			LicensingService licensingService = LicensingService.getInstance();
			// This check must follow createLicenseGroup, because that call sets currentLicenseNum
			// and creates the widgets that are changed here.
			String offlineLicenseNum = licensingService.loadOfflineLicense();
			// An offline license that differs from the stored one (or any offline license when
			// none is stored) preselects the license-number radio and fills the text; the modify
			// listener and updateStatus then validate it.
			if (offlineLicenseNum != null
				&& !offlineLicenseNum.equals(
						currentLicenseNum)) {
				freeLicenseButton.setSelection(false);
				licenseIdButton.setSelection(true);
				currentLicenseButton.setSelection(false);
				licenseText.setText(offlineLicenseNum);
				licenseText.setEnabled(true);
				licenseText.setFocus();
				pasteLicenseButton.setEnabled(true);
				updateStatus();
			}
			setControl(composite);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Lays out a three-column grid: the free radio spans all columns; the license-number radio
	 * spans two rows beside the text and paste button, with the shop link under them; the
	 * current-license radio sits beside a group listing the stored license's properties.
	 */
	private void createLicenseGroup(
			Composite composite,
			LicenseProperties licenseProperties) {
		Group licenseGroup = new Group(composite, SWT.NONE);
		licenseGroup.setText(CommonStringsMessages.license);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		licenseGroup.setLayoutData(gridData);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		licenseGroup.setLayout(layout);
		freeLicenseButton = new Button(licenseGroup, SWT.RADIO);
		freeLicenseButton.setText(IdaStepMessages.RegistrationPage_freeLicenseButton_text);
		gridData = new GridData();
		gridData.grabExcessHorizontalSpace = false;
		gridData.horizontalSpan = 3;
		freeLicenseButton.setLayoutData(gridData);
		licenseIdButton = new Button(licenseGroup, SWT.RADIO);
		licenseIdButton.setText(IdaStepMessages.RegistrationPage_licenseIdButton_text);
		gridData = new GridData();
		gridData.verticalSpan = 2;
		licenseIdButton.setLayoutData(gridData);
		licenseText = new Text(licenseGroup, SWT.BORDER);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		licenseText.setLayoutData(gridData);
		licenseText.setMessage(IdaStepMessages.RegistrationPage_licenseText_message);
		// Twenty-five characters plus four dashes.
		licenseText.setTextLimit(29);
		licenseText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateStatus();
			}
		});
		// Replaces SWT's own edit with a reformatted one: every event is vetoed, and the rebuilt
		// text is written back with setText while ignore is true, so the nested verify event
		// caused by that setText passes through untouched.
		licenseText.addVerifyListener(new VerifyListener() {
				boolean ignore;
				int caretPos = 0;

			public void verifyText(VerifyEvent e) {
				if (ignore) {
					return;
				}
				// Input that is neither backspace or delete nor letters, digits, underscores,
				// dashes and whitespace is dropped, because the veto stays in force.
				e.doit = false;
					//backspace, delete
					if((e.keyCode == SWT.BS || e.keyCode == SWT.DEL)
							//also we will process only alphanumeric and space
							|| e.text.matches("[\\w[-][\\s]]+")) {
						if(e.text.contains("-")) {
							e.text = e.text.replaceAll("-", ""); //$NON-NLS-1$ //$NON-NLS-2$
						}

						// Dashes are removed, surrounding whitespace is trimmed, letters are
						// uppercased and the letter O becomes zero before the edit is merged.
						e.text = e.text.trim();
						e.text = e.text.toUpperCase();
						if(e.text.contains("O")) { //$NON-NLS-1$
							e.text = e.text.replace('O', '0');
						}
		                StringBuffer text = new StringBuffer(licenseText.getText());
		                int lengthBefore = text.length();
		                // Applies the edit to a copy of the current text; for backspace or delete
		                // e.text is empty, so the range is removed.
		                text.replace(e.start, e.end, e.text);

		                // Removes every dash already in the text so groups are rebuilt from plain
		                // characters; i is decremented so the character shifted into position i is
		                // checked.
		                if(text.toString().contains("-")) { //$NON-NLS-1$
							for(int i=0;i<text.length();i++) {
								if(text.charAt(i)=='-') {
									//this '-' will be added later at correct place
									text.deleteCharAt(i);
									i--;
								}
							}
						}

	                    //adding dashes
						for(int i=0;i<text.length();i++) {
							//add dashes in correct place
							switch(i+1) {
								// Inserting at i + 1 while the loop runs places dashes at indices
								// 5, 11, 17 and 23. Example: "ABCDE" becomes "ABCDE-", and ten
								// characters become "ABCDE-FGHIJ-".
								case 5:
								case 11:
								case 17:
								case 23:
									text.insert(i + 1, '-');
									break;
								default:
							}
						}

	                    // An edit that would exceed 29 characters is rejected; the veto already
	                    // set leaves the text unchanged.
	                    if(text.length()>29) {
		                	return;
						}
					int lengthAfter = text.length();
					// Dashes gained by the edit, with the replaced selection added back. Example:
					// text "ABCD", typing "E" at offset 4 gives "ABCDE-": 6 - 4 - 1 + 0 = 1.
					int addedDashes = lengthAfter - lengthBefore - e.text.length() + licenseText.getSelectionCount();

					caretPos = e.start + e.text.length();
					// One typed character: in the example caretPos is 4 + 1 = 5, and (5 + 1) % 6
					// == 0, so the caret moves to 6, past the new dash.
					if(e.text.length()==1) { //add symbol
						if((caretPos + addedDashes) % 6 == 0)
							caretPos++;
					} else

					if(e.text.length()>1) { //paste text

						// Pasted text: the caret is pushed forward by the dashes gained, or by one
						// when none were gained.
						if(addedDashes>0) {
	                    	caretPos += addedDashes;
	                    } else {
	                    	caretPos++;
	                    }
					}

					ignore = true;
						// setText fires the modify listener, so updateStatus runs on the
						// reformatted value.
						licenseText.setText(text.toString());
					licenseText.setSelection(caretPos);
					ignore = false;
				}
			}
		});

		pasteLicenseButton = new Button(licenseGroup, SWT.PUSH | SWT.FLAT);
		ICommandImageService service = PlatformUI.getWorkbench().getService(ICommandImageService.class);
		final Image pasteImage = service.getImageDescriptor("org.eclipse.ui.edit.paste", ICommandImageService.TYPE_DEFAULT).createImage(); //$NON-NLS-1$
		pasteLicenseButton.setImage(pasteImage);
		pasteLicenseButton.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				// The image is created here, so it is disposed together with the button.
				pasteImage.dispose();
			}
		});
		pasteLicenseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Selecting everything first makes a paste replace the whole field; the pasted
				// text goes through the verify listener like typed text.
				licenseText.selectAll();
				licenseText.paste();
			}
		});
		gridData = new GridData();
		pasteLicenseButton.setLayoutData(gridData);

		shopLink = new Link(licenseGroup, SWT.NONE);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		shopLink.setLayoutData(gridData);
		// The link stays empty until updateShopUrl sets its text after a successful licensee
		// validation.
		shopLink.setText(""); //$NON-NLS-1$
		shopLink.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// shopUrl may still be null if the link is clicked before the background
				// validation has supplied it.
				ShopToolbarContributionItem.openShopUrl(
						event.widget.getDisplay().getActiveShell(),
						shopUrl);
				licenseText.setFocus();
			}
		});

		currentLicenseButton = new Button(licenseGroup, SWT.RADIO);
		currentLicenseButton.setText(IdaStepMessages.RegistrationPage_currentLicenseButton_text);
		gridData = new GridData();
		currentLicenseButton.setLayoutData(gridData);
		Group currentLicenseGroup = new Group(licenseGroup, SWT.NONE);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		currentLicenseGroup.setLayoutData(gridData);
		layout = new GridLayout();
			layout.marginWidth = 1;
			layout.marginHeight = 1;
		layout.numColumns = 2;
		currentLicenseGroup.setLayout(layout);

		// Shared by all three radios: the text and paste button are enabled only when the
		// license-number radio is selected, then the page status is recomputed.
		SelectionAdapter buttonListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				licenseText.setEnabled(licenseIdButton.getSelection());
				// The link is disabled while the focus moves and then restored, so its enabled
				// state is the same afterwards as before.
				boolean savedEnabledShopLink = shopLink.isEnabled();
				shopLink.setEnabled(false);
				licenseText.setFocus();
				pasteLicenseButton.setEnabled(licenseIdButton.getSelection());
				shopLink.setEnabled(savedEnabledShopLink);
				updateStatus();
			}
		};
		freeLicenseButton.addSelectionListener(buttonListener);
		licenseIdButton.addSelectionListener(buttonListener);
		currentLicenseButton.addSelectionListener(buttonListener);
		// A non-empty property set preselects the current-license radio; otherwise the free radio
		// is preselected and the current-license radio is disabled.
		if (!licenseProperties.isEmpty()) {
			currentLicenseButton.setSelection(true);
			currentLicenseButton.setFocus();
			String licenseNum = licenseProperties.getLicenseNumber();
			currentLicenseNum = licenseNum;
			// Example: number "ABCDE-…" with release "R" is shown as "ABCDE-… (R)"; a stored
			// license without a number is shown as the free-license text.
			if (licenseNum != null) {
				String release = licenseProperties.getRelease();
				if (release != null) {
					licenseNum += " (" + release + ')'; //$NON-NLS-1$
				}
			} else {
				licenseNum = "FREE LICENSE FOR NON-COMMERCIAL USE"; //$NON-NLS-1$
			}
			showLicenseProperty(
					currentLicenseGroup,
					licenseNum,
					null);
			// Properties with a null value are skipped by showLicenseProperty, so the group lists
			// only the values present.
			showLicenseProperty(
					currentLicenseGroup,
					licenseProperties.getLicenseeName(),
					"Name"); //$NON-NLS-1$
			showLicenseProperty(
					currentLicenseGroup,
					licenseProperties.getLicenseeOrganization(),
					"Organization"); //$NON-NLS-1$
			showLicenseProperty(
					currentLicenseGroup,
					licenseProperties.getLicenseeCountry(),
					"Location"); //$NON-NLS-1$
			showLicenseProperty(
					currentLicenseGroup,
					licenseProperties.getLicenseExpireDate(),
					"Expiration date"); //$NON-NLS-1$
		} else {
			freeLicenseButton.setSelection(true);
			freeLicenseButton.setFocus();
			currentLicenseButton.setEnabled(false);
			Text noRegistrationLabel = new Text(currentLicenseGroup, SWT.READ_ONLY);
			noRegistrationLabel.setText(IdaStepMessages.RegistrationPage_noRegistrationLabel_text);
			inheritBackgroundColor(currentLicenseGroup, noRegistrationLabel);
			noRegistrationLabel.setEnabled(false);
			gridData = new GridData();
			gridData.horizontalSpan = 2;
			noRegistrationLabel.setLayoutData(gridData);
		}
		// Runs the radio listener once to bring enabled states and the page status in line with
		// the preselected radio; the listener ignores its event argument, so null is accepted.
		buttonListener.widgetSelected(null);
	}

	private void createFeatureGroup(
			Composite composite,
			LicenseProperties licenseProperties) throws IOException, GeneralSecurityException {
		Group featureGroup = new Group(composite, SWT.NONE);
		featureGroup.setText(IdaStepMessages.RegistrationPage_featureGroup_text);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		featureGroup.setLayoutData(gridData);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		featureGroup.setLayout(layout);
		// Reads the licensed features from the licensing service and can throw the same IO and
		// security exceptions as createControl handles.
		Collection<FeatureTableItemData> featureDataCollection = createFeatureData(licenseProperties);
		createFeatureTable(featureGroup, featureDataCollection);
	}

	private void createStatusGroup(
			Composite composite,
			LicenseProperties licenseProperties,
			String wizardMessage) {
		Group statusGroup = new Group(composite, SWT.NONE);
		statusGroup.setText(CommonStringsMessages.status);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		statusGroup.setLayoutData(gridData);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		statusGroup.setLayout(layout);
		if (wizardMessage != null) {
			Composite messageComposite = new Composite(statusGroup, SWT.NONE);
			layout = new GridLayout();
			layout.marginWidth = 0;
			layout.marginHeight = 0;
			layout.numColumns = 2;
			messageComposite.setLayout(layout);
			gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			messageComposite.setLayoutData(gridData);
			Label messageImage = new Label(messageComposite, SWT.NONE);
			messageImage.setImage(JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_INFO));
			gridData = new GridData();
			messageImage.setLayoutData(gridData);
			Label messageLabel = new Label(messageComposite, SWT.WRAP);
			messageLabel.setText(wizardMessage);
			gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			// A width hint lets the wrapping label break lines at a fixed width instead of growing
			// to the full message length.
			gridData.widthHint = convertHorizontalDLUsToPixels(315);
			messageLabel.setLayoutData(gridData);
		}
		final Button showRegistrationWarningsButton = new Button(statusGroup, SWT.CHECK);
		showRegistrationWarningsButton.setText(IdaStepMessages.RegistrationPage_showRegistrationWarningsButton_text);
		gridData = new GridData();
		gridData.horizontalSpan = 1;
		showRegistrationWarningsButton.setLayoutData(gridData);
		showRegistrationWarningsButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// SWT has already toggled the check box before this listener runs; it is toggled
				// back so the box changes only after confirmation.
				showRegistrationWarningsButton.setSelection(
						!showRegistrationWarningsButton.getSelection());
				boolean showRegistrationWarnings =
						registrationStatus.isShowRegistrationWarnings();
				// The question text depends on the current setting; on confirmation the flag is
				// inverted, stored in the shared registration status and mirrored in the box.
				boolean confirm = MessageDialog.openQuestion(getShell(),
						IdaStepMessages.RegistrationPage_msgDialog_title,
						showRegistrationWarnings ?
								IdaStepMessages.RegistrationPage_msgDialog_enableActivation_message :
								IdaStepMessages.RegistrationPage_msgDialog_diableActivation_message);
				if (confirm) {
					showRegistrationWarnings = !showRegistrationWarnings;
					registrationStatus.setShowRegistrationWarnings(showRegistrationWarnings);
					showRegistrationWarningsButton.setSelection(showRegistrationWarnings);
				}
			}
		});
		showRegistrationWarningsButton.setSelection(
				registrationStatus.isShowRegistrationWarnings());
	}

	/**
	 * Null when the free radio is selected; otherwise the typed text, trimmed and uppercased, even
	 * when the current-license radio is selected.
	 */
	public String getLicenseNum() {
		return freeLicenseButton.getSelection() ? null
				: licenseText.getText().trim().toUpperCase();
	}

	public String getCurrentLicenseNum() {
		return currentLicenseNum;
	}

	/**
	 * True when the free or license-number radio is selected, false when the current-license radio
	 * is selected.
	 */
	public boolean isNewLicense() {
		if (!freeLicenseButton.getSelection()
			&& !licenseIdButton.getSelection()) {
			return false;
		}
		return true;
	}

	/**
	 * The background validation is posted with asyncExec so it starts after the page has been
	 * shown; it runs again each time the page becomes visible.
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			final Display display = getShell().getDisplay();
			display.asyncExec(new Runnable() {
				public void run() {
					updateStatusOnPageVisible();
				}
			});
		}
	}

	/**
	 * After the base checks, a new license needs a non-null getLicenseNum and the current choice
	 * needs a stored license number; with the free radio selected getLicenseNum is null, so this
	 * returns false.
	 */
	public boolean canFlipToNextPage() {
		boolean canFlipToNextPage = super.canFlipToNextPage();
		if (canFlipToNextPage) {
			canFlipToNextPage = isNewLicense()? getLicenseNum() != null
					: getCurrentLicenseNum() != null;
		}
		return canFlipToNextPage;
	}

	/**
	 * Builds one row per licensed feature: the installed bundle group's name when that feature is
	 * installed, otherwise the feature id. The status is expired first, then not installed, then
	 * ok.
	 */
	private static Collection<FeatureTableItemData> createFeatureData(
			LicenseProperties licenseProperties) throws IOException, GeneralSecurityException {
		List<FeatureTableItemData> featureData = new ArrayList<FeatureTableItemData>();
		Collection<LicensedFeatureData> licensedFeatures = LicensingService.getInstance().loadLicensedFeatures();
		Map<String, IBundleGroup> installedFeatures = RegistrationUtils.getInstalledFeatures();
		Iterator<LicensedFeatureData> i = licensedFeatures.iterator();
		while (i.hasNext()) {
			LicensedFeatureData licFeatureData = i.next();
			String featureId = licFeatureData.getFeatureId();
			IBundleGroup bundleGroup = installedFeatures.get(featureId);

			featureData.add(new FeatureTableItemData(
					bundleGroup != null ? bundleGroup.getName() : featureId,
					licFeatureData.getExpireDate(),
					licFeatureData.isExpired()? CommonStringsMessages.expired :
						bundleGroup == null ? IdaStepMessages.RegistrationPage_notInstalledMessage :
							CommonStringsMessages.ok));
		}
		// Sorts by name with nulls first. Example: "B", null, "A" becomes null, "A", "B".
		Collections.sort(featureData, new Comparator<FeatureTableItemData>() {
			public int compare(FeatureTableItemData d1, FeatureTableItemData d2) {
				String name1 = d1.getFeatureName();
				String name2 = d2.getFeatureName();
				if (name1 != null) {
					if (name2 != null) {
						return name1.compareTo(name2);
					} else {
						return 1;
					}
				} else {
					return (name2 != null) ? -1 : 0;
				}
			}
		});
		return featureData;
	}

	private void createFeatureTable(
			Composite parent,
			Collection<FeatureTableItemData> featureDataCollection) {
		Table table = new Table(parent, SWT.SINGLE | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
				GridData gridData = new GridData(GridData.FILL, GridData.FILL, true, true);
				// Gives a minimum height of 30 vertical dialog units; the grid data still lets the
				// table fill leftover space.
				gridData.heightHint = convertVerticalDLUsToPixels(30);
		table.setLayoutData(gridData);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setFont(parent.getFont());

		TableColumn tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setWidth(convertHorizontalDLUsToPixels(180));
		tableColumn.setText(IdaStepMessages.RegistrationPage_featureNameColumn_text);
		tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setWidth(convertHorizontalDLUsToPixels(70));
		tableColumn.setText(IdaStepMessages.RegistrationPage_expirationDateColumn_text);
		tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setWidth(convertHorizontalDLUsToPixels(65));
		tableColumn.setText(CommonStringsMessages.status);

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); //$NON-NLS-1$
		Iterator<FeatureTableItemData> i = featureDataCollection.iterator();
		while (i.hasNext()) {
			FeatureTableItemData featureData = i.next();
			Date expireDate = featureData.getExpireDate();
			// Dates are formatted as year-month-day; a feature without an expiry date shows the
			// localized placeholder.
			String dateString = expireDate != null ? dateFormat.format(expireDate) : IdaStepMessages.RegistrationPage_dateString;
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(new String [] {featureData.getFeatureName(), dateString, featureData.getStatus()});
		}
	}

	/**
	 * Adds nothing when the value is null. With a display name it adds a label and a read-only
	 * value in the group's two columns; without one the value spans both columns.
	 */
	private static void showLicenseProperty(
			Composite composite,
			String propertyValue,
			String displayName) {
		if (propertyValue != null) {
			if (displayName != null) {
				Label propLabel = new Label(composite, 1);
				propLabel.setText(displayName);
				Text propValue = new Text(composite, SWT.READ_ONLY);
				propValue.setText(propertyValue);
				inheritBackgroundColor(composite, propValue);
			} else {
				Text propValue = new Text(composite, SWT.READ_ONLY);
				propValue.setText(propertyValue);
				inheritBackgroundColor(composite, propValue);
				GridData gridData = new GridData();
				gridData.horizontalSpan = 2;
				propValue.setLayoutData(gridData);
			}
		}
	}

	/**
	 * An error is shown only when the license-number radio is selected and the text does not match
	 * LICENSE_PATTERN; licenseTextText is assigned only in that case and is read only in that
	 * branch. Empty text gets the not-yet-entered message, any other mismatch gets the invalid
	 * message, and the page is marked incomplete.
	 */
	private void updateStatus() {
		String licenseTextText;
		if (licenseIdButton.getSelection()
			&& !LICENSE_PATTERN.matcher(licenseTextText = licenseText.getText()).matches()) {
			setMessage(licenseTextText.length() == 0 ?
					IdaStepMessages.RegistrationPage_messageTitle_licenseNotYetEntered :
					IdaStepMessages.RegistrationPage_message_enteredLicenseInvalid,
					WizardPage.ERROR);
			setPageComplete(false);
		} else {
			setMessage(null);
			setPageComplete(true);
		}
	}

    /**
     * Runs updateShopUrl in a forked, cancelable container task. Any failure is wrapped in
     * InvocationTargetException and unwrapped here: runtime exceptions are rethrown as they are,
     * others are wrapped in RuntimeException. A cancel, reported as InterruptedException, is
     * ignored.
     */
    private void updateStatusOnPageVisible() {
		try {
			getWizard().getContainer().run(
					true,
					true,
					new IRunnableWithProgress() {
						public void run(IProgressMonitor monitor) throws InvocationTargetException {
							monitor.beginTask(
									IdaStepMessages.RegistrationPage_connecting_to_services_site,
									IProgressMonitor.UNKNOWN);
							try {
								updateShopUrl(monitor);
							} catch (Throwable e) {
								throw new InvocationTargetException(e);
							} finally {
								monitor.done();
							}
						}
					});
		} catch (InvocationTargetException e) {
			Throwable targetExcepton = e.getTargetException();
			if (targetExcepton instanceof RuntimeException) {
				throw (RuntimeException) targetExcepton;
			} else {
				throw new RuntimeException(targetExcepton);
			}
		} catch (InterruptedException e) {
			//Ignore
		}
}

	/**
	 * Runs off the UI thread. When validation fails the link keeps its previous text. The results
	 * are copied into final locals and applied through asyncExec, because widgets may be touched
	 * only on the UI thread.
	 */
	private void updateShopUrl(IProgressMonitor monitor) throws IOException, GeneralSecurityException {
		LicenseeValidator licenseeValidator = new LicenseeValidator();
		if (!licenseeValidator.validate(monitor)) {
			return;
		}
		final String localShopUrl = licenseeValidator.getShopUrl();
		final String localShopText = licenseeValidator.getShopText();
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				shopUrl = localShopUrl;
				shopText = localShopText;
				// The null check skips the link update when the control has not been created.
				if (shopLink != null) {
					shopLink.setText("<a>" + shopText + "</a>"); //$NON-NLS-1$ //$NON-NLS-2$
					shopLink.setEnabled(true);
				}
			}
		});
	}

	/**
	 * Gives the child a new Color built from the parent's current background RGB, with 0 passed as
	 * the alpha argument, so read-only text fields match their group.
	 */
	private static void inheritBackgroundColor(
			Control parentControl,
			Control childControl) {
		Color childColor = new Color(
				parentControl.getDisplay(),
				parentControl.getBackground().getRGB(),
				0);
		childControl.setBackground(childColor);
	}

	/**
	 * Immutable row of the feature table, filled by createFeatureData and read by its comparator
	 * and by createFeatureTable.
	 */
	private final static class FeatureTableItemData {
		private final String featureName;
		private final Date expireDate;
		private final String status;

		public FeatureTableItemData(String featureName, Date expireDate, String status) {
			this.featureName = featureName;
			this.expireDate = expireDate;
			this.status = status;
		}

		public String getFeatureName() {
			return featureName;
		}

		public Date getExpireDate() {
			return expireDate;
		}

		public String getStatus() {
			return status;
		}

	}
}
