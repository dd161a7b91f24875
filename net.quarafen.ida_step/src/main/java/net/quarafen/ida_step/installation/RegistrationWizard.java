/*
 * Drives a four-page JFace wizard that registers a product license either online or in two offline
 * steps. In the offline path, moving from the output-files page to the input-files page runs
 * doOffline1stStepReg, which fills the bundled HTML template with licensee properties and writes
 * it to the chosen file. performFinish later runs doOffline2ndStepReg to store the returned
 * license file, then posts the install operation back to the display thread. The online path hands
 * an ActivationRunnable to the update manager's install operation instead. Listeners are moved
 * whenever the container changes, and canFinish gates finishing on the offline files being present
 * and readable.
 */
package net.quarafen.ida_step.installation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Formatter;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipFile;

import net.quarafen.ida_step.l10n.CommonStringsMessages;
import net.quarafen.ida_step.l10n.IdaStepMessages;
import net.quarafen.repo_edit.services.LicenseeInfo;
import net.quarafen.repo_edit.services.LicensingService;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.IPageChangeProvider;
import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.update.search.UpdateSearchRequest;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;

public class RegistrationWizard extends Wizard implements IPageChangingListener {

    /**
     * Read once at class load from the Bundle-Version header of the product's defining bundle,
     * then passed to getLicenseeInfoBytes.
     */
    private static final String PRODUCT_VERSION_STRING;
    /**
     * Insertion order matters: doOffline1stStepReg fills the template arguments in this set's
     * iteration order, so the LinkedHashSet fixes which value lands in which argument slot.
     */
    private static final Set<String> VISIBLE_LIC_INFO_PROPS;
    
    static {
    	Bundle productBundle = Platform.getProduct().getDefiningBundle();
		PRODUCT_VERSION_STRING = 
				productBundle.getHeaders().get(Constants.BUNDLE_VERSION);
        Set<String> visibleLicInfoProps = new LinkedHashSet<String>();
        visibleLicInfoProps.add("user-name"); //$NON-NLS-1$
        visibleLicInfoProps.add("os-name"); //$NON-NLS-1$
        visibleLicInfoProps.add("os-arch"); //$NON-NLS-1$
        visibleLicInfoProps.add("os-version"); //$NON-NLS-1$
        visibleLicInfoProps.add("license-num"); //$NON-NLS-1$
        VISIBLE_LIC_INFO_PROPS = Collections.unmodifiableSet(visibleLicInfoProps);
    }

    /**
     * Either supplied by the caller or created and refreshed by the constructor; never reassigned.
     */
    final RegistrationStatus registrationStatus;
    private final IUpdateManagerUI2 updateManagerUI2;
    /**
     * Shared by every runInstallWizardOperation call made from performFinish.
     */
    private UpdateSearchRequest searchRequest;

    private RegistrationPage registrationPage;
    private RegistrationMethodPage registrationMethodPage;
    private OfflineRegOutFilesPage offlineRegOutFilesPage;
    private OfflineRegInFilesPage offlineRegInFilesPage;

    
    //****************
    // Initialization
    //****************

    public RegistrationWizard(final RegistrationStatus newRegistrationStatus) {
        super();
        
        try {
            this.updateManagerUI2 = (IUpdateManagerUI2) Platform.getAdapterManager()
            		.loadAdapter(IUpdateManagerUI2.class, "org.eclipse.update.ui.accessor.UpdateManagerUI2");
        	this.searchRequest = this.updateManagerUI2.newSearchRequest();
	        setWindowTitle(CommonStringsMessages.register);
	        setNeedsProgressMonitor(true);
	
	        this.registrationPage = new RegistrationPage();
	        this.registrationMethodPage = new RegistrationMethodPage();
	        this.offlineRegOutFilesPage = new OfflineRegOutFilesPage();
	        this.offlineRegInFilesPage = new OfflineRegInFilesPage();
        	// A status created here is refreshed with updateStatus, while a caller-supplied status
        	// is used as it is.
        	RegistrationStatus theRegistrationStatus = newRegistrationStatus;
	        if (theRegistrationStatus == null) {
        		theRegistrationStatus = new RegistrationStatus(getShell());
        		theRegistrationStatus.updateStatus();
        	}
        	this.registrationStatus = theRegistrationStatus;
        }
        catch (IOException e) {
        	throw new RuntimeException(e);
		}
        catch (GeneralSecurityException e) {
        	throw new RuntimeException(e);
		}
        
    }

    
    //*******
    // Public
    //*******

	@Override
	public void dispose() {
		removePageChangeListeners();
		super.dispose();
	}

