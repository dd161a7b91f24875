/*
 * Chooses the workbench page in which a new editor opens, steering it away from a page that
 * already holds a different, non-transient editor. Empty editor tabs are ignored. If the page's
 * editor shows another input and is not transient, the editor goes to a window that already shows
 * the requested input, or to a new window with the same perspective. A transient editor is
 * replaced instead: the default page is returned, and a part listener that runs once closes the
 * old editor when the new one opens.
 */
package net.quarafen.repo_edit.part;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

public class SingleEditorWorkbenchPageProvider implements IWorkbenchPageProvider {
	
	@Override
	public IWorkbenchPage getPageForNewEditor(final IWorkbenchPage defaultPage, final IEditorInput input, final String editorId) {
		try {
			// Filter empty editor tabs
			final IEditorReference[] editorRefs = filterEditorRefs(defaultPage.getEditorReferences());
			
			boolean transientInput = false;
			// Transience counts only when exactly one editor remains. With two or more refs,
			// transientInput stays false and the first ref alone decides. With no refs the default
			// page is returned and no listener is added.
			if (editorRefs.length == 1) {
				IEditorInput editorInput = editorRefs[0].getEditorInput();
				if (editorInput instanceof ITransienceProvider) {
					transientInput = ((ITransienceProvider) editorInput).isTransient();
				}
			}
			
			// Current editor not transient and not on the same input?
			if (!transientInput && editorRefs.length > 0 && !editorRefs[0].getEditorInput().equals(input)) {
				IWorkbench workbench = defaultPage.getWorkbenchWindow().getWorkbench();
				IWorkbenchWindow[] allWindows = workbench.getWorkbenchWindows();
				IWorkbenchWindow newWindow = null;
				boolean foundWindow = false;
				
				// The inner break leaves only that window's pages, so when several windows hold
				// the input, the last one scanned is used.
				for (int i = 0; i < allWindows.length; i++) {
					IWorkbenchWindow aWindow = allWindows[i];
					IWorkbenchPage[] pages = aWindow.getPages();
					
					for (int j = 0; j < pages.length; j++) {
						IWorkbenchPage aPage = pages[j];
						
						// Not the default page and an editor for the input found?
						if (aPage != defaultPage && aPage.findEditor(input) != null) {
							newWindow = aWindow;
							foundWindow = true;
							break;
						}
					}
				}
				
				if (!foundWindow) {
					// Open in new window
					defaultPage.savePerspectiveAs(defaultPage.getPerspective());
					newWindow = workbench.openWorkbenchWindow(defaultPage.getPerspective().getId(), null);
					PlatformUI.getWorkbench().getPerspectiveRegistry().revertPerspective(defaultPage.getPerspective());
				}
				
				// Covers a null window returned by openWorkbenchWindow.
				if (newWindow == null) {
					throw new IllegalStateException();
				}
				
				return newWindow.getActivePage();
			} else {
				// An equal input reuses the transient editor, so no new one opens to close it.
				if (transientInput && !editorRefs[0].getEditorInput().equals(input)) {
					// Close the transient editor once the new one is opened
					defaultPage.addPartListener(new IPartListener() {
						@Override
						public void partBroughtToTop(IWorkbenchPart part) {
						}
						
						@Override
						public void partActivated(IWorkbenchPart part) {
						}
						
						@Override
						public void partClosed(IWorkbenchPart part) {
						}
						
						@Override
						public void partDeactivated(IWorkbenchPart part) {
						}
						
						@Override
						public void partOpened(IWorkbenchPart part) {
							if (part instanceof IEditorPart) {
								IEditorInput newInput = ((IEditorPart) part).getEditorInput();
								// Compares by identity: only an editor opened for this very input
								// object closes the old refs. The listener then removes itself, so
								// it acts once, and editors opened for other inputs leave it in
								// place.
								if (newInput == input) {
									defaultPage.closeEditors(editorRefs, false);
									defaultPage.removePartListener(this);
								}
							}
						}
					});
				}
				return defaultPage;
			}
		} catch (PartInitException e) {
			// Checked workbench exceptions from opening the window or saving the perspective are
			// rethrown unchecked, with the original as the cause.
			throw new RuntimeException(e);
		} catch (WorkbenchException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Works in two passes. The first counts refs whose id ends with the empty-tab suffix, and the
	 * second copies the rest into an array of exact size. If none are found, the input array
	 * itself is returned. Example: ids A, X.emptyEditorTab and B give a two-element array holding
	 * A and B.
	 */
	private static IEditorReference[] filterEditorRefs(IEditorReference[] editorRefs) {
		int emptyEditorTabCount = 0;
		for (IEditorReference editorRef : editorRefs) {
			if (editorRef.getId().endsWith(".emptyEditorTab")) { //$NON-NLS-1$
				emptyEditorTabCount++;
			}
		}
		
		if (emptyEditorTabCount == 0) {
			return editorRefs;
		}
		
		final IEditorReference[] filteredRefs = new IEditorReference[editorRefs.length - emptyEditorTabCount];
		int j = 0;
		for (int i = 0; i < editorRefs.length; i++) {
			IEditorReference editorRef = editorRefs[i];
			if (!editorRef.getId().endsWith(".emptyEditorTab")) { //$NON-NLS-1$
				filteredRefs[j++] = editorRef;
			}
		}
		return filteredRefs;
	}
	
}
