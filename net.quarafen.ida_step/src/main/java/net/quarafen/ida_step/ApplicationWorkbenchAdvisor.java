/*
 * Keeps the editor history in the application model's persisted state as an XML memento string
 * rather than using the workbench's own save and restore. preStartup reads that string back into
 * the history and fills in missing attributes of shared parts from their descriptors, and
 * postShutdown writes it again. Between those, every idle turn of the event loop opens files
 * queued by the document event processor. preShutdown saves and closes all editors and every
 * window after the first, and returns false to stop shutdown if any of those steps fails.
 */
package net.quarafen.ida_step;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.Status;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.descriptor.basic.MPartDescriptor;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

	private static final String TAG_WORKBENCH = "workbench"; //$NON-NLS-1$
	private static final String TAG_MRU_LIST = "mruList"; //$NON-NLS-1$
	private static final String MEMENTO_KEY = "memento"; //$NON-NLS-1$
	
	/**
	 * Asked for queued files on every idle pass of the event loop, so it is used for the whole
	 * session.
	 */
	private final OpenDocumentEventProcessor openDocumentEventProcessor;

	public ApplicationWorkbenchAdvisor(OpenDocumentEventProcessor openDocumentEventProcessor) {
		this.openDocumentEventProcessor = openDocumentEventProcessor;
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new ApplicationWorkbenchWindowAdvisor(configurer);
    }
    
    public String getInitialWindowPerspectiveId() {
    	// No initial perspective is specified.
    	return null;
    }
    
    @Override
    public IStatus restoreState(IMemento memento) {
        // With no mruList child, as on a first start, the history is left untouched and OK is
        // returned.
        IMemento mruMemento = memento.getChild(TAG_MRU_LIST);
        if (mruMemento != null) {
            return Activator.getDefault().getEditorHistory().restoreState(
                    mruMemento);
        }
        return Status.OK_STATUS;
    }
    
    @Override
    public IStatus saveState(IMemento memento) {
        // The child is named with the same tag that restoreState looks up, so the two must stay in
        // step.
        return Activator.getDefault().getEditorHistory().saveState(memento.createChild(TAG_MRU_LIST));
    }
    
    public void initialize(final IWorkbenchConfigurer configurer) {
    	// Show help buttons in dialogs.
    	TrayDialog.setDialogHelpAvailable(true);
    	
    	// The memento state is persisted by this advisor itself
    	// (see readState and persistState).
    	configurer.setSaveAndRestore(false);

    	// Validate the stored preference state.
    	PreferenceStateValidator.validateStateFile();
    	PreferenceStateValidator.validateWorkbenchUiSettings();
    }
    
    public void preStartup() {
    	MApplication application = getApplicationModel();
    	readState(application);
    	healApplicationParts(application);
    }

    @Override
    public void eventLoopIdle(Display display) {
    	// A PartInitException is only logged, so one failing file does not stop the idle loop, and
    	// the superclass idle handling still runs afterwards.
    	try {
    		openDocumentEventProcessor.openFiles(getWorkbenchConfigurer().getWorkbench());
    	} catch (PartInitException e) {
    		Activator.logError("Opening files from document event processor", e); //$NON-NLS-1$
    	}
    	super.eventLoopIdle(display);
    }

    public boolean preShutdown() {
    	final IWorkbench workbench = getWorkbenchConfigurer().getWorkbench();
    	// A one-element array lets the anonymous runnable update the result. If the user cancels
    	// the save prompt, nothing is closed and shutdown is stopped.
    	final boolean[] isClosing = {workbench.saveAllEditors(true)};
    	if (isClosing[0]) {
    		SafeRunner.run(new SafeRunnable() {
				public void run() {
					IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();
			    	for (int i = 0; i < windows.length; i++) {
			    		IWorkbenchPage[] pages = windows[i].getPages();
			    		for (int j = 0; j < pages.length; j++) {
			    			// Do not save editors again.
			    			isClosing[0] = pages[j].closeAllEditors(false) && isClosing[0];
			    		}
			    		// The first window is never closed here, only its editors: with three
			    		// windows, the windows at indexes 1 and 2 are closed.
			    		if (i > 0) {
			    			isClosing[0] = windows[i].close() && isClosing[0];
			    		}
			    	}
				}
			});
    	}
    	return isClosing[0];
    }
    
    public void postShutdown() {
    	persistState(getApplicationModel());
    }

    private MApplication getApplicationModel() {
    	org.eclipse.e4.ui.workbench.IWorkbench workbench =
    		(org.eclipse.e4.ui.workbench.IWorkbench) getWorkbenchConfigurer().getWorkbench();
    	return workbench.getApplication();
    }
    
    private void readState(MApplication application) {
    	try {
			// The key is absent on a first start, and then nothing is restored.
			String persistedState = application.getPersistedState().get(MEMENTO_KEY);
	    	if (persistedState != null) {
				XMLMemento memento = XMLMemento.createReadRoot(new StringReader(persistedState));
				IStatus status = restoreState(memento);
				// A status that is not OK is logged, but startup goes on with whatever part of the
				// history was restored.
				if (status.getSeverity() != IStatus.OK) {
					Activator.getDefault().getLog().log(status);
				}
	    	}
		} catch (WorkbenchException e) {
			Activator.logError("Error reading state", e); //$NON-NLS-1$
		}
    }
    
	private static void healApplicationParts(MApplication application) {
		// Shared parts without an icon URI, indexed by their element ID.
		// Their missing attributes are filled in from the part descriptors.
		Map<String, MPart> incompleteParts = new HashMap<String, MPart>();
		for (MWindow window : application.getChildren()) {
			for (MUIElement element : window.getSharedElements()) {
				if (element instanceof MPart) {
					MPart part = (MPart) element;
					// Only a missing icon URI marks a part as incomplete, so a part with an icon
					// but no label is never repaired.
					if (part.getIconURI() == null) {
						incompleteParts.put(part.getElementId(), part);
					}
				}
			}
		}
		// Returning here skips scanning the descriptors when every shared part already has an
		// icon.
		if (incompleteParts.isEmpty()) {
			// no parts to heal...
			return;
		}
		for (MPartDescriptor descriptor : application.getDescriptors()) {
			MPart part = incompleteParts.get(descriptor.getElementId());
			if (part == null) {
				continue;
			}
			// Label, tooltip and icon are set only when null, so values already stored are kept.
			// The closeable flag, by contrast, is always overwritten from the descriptor.
			if (part.getLabel() == null) {
				part.setLabel(descriptor.getLocalizedLabel());
			}
			if (part.getTooltip() == null) {
				part.setTooltip(descriptor.getLocalizedTooltip());
			}
			if (part.getIconURI() == null) {
				part.setIconURI(descriptor.getIconURI());
			}
			part.setCloseable(descriptor.isCloseable());
		}
	}
	
	private void persistState(MApplication application) {
		try {
			// readState does not check this root tag, so only the mruList child matters.
			XMLMemento memento = XMLMemento.createWriteRoot(TAG_WORKBENCH);
			IStatus status = saveState(memento);
			// When saving fails, nothing is written and the previously persisted value stays in
			// the model.
			if (status.getSeverity() == IStatus.OK) {
				StringWriter writer = new StringWriter();
				memento.save(writer);
				application.getPersistedState().put(MEMENTO_KEY, writer.toString());
			} else {
				Activator.getDefault().getLog().log(status);
			}
		} catch (IOException e) {
			Activator.logError("Error persisting state", e); //$NON-NLS-1$
		}
	}
}