	@Override
    public void addPages() {
        addPage(this.registrationPage);
        addPage(this.registrationMethodPage);
        addPage(this.offlineRegOutFilesPage);
        addPage(this.offlineRegInFilesPage);
    }

    @Override
    public void setContainer(IWizardContainer wizardContainer) {
        // Listeners are detached from the old container before switching and attached to the new
        // one, so the wizard is neither registered twice nor left listening on a container it no
        // longer uses.
        removePageChangeListeners();
        super.setContainer(wizardContainer);
        addPageChangeListeners();
    }

    @Override
    public boolean performFinish() {
    	IRunnableWithProgress finishRunnable = null;
    	final boolean offline = this.registrationMethodPage.isOfflineMethod();
    	if (offline) {
    		finishRunnable = new IRunnableWithProgress() {
    			
    			private final File licFile;
    			{
    				// Read when the runnable is built on the calling thread rather than inside
    				// run, which the container executes forked (see run below).
    				this.licFile = RegistrationWizard.this.offlineRegInFilesPage
    				.getOfflineLicenseFile();
    			}

    			public void run(IProgressMonitor monitor)
    				throws InvocationTargetException, InterruptedException {
    				try {
	        			doOffline2ndStepReg(monitor, this.licFile);
	        			// run executes off the display thread, so the install operation is posted
	        			// back to it asynchronously.
	        			getShell().getDisplay().asyncExec(new Runnable() {
	        				public void run() {
	        					updateManagerUI2.runInstallWizardOperation(
	        		    				searchRequest,
	        		    				new OfflineInstallationRunnable(offlineRegInFilesPage.getOfflineInstallationFile())
	        		    				);
	        	        	}
	        			});

		        	}
					catch (IOException e) {
						throw new InvocationTargetException(e);
					}
					catch (GeneralSecurityException e) {
						throw new InvocationTargetException(e);
					}
					catch (Throwable e) {
						throw new InvocationTargetException(e);
					}
    			}

    		};
    		return run(finishRunnable);
    	}
    	
    	
        // Online path: performFinish returns true without checking the outcome of the install
        // operation.
        IRunnableWithProgress activationRunnable = new ActivationRunnable(
        		(Shell) getShell().getParent(),
        		this.registrationPage.isNewLicense(),
	            false,
	            this.registrationPage.getLicenseNum()
	            );
    	updateManagerUI2.runInstallWizardOperation(
				searchRequest,
				activationRunnable
				);
    	return true;
        
    }

    @Override
    public boolean canFinish() {
    	// With no license number yet, only the first page decides; otherwise every page must be
    	// complete (super.canFinish) and the offline files must pass areRegistrationPagesComplete.
    	if (getLicenseNum() == null)
    		return this.registrationPage.isPageComplete();
    	boolean canFinish = super.canFinish() ;
    	if (canFinish) {
    		canFinish = areRegistrationPagesComplete();
    	}
    	return canFinish;
    }

	/**
	 * Only moves onto the input-files page are handled. Coming from the output page with the first
	 * step chosen, the move is vetoed first and re-allowed only if the runnable succeeds. The
	 * finally block shows an error on the output page whenever the veto remains, including when
	 * run throws. Reaching the input page any other way clears the first-step message.
	 */
	public void handlePageChanging(PageChangingEvent event) {
        if (event.getTargetPage() == this.offlineRegInFilesPage) {
        	if (event.getCurrentPage() == this.offlineRegOutFilesPage
        		&& this.offlineRegOutFilesPage.isOffline1stStepReg()) {
            	
            	final File regFile = this.offlineRegOutFilesPage.getOffline1stStepRegFile();
	        	event.doit = false;
	        	try {
		        	if (run(new IRunnableWithProgress() {
		        		
		        		private final String licenseNum;
		        		{
		        			// Captured on the calling thread before the runnable is forked.
		        			this.licenseNum = getLicenseNum();
		        		}

		        		public void run(IProgressMonitor monitor)
		        			throws InvocationTargetException, InterruptedException {
		        			try {
			        			doOffline1stStepReg(monitor, this.licenseNum, regFile);
			        		}
		        			catch (IOException e) {
		        				throw new InvocationTargetException(e);
		        			}
		        			catch (Throwable e) {
		        				throw new InvocationTargetException(e);
		        			}
		        			
		        		}
		        	})) {
		        		event.doit = true;
		        		this.offlineRegInFilesPage.set1stStepMessage(NLS.bind(
		        				IdaStepMessages.RegistrationWizard_Successful1stStepMessage,
		        				regFile.getAbsolutePath()));
		        	}
	        	}
	        	finally {
	        		if (!event.doit) {
	        			this.offlineRegOutFilesPage.setMessage(NLS.bind(
	        				IdaStepMessages.RegistrationWizard_offlineRegOutFilesPage_message,
	        				regFile.getAbsolutePath()),
	        				IMessageProvider.ERROR);
		        	}
	        	}
        	}
        	else {
        		this.offlineRegInFilesPage.set1stStepMessage(null);
        	}
        }
	}
    
