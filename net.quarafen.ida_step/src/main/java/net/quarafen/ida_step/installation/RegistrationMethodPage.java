/*
 * Builds a wizard page with two radio buttons, online and offline registration, each followed by a
 * wrapped label. The starting choice depends on the licensing service: if it already holds an
 * offline license, offline is preselected, otherwise online. Selecting a button makes the wizard
 * container refresh its buttons, which calls canFlipToNextPage again. That method returns true
 * only while offline is selected. Label widths follow the page registered as "registrationPage"
 * when its control already exists.
 */
package net.quarafen.ida_step.installation;

import java.io.IOException;

import net.quarafen.ida_step.l10n.IdaStepMessages;
import net.quarafen.repo_edit.services.LicensingService;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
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

/**
 * Page for choosing the product registration method.
 * <p />
 * Variants are:
 * <ol>
 * <li>on-line registration. (The default choice)
 * <li>offline registration, preselected when {@link LicensingService#loadOfflineLicense()} returns a license.
 * </ol>
 */
public class RegistrationMethodPage extends WizardPage {
	private static final String REGISTRATION_PAGE_CONTEXT_ID = "net.quarafen.ida_step.registration_page_context_2_page";

	/**
	 * Both radio buttons are created in createRegistrationMethodGroup and stay null until
	 * createControl has run, so isOfflineMethod must not be called before then.
	 */
	private Button onlineReg;

	private Button offlineReg;

	public RegistrationMethodPage() {
		super("registrationMethodPage");
		setTitle(IdaStepMessages.RegistrationMethodPage_title);
		setDescription(IdaStepMessages.RegistrationMethodPage_description);
	}

	public void createControl(final Composite parent) {
		try {
			initializeDialogUnits(parent);

			final Composite composite = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			composite.setLayout(layout);

			createRegistrationMethodGroup(composite);

			setControl(composite);
		} catch (final IOException e) {
			// loadOfflineLicense may throw IOException, which createControl cannot declare. It is
			// rethrown unchecked, so page creation fails.
			throw new RuntimeException(e);
		}
	}

	private void createRegistrationMethodGroup(final Composite composite) throws IOException {
		// True when an offline license is already stored; it decides which of the two radio
		// buttons starts selected, so exactly one of them is selected.
		boolean offline2ndStepRegEnabled = LicensingService.getInstance().loadOfflineLicense() != null;

		final Composite regMethodComposite = new Composite(composite, SWT.NONE);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		regMethodComposite.setLayoutData(gridData);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		regMethodComposite.setLayout(layout);

		final SelectionAdapter buttonListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Radio buttons report a selection event both for the button being deselected and
				// for the one being selected; checking getSelection refreshes only once, for the
				// newly selected button.
				if (((Button) e.widget).getSelection()) {
					getContainer().updateButtons();
				}
			}
		};

		// "Online" fields:

		onlineReg = new Button(regMethodComposite, SWT.RADIO);
		onlineReg.setText(IdaStepMessages.RegistrationMethodPage_onlineReg_text);
		gridData = new GridData();
		onlineReg.setLayoutData(gridData);
		if (!offline2ndStepRegEnabled) {
			// By default choose on-line registration:
			onlineReg.setSelection(true);
		}
		onlineReg.addSelectionListener(buttonListener);

		// A throwaway radio button with no text is measured to get the width of the radio
		// indicator. That width indents the labels so they line up under the button text. The
		// button is disposed at once so it does not take part in the layout.
		final Button tempButton = new Button(regMethodComposite, SWT.RADIO);
		final int indent = tempButton.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
		tempButton.dispose();

		// Wrap the labels to the preferred page width:
		final int prefControlWidth = getPrefControlWidth();
		// For example, a preferred width of 500 pixels and an indent of 18 give labels 462 pixels
		// wide, because a fixed 20 pixels is also taken off.
		final int labelWidth = prefControlWidth - indent - 20;

		final Label onlineRegLabel = new Label(regMethodComposite, SWT.WRAP);
		onlineRegLabel.setText(IdaStepMessages.RegistrationMethodPage_onlineRegLabel_text);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = labelWidth;
		gridData.horizontalIndent = indent;
		onlineRegLabel.setLayoutData(gridData);

		// "Offline" fields:

		offlineReg = new Button(regMethodComposite, SWT.RADIO);
		offlineReg.setText(IdaStepMessages.RegistrationMethodPage_offlineReg_text);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		offlineReg.setLayoutData(gridData);
		if (offline2ndStepRegEnabled) {
			// Do second-step registration if an offline license is already present:
			offlineReg.setSelection(true);
		}
		offlineReg.addSelectionListener(buttonListener);

		final Label offlineGroupLabel = new Label(regMethodComposite, SWT.WRAP);
		offlineGroupLabel.setText(IdaStepMessages.RegistrationMethodPage_offlineGroupLabel_text);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = labelWidth;
		gridData.horizontalIndent = indent;
		offlineGroupLabel.setLayoutData(gridData);

		gridData = (GridData) regMethodComposite.getLayoutData();
		// Runs after all children exist and measures the composite at the preferred width. The
		// wrapped labels then get the height they need at that width instead of being measured as
		// single unwrapped lines.
		gridData.heightHint = regMethodComposite.computeSize(prefControlWidth, SWT.DEFAULT).y;

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, REGISTRATION_PAGE_CONTEXT_ID);
	}

	@Override
	public boolean canFlipToNextPage() {
		// Online registration never allows flipping to the next page; offline allows it only when
		// the base WizardPage check also passes.
		if (super.canFlipToNextPage() && isOfflineMethod()) {
			return true;
		}
		return false;
	}

	boolean isOfflineMethod() {
		return offlineReg.getSelection();
	}

	private int getPrefControlWidth() {
		// Try to use the same width as for the RegistrationPage.
		final IWizardPage registrationPage = getWizard().getPage("registrationPage");
		// The registration page may be missing or may not have created its control yet. Both cases
		// fall back to 275 dialog units, converted with the font metrics that
		// initializeDialogUnits set up in createControl.
		if (registrationPage != null) {
			final Control registrationPageControl = registrationPage.getControl();
			if (registrationPageControl != null){
				 return registrationPageControl.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
			}
		}
		// Just try the reasonable default:
		return convertHorizontalDLUsToPixels(275);
	}
}
