/*
 * Collects document paths delivered as event text and opens them later through the workbench's
 * weighted open action. handleEvent only queues each non-null text, and openFiles hands the queued
 * paths to the active window's open action, which must implement IOpenAction2.
 */
package net.quarafen.ida_step;

import java.util.ArrayList;
import java.util.List;

import net.quarafen.repo_edit.part.IOpenAction2;

import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;

public class OpenDocumentEventProcessor implements Listener {
	// Paths ending with this marker are skipped
	private static final String SPURIOUS_PATH_MARKER = "\uFEFF";

	private final List<String> filesToOpen = new ArrayList<String>(5);

	@Override
	public void handleEvent(Event event) {
		if (event.text != null) {
			filesToOpen.add(event.text);
		}
	}

	public void openFiles(IWorkbench workbench) throws PartInitException {
		if (filesToOpen.isEmpty()) {
			return;
		}
		
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		// Without an active window the queue is kept, so a later call can still open the paths.
		if (window == null) {
			return;
		}
		
		String[] filePaths = filesToOpen.toArray(new String[filesToOpen.size()]);
		// The queue is emptied before anything is opened, so each queued path is handed over at
		// most once, even when the action is missing or an open fails.
		filesToOpen.clear();
		
		ActionFactory.IWorkbenchAction openWorkbenchAction = ApplicationActionBarAdvisor.getWeightedAction(window, ApplicationActionBarAdvisor.OPEN_ACTION_OBJECT_ID);
		if (! (openWorkbenchAction instanceof IOpenAction2)) {
			Activator.logError("Open file action is not available in openFiles()", null);
			return;
		}
		IOpenAction2 openAction = (IOpenAction2) openWorkbenchAction;
		
		for (String path: filePaths) {
			if (!path.endsWith(SPURIOUS_PATH_MARKER)) {
				openAction.open(new Path(path));
			}
		}
	}
	
}