    /**
     * Returns the newly entered number when a new license is chosen, otherwise the current one; a
     * null result makes canFinish look only at the first page.
     */
    String getLicenseNum() {
    	return this.registrationPage.isNewLicense() ?
    			this.registrationPage.getLicenseNum() :
    				this.registrationPage.getCurrentLicenseNum();
    	
    }

    /**
     * The online method is always complete. Offline, a chosen first step needs an output file that
     * is set and not a directory; it need not exist yet. The license file and installation file
     * must both be readable regular files, and the installation file must open as a zip with a
     * site.xml entry. For example, a readable zip without that entry gives false, as does a file
     * that fails to open as a zip.
     */
    boolean areRegistrationPagesComplete() {
    	final boolean offline = this.registrationMethodPage.isOfflineMethod();
    	if (offline) {
    		if (this.offlineRegOutFilesPage.isOffline1stStepReg()) {
                File file = this.offlineRegOutFilesPage.getOffline1stStepRegFile();
            	if (file == null || file.isDirectory())
            		return false;
            } 
            File file = this.offlineRegInFilesPage.getOfflineLicenseFile();
            if (file != null && file.isFile() && file.canRead()) {
            	file = this.offlineRegInFilesPage.getOfflineInstallationFile();
            	if (file != null && file.isFile() && file.canRead()) {
            		try {
						ZipFile zipFile = new ZipFile(file);
						try {
							return zipFile.getEntry("site.xml") != null; //$NON-NLS-1$
						}
						finally {
							zipFile.close();
						}
					}
            		catch (IOException e) {
						return false;
					}
            	}
            	else
            		return false;
            }
            else {
            	return false;
            }
    	}
    	
		return true;
	}


    //*********
    // Internal
    //*********
    
	private void addPageChangeListeners() {
		IWizardContainer container = getContainer();
		if (container instanceof IPageChangeProvider) {
			((IPageChangeProvider) container)
				.addPageChangedListener(this.offlineRegOutFilesPage);
		}
		// Page-changing events are only registered on a WizardDialog; in any other container the
		// first offline step is never triggered by navigation.
		if (container instanceof WizardDialog) {
            ((WizardDialog) container)
                .addPageChangingListener(this);
		}
	}

	private void removePageChangeListeners() {
		IWizardContainer container = getContainer();
		if (container instanceof IPageChangeProvider) {
			((IPageChangeProvider) container)
				.removePageChangedListener(this.offlineRegOutFilesPage);
		}
		if (container instanceof WizardDialog) {
			((WizardDialog) container)
				.removePageChangingListener(this);
		}
	}

