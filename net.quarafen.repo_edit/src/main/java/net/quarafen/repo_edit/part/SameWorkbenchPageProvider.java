/*
 * Always returns the given page, so every new editor opens where it was requested.
 */
package net.quarafen.repo_edit.part;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;

public class SameWorkbenchPageProvider implements IWorkbenchPageProvider {
    public IWorkbenchPage getPageForNewEditor(IWorkbenchPage defaultPage, IEditorInput input,
            String editorId) {
        return defaultPage;
    }

}
