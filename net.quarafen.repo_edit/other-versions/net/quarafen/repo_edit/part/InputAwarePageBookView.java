/*
 * Keeps a page book view in step with editors whose input changes: each part it sees opened or
 * activated gets one shared property listener, and a PROP_INPUT change replays partActivated for
 * that part. The set of listened parts prevents double registration; closing a part unregisters
 * it, and dispose unregisters the rest. Hiding is handled one event cycle later, and a hidden
 * editor is ignored while the editor area is hidden.
 */
package net.quarafen.repo_edit.part;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartConstants;
import org.eclipse.ui.part.PageBookView;

public abstract class InputAwarePageBookView extends PageBookView {
    private final Collection<IWorkbenchPart> listenedParts = new HashSet<IWorkbenchPart>();    

    private final IPropertyListener propertyListener = new IPropertyListener(){
        public void propertyChanged(Object source, int propId) {
            if (propId == IWorkbenchPartConstants.PROP_INPUT){
                // Treating the changed part as activated again makes the view pick its page for
                // the new input.
                partActivated((IWorkbenchPart)source);
            }
        }};

    @Override
    public void partOpened(IWorkbenchPart part) {        
        // With exactly one editor on the page, the opened editor goes through partActivated, which
        // also adds the listener, instead of super.partOpened.
        if (part instanceof IEditorPart && part.getSite().getPage().getEditorReferences().length == 1){
            // Promote editor to active when the single editor is opened.
            partActivated(part);
        }else{
            super.partOpened(part);
            addListener(part);
        }            
    }

    @Override
    public void partClosed(IWorkbenchPart part) {
        super.partClosed(part);
        removeListener(part);
    }
    
    @Override
    public void partActivated(IWorkbenchPart part) {
        super.partActivated(part);
        addListener(part);
    }
    
    @Override
    protected void partHidden(final IWorkbenchPart part){
        // Defer handling until pending UI events are processed, so that the
        // editor area visibility is checked in its final state.
        part.getSite().getShell().getDisplay().asyncExec(new Runnable() {
            public void run(){
                partHiddenLocal(part);
            }});
    }

    private void partHiddenLocal(IWorkbenchPart part) {
        if (part instanceof IEditorPart && !part.getSite().getPage().isEditorAreaVisible()){
            return;
        }
        super.partHidden(part);
    }
    
    private void addListener(IWorkbenchPart part){
        // partActivated runs on every activation, so without this check the listener would be
        // added again each time.
        if (!listenedParts.contains(part)){
            part.addPropertyListener(propertyListener);    
            listenedParts.add(part);
        }
    }
    
    private void removeListener(IWorkbenchPart part){
        listenedParts.remove(part);
        part.removePropertyListener(propertyListener);
    }

    @Override
    public void dispose() {
        super.dispose();
        Iterator<IWorkbenchPart> i = listenedParts.iterator();
        while(i.hasNext()){
            IWorkbenchPart part = i.next();
            part.removePropertyListener(propertyListener);
        }
    }
}