    /**
     * Runs the task forked and not cancelable. A RuntimeException cause is rethrown as it is. An
     * InterruptedException, thrown directly or wrapped, yields false, and any other cause is
     * wrapped in a RuntimeException.
     */
    private boolean run(IRunnableWithProgress finishRunnable) {
        setNeedsProgressMonitor(true);

        try {
            getContainer().run(true, false, finishRunnable);
        } catch (InvocationTargetException e) {
            final Throwable t = e.getTargetException();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof InterruptedException) {
            	return false;
            }
            throw new RuntimeException(t);
        } catch (InterruptedException e) {
            return false;
        }
        return true;
    }

    void doOffline1stStepReg(IProgressMonitor monitor, String licenseNum, File regFile)
    	throws IOException {
    	
        // Two units of work: one for loading the template, one for writing the file and storing
        // the license number.
        monitor.beginTask(IdaStepMessages.RegistrationWizard_monitorBeginTask, 2);
        try {
            monitor.subTask(IdaStepMessages.RegistrationWizard_monitorSubTask);
	
	        
	        InputStream regTemplateIn = getClass().getResourceAsStream("register.html"); //$NON-NLS-1$
	        if (regTemplateIn == null)
	        	throw new IOException(IdaStepMessages.RegistrationWizard_regTemplateInNullException);
	        final String regTemplate;
	        ByteArrayOutputStream regTemplateOut = new ByteArrayOutputStream();
	        try {
		        // Each pass writes the bytes from the previous read before reading again. The
		        // first pass writes zero bytes, and the loop exits as soon as read returns -1, so
		        // that count is never written.
		        final byte[] buf = new byte[1024 << 3]; //* 8KB
		        int count = 0; 
		        do {
		        	regTemplateOut.write(buf, 0, count);
		        	count = regTemplateIn.read(buf, 0, buf.length);
		        } while (count != -1);
	        }
	        finally {
	        	regTemplateIn.close();
	        	regTemplateOut.close();
	        }
	        // Decoding after close is fine, since closing a ByteArrayOutputStream leaves its
	        // contents available.
	        regTemplate = regTemplateOut.toString("UTF-8"); //$NON-NLS-1$
	
	        monitor.worked(1);
	        monitor.subTask(IdaStepMessages.RegistrationWizard_monitorBeginTask);
	        final LicensingService licensingSvc = LicensingService.getInstance();
	        final LicenseeInfo licenseeInfo = licensingSvc.getLicenseeInfoBytes(PRODUCT_VERSION_STRING, licenseNum);
	        // A missing host id is reported as a corrupt installation, and no file is written.
	        if (licenseeInfo.getHostId() == null) {
	        	throw new IOException(IdaStepMessages.RegistrationWizard_installationIsCorrupt);
	        }
	        final Properties licenseeInfoProps = licenseeInfo.getInfoProperties();
	        // host-id is not in the visible set, so it always ends up among the hidden inputs.
	        licenseeInfoProps.setProperty("host-id", licenseeInfo.getHostId().toString()); //$NON-NLS-1$
	        // One slot per visible property, in set order, with an absent property becoming an
	        // empty string, plus a final slot for the hidden inputs. Example: properties
	        // user-name, os-name, host-id and x give the array name, os, "", "", "", then two
	        // hidden input lines.
	        Object[] regFileArgs = new Object[1 + VISIBLE_LIC_INFO_PROPS.size()];
	        int i = 0;
	        for (String prop : VISIBLE_LIC_INFO_PROPS) {
	        	regFileArgs[i++] = licenseeInfoProps.getProperty(prop, ""); //$NON-NLS-1$
	        }
	        final StringBuilder hiddenParamString = new StringBuilder();
	        final Formatter hiddenParamFormatter = new Formatter(hiddenParamString);
	        for (Map.Entry<?,?> propEntry : licenseeInfoProps.entrySet()) {
	        	final String prop = (String) propEntry.getKey();
	        	if (!VISIBLE_LIC_INFO_PROPS.contains(prop)) {
	        		// Every property not in the visible set becomes one hidden input line ended by
	        		// %n. Their order follows the Properties table's iteration order, not
	        		// insertion order.
	        		hiddenParamFormatter.format(
	        				"<input type=\"hidden\" name=\"%s\" value=\"%s\">%n", //$NON-NLS-1$
	        				prop, propEntry.getValue());
	        	}
	        }
	        regFileArgs[i] = hiddenParamString;
	        // Creates the file, or truncates it if it already exists, and writes it as UTF-8.
	        final Formatter regFileFormatter = new Formatter(regFile, "UTF-8"); //$NON-NLS-1$
	        try {
	        	regFileFormatter.format(regTemplate, regFileArgs);
	        }
	        finally {
	        	regFileFormatter.close();
	        }
	        
	        // Reached only after the file was fully written; an earlier exception skips storing
	        // the number.
	        licensingSvc.storeOfflineLicense(licenseNum);
	        monitor.worked(1);
        }
        finally {
            monitor.done();
        }
    }

    /**
     * Success means the stored license properties reload as non-empty after the status refresh. On
     * success, the pending offline license is deleted. On failure, the properties are reverted, or
     * the license is deleted if reverting fails. An InterruptedException is then thrown, which
     * replaces any exception raised by storeLicenseProperties and makes run return false.
     */
    void doOffline2ndStepReg(IProgressMonitor monitor, File licFile)
    	throws IOException, GeneralSecurityException, InterruptedException {
    	
        monitor.beginTask(IdaStepMessages.RegistrationWizard_monitorTask_activatingOfflineLicense, IProgressMonitor.UNKNOWN);
        try {
        	final LicensingService licensingSvc = LicensingService.getInstance();
        	final InputStream licensePropertiesIn = new FileInputStream(licFile);
        	boolean success = false;
        	try {
        		licensingSvc.storeLicenseProperties(licensePropertiesIn);
        		new RegistrationStatus(getShell()).updateStatus();
        		success = !LicenseProperties.load().isEmpty();
        	}
        	finally {
        		licensePropertiesIn.close();
        		if (success) {
	        		licensingSvc.deleteOfflineLicense();
	        	}
        		else {
        			if (!licensingSvc.revertLicenseProperties()) {
        				licensingSvc.deleteLicense();
        			}
    	        	throw new InterruptedException();
        		}
        	}
        }
        finally {
            monitor.done();
        }
            
    }
    
}
