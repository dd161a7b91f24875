/*
 * Configures the main workbench window and keeps its title, editor area and toolbars in step with
 * the user's actions. preWindowOpen sets up the window bars and registers a perspective listener
 * and a page listener, and the page listener attaches a part listener to each page it is told
 * about. The part listener sends editor events through one shared property listener, which
 * rebuilds the shell title with getWindowTitle. postWindowOpen repairs perspectives and, when
 * Application reports startingOnce, queues the news, registration and new-object actions.
 */
package net.quarafen.ida_step;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.quarafen.ida_step.actions.RegisterAndInstallAction;
import net.quarafen.ida_step.installation.LicenseProperties;
import net.quarafen.ida_step.installation.NewsJob;
import net.quarafen.ida_step.installation.RegistrationStatus;
import net.quarafen.ida_step.l10n.CommonStringsMessages;
import net.quarafen.repo_edit.services.OsgiResourceAreaService;
import net.quarafen.repo_edit.util.Pair;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MToolBar;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener3;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartConstants;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PerspectiveAdapter;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {
	/**
	 * Read once when the class loads; every title built by getWindowTitle starts with this product
	 * name.
	 */
	private static final String APPLICATION_TITLE = Platform.getProduct().getName();
	
	private final IPerspectiveListener3 perspectiveListener = new PerspectiveAdapter() {
		private static final String PERSPECTIVE_CLOSING_TAG = "PerspClosing";
		// Filled on CHANGE_RESET and cleared after the editor is reopened on
		// CHANGE_RESET_COMPLETE; the input is kept next to the reference so the same input can be
		// reopened under the same editor id.
		private IEditorReference activeEditorReferenceBeforeReset;
		private IEditorInput activeEditorInputBeforeReset;
		// Id of the perspective most recently switched away from; it is cleared only when that
		// same perspective is closed.
		private String lastDeactivatedPerspectiveId = null;
		

		@Override
		public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId) {
			// Captures the active editor before the reset runs; with no active editor the input is
			// nulled, and the completion step reopens nothing when the reference is null.
			if (IWorkbenchPage.CHANGE_RESET.equals(changeId)) {
				activeEditorReferenceBeforeReset = (IEditorReference) page.getReference(page.getActiveEditor());
				if (activeEditorReferenceBeforeReset != null) {
					try {
						activeEditorInputBeforeReset = activeEditorReferenceBeforeReset.getEditorInput();
					} catch (PartInitException e) {
						// The listener method cannot declare PartInitException, so a failure to
						// get the input is rethrown unchecked.
						throw new RuntimeException(e);
					}
				}
				else {
					activeEditorInputBeforeReset = null;
				}
			}
			
			if (IWorkbenchPage.CHANGE_RESET_COMPLETE.equals(changeId)) {
				if (activeEditorReferenceBeforeReset != null) {
					try {
						// Reopens the remembered editor by its input and editor id.
						page.openEditor(activeEditorInputBeforeReset, activeEditorReferenceBeforeReset.getId());
					} catch (PartInitException e) {
						throw new RuntimeException(e);
					}
					activeEditorReferenceBeforeReset = null;
					activeEditorInputBeforeReset = null;
				}
				
				// Hide editor area when <Reset perspective> is completed
				page.setEditorAreaVisible(false);
				
				// Toolbars are rebuilt after every completed reset as well as on every activation.
				forceToolbarRendering(page);
			}
		}
		
		@Override
		public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
			// The returned window model and model service are reused below to look up the
			// perspective that was just left; null means there was no window.
			Pair<MWindow, EModelService> winModelAndModelService = forceToolbarRendering(page);
			
			if (winModelAndModelService != null && lastDeactivatedPerspectiveId != null) {
				MWindow winModel = winModelAndModelService.getFirst();
				EModelService modelService = winModelAndModelService.getSecond();
				// The editor area is shown again only when the perspective left behind is still in
				// the window model and carries PERSPECTIVE_CLOSING_TAG.
				MUIElement mLastPerspective = modelService.find(lastDeactivatedPerspectiveId, winModel);
				if (mLastPerspective != null && mLastPerspective.getTags().contains(PERSPECTIVE_CLOSING_TAG)) {
					page.setEditorAreaVisible(true);
				}
			}
		}

		/**
		 * Toggles rendering of all toolbars of the page's window so that they get rendered anew.
		 */
		private Pair<MWindow, EModelService> forceToolbarRendering(IWorkbenchPage page) {
			IWorkbenchWindow window = page.getWorkbenchWindow();
			// Without a window nothing is rebuilt, and the null result makes perspectiveActivated
			// skip its model lookup.
			if (window == null) {
				return null;
			}
			
			MWindow winModel = window.getService(MWindow.class);
			EModelService modelService = window.getService(EModelService.class);
			// With a null id and null tags the search returns every MToolBar in the window model;
			// dropping and restoring toBeRendered makes the renderer remove and then recreate each
			// toolbar's widgets.
			List<MToolBar> toolBars = modelService.findElements(winModel, null, MToolBar.class, null);
			for (MToolBar toolBar : toolBars) {
				toolBar.setToBeRendered(false);
				toolBar.setToBeRendered(true);
			}
			return new Pair<MWindow, EModelService>(winModel, modelService);
		}
		
		@Override
		public void perspectiveDeactivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
			lastDeactivatedPerspectiveId = perspective.getId();
		}
		
		@Override
		public void perspectiveClosed(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
			// Only closing the perspective recorded at deactivation hides the editor area; closing
			// any other perspective leaves both the area and the recorded id unchanged.
			if ((lastDeactivatedPerspectiveId != null) && (lastDeactivatedPerspectiveId.equals(perspective.getId()))) {
				page.setEditorAreaVisible(false);
				lastDeactivatedPerspectiveId = null;
			}
		};
	};

	private final IPartListener2 partListener = new IPartListener2() {

		// One instance is attached to every editor, so prevDirtyFlagValue holds the last dirty
		// state seen for whichever editor last reported, not a per-editor value.
		IPropertyListener propertyListener = new IPropertyListener() {
			// -1 means unknown, 0 clean and 1 dirty; on a dirty event the title is rewritten only
			// when the state differs, so two dirty events in a row with isDirty true update the
			// title once.
			int prevDirtyFlagValue = -1; 
			
			@Override
			public void propertyChanged(Object source, int propId) {
				if ((source instanceof IEditorPart)) {
					if ((propId == IWorkbenchPartConstants.PROP_DIRTY) || 
						(propId == IWorkbenchPartConstants.PROP_INPUT) ||
						(propId == IWorkbenchPartConstants.PROP_TITLE)) {
						IEditorPart editorPart = (IEditorPart) source;
						// A background editor's dirty change leaves the title to the editor on top.
						if (propId == IWorkbenchPartConstants.PROP_DIRTY
								&& editorPart != editorPart.getSite().getPage().getActiveEditor()) {
							return;
						}
						boolean dirtyFlag = editorPart.isDirty();
						
						// it is essential to prevent execution loop in the case editor site mark is set by the previous code execution 
						if (propId != IWorkbenchPartConstants.PROP_DIRTY) {
							// Input and title events reset the state to unknown, which forces the
							// title below to be rewritten whatever the dirty flag is.
							prevDirtyFlagValue = -1;
						}
						
						if (dirtyFlag == true) {
							if (prevDirtyFlagValue != 1) {
								// Both the window shell and the editor site's shell get the title,
								// for example "Tool - *a.xml" while an editor titled a.xml is
								// dirty.
								editorPart.getSite().getPage().getWorkbenchWindow().getShell().setText(getWindowTitle(editorPart, true));
								editorPart.getSite().getShell().setText(getWindowTitle(editorPart, true));
							}
						}
						else {
							if (prevDirtyFlagValue != 0) {
								editorPart.getSite().getPage().getWorkbenchWindow().getShell().setText(getWindowTitle(editorPart, false));
								editorPart.getSite().getShell().setText(getWindowTitle(editorPart, false));
							}
						}
						
						prevDirtyFlagValue = dirtyFlag == true ? 1 : 0;
					}
				}
			}
		};

		@Override
		public void partVisible(IWorkbenchPartReference partRef) {
		}

		@Override
		public void partOpened(IWorkbenchPartReference partRef) {
			if (partRef instanceof IEditorReference) {
				// Opening an editor hides the page's editor area; the shared listener is attached
				// here once per editor reference and detached in partClosed.
				partRef.getPage().setEditorAreaVisible(false);
				partRef.addPropertyListener(propertyListener);
				// getPart(false) does not create a part that is not yet instantiated, so history
				// is recorded only for editors that already exist; partInputChanged records them
				// again later.
				IEditorPart editor = (IEditorPart) partRef.getPart(false);
				if (editor != null) {
					saveEditorHistory(editor);
				}
			}
		}

		// Adds the input together with the descriptor registered for the editor's site id to the
		// plug-in's editor history; an editor with no input or no registered descriptor is not
		// recorded.
		private void saveEditorHistory(IEditorPart editor) {
			IEditorInput input = editor.getEditorInput();
			IEditorRegistry registry = PlatformUI.getWorkbench().getEditorRegistry();
			IEditorDescriptor descriptor = registry.findEditor(editor.getEditorSite().getId());
			if (input != null && descriptor != null) {
				Activator.getDefault().getEditorHistory().add(input, descriptor);
			}
		}

		@Override
		public void partInputChanged(IWorkbenchPartReference partRef) {
			if (partRef instanceof IEditorReference) {
				IEditorReference editorRef = (IEditorReference) partRef;
				IWorkbenchPart editorPart = editorRef.getPart(false);
				if (editorPart != null) {
					// Sending PROP_INPUT resets the dirty state, so the title always picks up the
					// new input's name.
					propertyListener.propertyChanged(editorPart, IWorkbenchPartConstants.PROP_INPUT);
				}
				
				// History is recorded again so the new input is kept as well, not only the one the
				// editor opened with.
				IEditorPart editor = (IEditorPart) partRef.getPart(false);
				if (editor != null) {
					saveEditorHistory(editor);
				}
			}
		}

		@Override
		public void partHidden(IWorkbenchPartReference partRef) {
		}

		@Override
		public void partDeactivated(IWorkbenchPartReference partRef) {
		}

		@Override
		public void partClosed(IWorkbenchPartReference partRef) {
			if (partRef instanceof IEditorReference) {
				IEditorReference editorRef = (IEditorReference) partRef;
				editorRef.removePropertyListener(propertyListener);
				// With no editor left, the title reverts to the application title plus any license
				// message. An editor that stays keeps its name there.
				if (partRef.getPage().getActiveEditor() == null) {
					setApplicationTitle(partRef.getPage().getWorkbenchWindow().getShell());
				}
			}
		}

		@Override
		public void partBroughtToTop(IWorkbenchPartReference partRef) {
			if (partRef instanceof IEditorReference) {
				IEditorReference editorRef = (IEditorReference) partRef;
				IWorkbenchPart editorPart = editorRef.getPart(false);
				if (editorPart != null) {
					// PROP_TITLE forces a title rewrite for the editor now on top, regardless of
					// the last dirty state seen.
					propertyListener.propertyChanged(editorPart, IWorkbenchPartConstants.PROP_TITLE);
				}
			}
		}

		@Override
		public void partActivated(IWorkbenchPartReference partRef) {
			if (partRef instanceof IEditorReference) {
				// Activation hides the editor area and then refreshes the title the same way
				// bringing the editor to the top does.
				partRef.getPage().setEditorAreaVisible(false);
				partBroughtToTop(partRef);
			}
		}
	};

	private final IPageListener pageListener = new IPageListener() {
		@Override
		public void pageOpened(IWorkbenchPage page) {
			// The part listener is added per page here and removed in pageClosed, so each page
			// opened after registration in preWindowOpen gets exactly this listener.
			page.addPartListener(partListener);
		}

		@Override
		public void pageClosed(IWorkbenchPage page) {
			page.removePartListener(partListener);
		}

		@Override
		public void pageActivated(IWorkbenchPage page) {
		}
	};

	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		return new ApplicationActionBarAdvisor(configurer);
	}
	
	public void preWindowOpen() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		// The bare product name is the first title; setApplicationTitle below replaces it
		// asynchronously with the full title, and the model cleanup job runs in the background.
		configurer.setTitle(APPLICATION_TITLE);
		configurer.setShowCoolBar(true);
		configurer.setShowStatusLine(true);
		configurer.setShowMenuBar(true);
		configurer.setShowProgressIndicator(true);
		configurer.setShowPerspectiveBar(true);
		
		IWorkbenchWindow window = configurer.getWindow();
		window.addPerspectiveListener(perspectiveListener);
		window.addPageListener(pageListener);
		setApplicationTitle(window.getShell());
		new MApplicationCleanupJob(window).schedule();
	}
	
	public void postWindowOpen() {
		// Boolean.getBoolean reads a JVM system property, so full screen is used only when that
		// property is set to true.
		if (Boolean.getBoolean("net.quarafen.ida_step.start.in.full.screen")) {
			getWindowConfigurer().getWindow().getShell().setFullScreen(true);
		}
		
		// Correct active perspective after cleanup
		IWorkbenchPage activePage = getWindowConfigurer().getWindow().getActivePage();
		try {
			// Stale perspectives are removed before a replacement is chosen: a window with no
			// active page gets a new page on the default perspective, a page with no perspective
			// is switched to it, and nothing is opened when no perspective id is found.
			removeStalePerspectives(getWindowConfigurer().getWorkbenchConfigurer().getWorkbench());
			
			if (activePage == null) {
				String perspectiveId = getDefaultPerspectiveId();
				if (perspectiveId != null) {
					getWindowConfigurer().getWindow().openPage(perspectiveId, null);
				}
			}
			else if (activePage.getPerspective() == null) {
				String perspectiveId = getDefaultPerspectiveId();
				if (perspectiveId != null) {
					PlatformUI.getWorkbench().showPerspective(perspectiveId, getWindowConfigurer().getWindow());
				}
			}
		} catch (WorkbenchException e) {
			Activator.logError(e.getMessage(), e);
		}
		
		// Each UI step below is posted with asyncExec, so they run on the display thread after the
		// current event, in the order posted: news job, registration dialog, new-object action.
		if (Application.getInstance().startingOnce()) {
			final IWorkbenchWindow window = getWindowConfigurer().getWindow();
			
			RegistrationStatus registrationStatus = Application.getInstance().getRegistrationStatus();
			// Whether news is possible comes from the registration status and is handed to the
			// job, which runs as a system job.
			final Job newsJob = new NewsJob(CommonStringsMessages.newsJob, window, registrationStatus.isNewsPossible());
			newsJob.setSystem(true);
			window.getShell().getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					newsJob.schedule();
				}
			});

			if (registrationStatus.isShowRegistrationDialog()) {
				window.getShell().getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						new RegisterAndInstallAction(window).run();
					}
				});
			}
			
			// getWeightedAction may yield null, and then no new-object action is run.
			final ActionFactory.IWorkbenchAction newAction = ApplicationActionBarAdvisor.getWeightedAction(window, ApplicationActionBarAdvisor.NEW_ACTION_OBJECT_ID);
			if (newAction != null) {
				window.getShell().getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						newAction.run();
					}
				});
			}

			try {
				// An IOException from handling the resource area is logged and does not stop the
				// rest of startup.
				new OsgiResourceAreaService().handleResourceAreaIfAvailable();
			} catch (IOException e) {
				Activator.logError("Handling resource area", e);
			}
		}
	}
	
	/**
	 * <p>Remove stale perspectives (those without a description) from the perspective registry.</p>
	 * 
	 * <p>Open instances of a stale perspective are closed in all pages of all workbench windows before
	 * the stale perspective descriptors are deleted.</p>
	 */
	private static void removeStalePerspectives(IWorkbench workbench) {
		IPerspectiveRegistry perspectiveRegistry = PlatformUI.getWorkbench().getPerspectiveRegistry();
		
		// Find stale perspective descriptors
		for (IPerspectiveDescriptor perspective: perspectiveRegistry.getPerspectives()) {
			if (perspective.getDescription() == null) {
				// Close all open instances of this stale perspective
				for (IWorkbenchWindow workbenchWindow: workbench.getWorkbenchWindows()) {
					for (IWorkbenchPage page: workbenchWindow.getPages()) {
						closePageStalePerspective(page, perspective);
					}
				}
			}
		}
		
		// Remove stale perspective descriptors
		for (IPerspectiveDescriptor perspective: perspectiveRegistry.getPerspectives()) {
			if (perspective.getDescription() == null) {
				perspectiveRegistry.deletePerspective(perspective);
			}
		}
	}
	
	private static void closePageStalePerspective(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
		// Closes the perspective without saving parts and keeps the page open; for example, a page
		// holding stale A and stale B loses A here and then B through closeAllPerspectives, again
		// without saving, leaving the page without a perspective.
		page.closePerspective(perspective, false, false);
		
		IPerspectiveDescriptor[] pagePerspectives = page.getOpenPerspectives();
		if (pagePerspectives.length == 1) {
			// If the only remaining perspective is stale as well - close all perspectives of the page
			IPerspectiveDescriptor lastPerspective = pagePerspectives[0];
			if (lastPerspective.getDescription() == null) {
				page.closeAllPerspectives(false, false);
			}
		}
	}

	private static String getDefaultPerspectiveId() {
		IPerspectiveRegistry perspectiveRegistry = PlatformUI.getWorkbench().getPerspectiveRegistry();
		// Uses the registry's default id if there is one; otherwise the smallest registered id by
		// String.compareTo, which is case-sensitive, so "a.view" beats "b.view" but "B.view" beats
		// "a.view"; null when nothing is registered.
		String defaultPerspectiveId = perspectiveRegistry.getDefaultPerspective();
		if (defaultPerspectiveId != null) {
			return defaultPerspectiveId;
		}
		else {
			// Fall back to the registered perspective with the smallest identifier
			IPerspectiveDescriptor[] perspectives = perspectiveRegistry.getPerspectives();
			if (perspectives.length > 0) {
				Arrays.sort(perspectives, new Comparator<IPerspectiveDescriptor>() {
					@Override
					public int compare(IPerspectiveDescriptor d1, IPerspectiveDescriptor d2) {
						return d1.getId().compareTo(d2.getId());
					}
				});
				return perspectives[0].getId();
			}
			else {
				return null;
			}
		}
	}

	/**
	 * Sets the application title on the given shell asynchronously.
	 * 
	 * @param shell
	 *            the shell to set the title for
	 */
	public static void setApplicationTitle(final Shell shell) {
		// The full title is built inside a background system job and then applied on the display
		// thread; a shell disposed in the meantime is left alone.
		Job fullTitileJob = new Job("Setting application title") {
			protected IStatus run(IProgressMonitor monitor) {

				final String fullTitle = getWindowTitle(null, false);
				shell.getDisplay().asyncExec(new Runnable() {
					public void run() {
						if (shell.isDisposed())
							return;
						shell.setText(fullTitle);
					}
				});
				
				return Status.OK_STATUS;
			}
		};

		fullTitileJob.setSystem(true);
		fullTitileJob.schedule();
	}

	/**
	 * Builds product name, then " - " plus the editor title with "*" when markDirty, then the
	 * license message in parentheses; for example Tool, a dirty a.xml and Trial give "Tool -
	 * *a.xml (Trial)", and a null editor with no message gives "Tool".
	 */
	static String getWindowTitle(IEditorPart editorPart, boolean markDirty) {
		String editorString;
		if (editorPart != null) {
			editorString = markDirty ? " - *" : " - ";
			editorString += editorPart.getTitle();
		}
		else {
			editorString = "";
		}
		String additionalMessage;
		try {
			// License properties are loaded on every call; any failure is logged and treated as no
			// message, so a title is still produced.
			additionalMessage = LicenseProperties.load().getTitleBarMessage();
		} catch (Exception e) {
			Activator.logError("", e);
			additionalMessage = null;
		}
		String format;
		if (additionalMessage != null) {
			// Only this longer format references the third argument, so a null message never
			// reaches the output.
			format = "{0}{1} ({2})";
		}
		else {
			format = "{0}{1}";
		}
		return NLS.bind(format, new Object[] { APPLICATION_TITLE, editorString, additionalMessage });
	}

}
