/*
 * Chooses the page a new editor opens in. If the page's first editor shows a different input and
 * there is no lone transient editor, it reuses another window already showing the input, or opens
 * a new window with the same perspective, and returns that window's active page. Otherwise it
 * returns the given page. When a lone transient editor is about to be replaced, a one-shot part
 * listener closes it once the new editor opens. Workbench exceptions are rethrown unchecked.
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

    public IWorkbenchPage getPageForNewEditor(final IWorkbenchPage defaultPage, final IEditorInput input,
            String editorId) {
        try{
            IEditorReference[] editorRefs = defaultPage.getEditorReferences();
            IEditorInput transientInput = null;
            // The transient case needs exactly one editor; with two editors, even transient ones,
            // transientInput stays null.
            if (editorRefs.length == 1){
                IEditorInput editorInput = editorRefs[0].getEditorInput();
                if (editorInput instanceof ITransienceProvider && ((ITransienceProvider)editorInput).isTransient()){
                    transientInput = editorInput;
                }
            }        
            // Only the first reference is compared: a page with editors for A and B, given B,
            // still goes on to look for another window.
            if (transientInput == null && editorRefs.length > 0 && !editorRefs[0].getEditorInput().equals(input)){
                IWorkbench workbench = defaultPage.getWorkbenchWindow().getWorkbench();
                IWorkbenchWindow [] allWindows = workbench.getWorkbenchWindows();
                IWorkbenchWindow newWindow = null;
                boolean foundWindow = false;
                for(int i=0; i< allWindows.length; i++){
                    IWorkbenchWindow aWindow = allWindows[i];
                    IWorkbenchPage pages[] = aWindow.getPages();
                    for(int j=0; j<pages.length; j++){
                        IWorkbenchPage aPage = pages[j];
                        if (aPage == defaultPage){
                            continue;
                        }
                        // break leaves only the page loop, so a later window that also shows the
                        // input replaces an earlier match.
                        if (aPage.findEditor(input)!=null){
                            newWindow = aWindow;
                            foundWindow = true;
                            break;
                        }
                    }
                }
                if (!foundWindow){
                    // Saving the perspective first lets the new window open with this page's
                    // current layout; the registry copy is reverted right after.
                    defaultPage.savePerspective();
                    newWindow = workbench.openWorkbenchWindow(defaultPage.getPerspective().getId(), null); 
                    PlatformUI.getWorkbench().getPerspectiveRegistry().revertPerspective(defaultPage.getPerspective());
                }
                if (newWindow != null){
                    return newWindow.getActivePage();
                }else{
                    throw new IllegalStateException();
                }
            }
            
            // Remove transient input editor after new editor is opened
            final IEditorReference[] editorRefs1 = editorRefs;
            // An equal input reuses the transient editor, so no new one opens to close it.
            if (transientInput != null && !transientInput.equals(input)){
                defaultPage.addPartListener(new IPartListener() {
                    public void partOpened(IWorkbenchPart part) {
                        if (part instanceof IEditorPart){
                            IEditorInput newInput = ((IEditorPart)part).getEditorInput();
                            // Identity, not equals, so only the editor opened for this exact input
                            // object closes the old ones; false closes them without saving.
                            if (newInput == input){
                                defaultPage.closeEditors(editorRefs1, false);
                                defaultPage.removePartListener(this);
                            }
                        }
                    }
    
                    public void partDeactivated(IWorkbenchPart part) {}
                    public void partClosed(IWorkbenchPart part) {}
                    public void partBroughtToTop(IWorkbenchPart part) {}
                    public void partActivated(IWorkbenchPart part) {}});
            }
            
            return defaultPage;
        }catch(PartInitException e){
            throw new RuntimeException(e);
        }catch(WorkbenchException e){
            throw new RuntimeException(e);
        }
    }

}
