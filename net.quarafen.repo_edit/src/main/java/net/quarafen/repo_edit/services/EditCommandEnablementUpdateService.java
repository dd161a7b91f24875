/*
 * A process-wide singleton that merges requests to refresh the enablement of edit-command tool
 * items. Each call marks an update as pending and queues work two UI loops later. The first queued
 * run clears the flag and posts an enablement request, and later runs find nothing pending and
 * return.
 */
package net.quarafen.repo_edit.services;

import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplicationElement;
import org.eclipse.e4.ui.model.application.ui.menu.MHandledToolItem;
import org.eclipse.e4.ui.workbench.Selector;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;

public class EditCommandEnablementUpdateService {

	private static final EditCommandEnablementUpdateService instance = new EditCommandEnablementUpdateService();
	private final AtomicBoolean pending = new AtomicBoolean(false);
	
	private EditCommandEnablementUpdateService() {
	}
	
	public static EditCommandEnablementUpdateService getInstance() {
		return instance;
	}
	
	public void updateEnablement(final IWorkbenchWindow workbenchWindow) {
		if (workbenchWindow == null) {
			return;
		}
		
		final Display windowDisplay = workbenchWindow.getWorkbench().getDisplay();
		if (windowDisplay == null) {
			return;
		}
		
		// Set before queueing, so several calls in the same loop share one update. Example: three
		// calls queue three runs; the first posts, and the other two return at getAndSet.
		pending.set(true);
		windowDisplay.asyncExec(new Runnable() {
			@Override
			public void run() {
				// Perform update in next loop
				windowDisplay.asyncExec(new Runnable() {
					@Override
					public void run() {
						// Skips the update once the workbench is closing.
						if (workbenchWindow.getWorkbench().isClosing()) {
							return;
						}
						doUpdateCommandEnablement(workbenchWindow);
					}
				});
			}
		});
	}
	
	private void doUpdateCommandEnablement(IWorkbenchWindow workbenchWindow) {
		if (!pending.getAndSet(false)) {
			// No update pending - updated in previous loop
			return;
		}
		
		IEventBroker eventBroker = workbenchWindow.getService(IEventBroker.class);
		if (eventBroker == null) {
			return;
		}
		
		eventBroker.post(UIEvents.REQUEST_ENABLEMENT_UPDATE_TOPIC, new Selector() {
		
			@Override
			public boolean select(MApplicationElement element) {
				if (!(element instanceof MHandledToolItem)) {
					return false;
				}
				
				MHandledToolItem toolItem = (MHandledToolItem) element;
				// Only tool items whose command id starts with the edit prefix are asked to
				// re-evaluate their enablement.
				return toolItem.getCommand().getElementId().startsWith("org.eclipse.ui.edit.");
			}
		});
	}
	
}
