package net.quarafen.repo_edit.jface.viewers;

import net.quarafen.repo_edit.services.EditCommandEnablementUpdateService;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.commands.ICommandService;

/**
 * Manage editor actions and control listeners for a TableViewer or TreeViewer. Handlers of the edit
 * commands are reset while the viewer's cell editor control is active. A property change listener
 * updates edit command enablement when a property of a listened action changes.
 */
class EditActionAndControlTracker {

	enum EditActionType {
		COPY_ACTION("org.eclipse.ui.edit.copy"), //$NON-NLS-1$
		CUT_ACTION("org.eclipse.ui.edit.cut"), //$NON-NLS-1$
		DELETE_ACTION("org.eclipse.ui.edit.delete"), //$NON-NLS-1$
		FIND_ACTION("org.eclipse.ui.edit.findReplace"), //$NON-NLS-1$
		PASTE_ACTION("org.eclipse.ui.edit.paste"), //$NON-NLS-1$
		REDO_ACTION("org.eclipse.ui.edit.redo"), //$NON-NLS-1$
		SELECT_ALL_ACTION("org.eclipse.ui.edit.selectAll"), //$NON-NLS-1$
		UNDO_ACTION("org.eclipse.ui.edit.undo"); //$NON-NLS-1$

		private final String commandId;

		EditActionType(String commandId) {
			this.commandId = commandId;
		}

		String getCommandId() {
			return commandId;
		}
	}

	interface IWorkbenchWindowSupplier {
		IWorkbenchWindow get();
	}

	/**
	 * Both arrays are indexed by EditActionType.ordinal() and sized from values(), so a new
	 * constant gets a slot automatically.
	 */
	private final IAction[] listenedActions = new IAction[EditActionType.values().length];

	/**
	 * A null slot means nothing is waiting to be restored for that command.
	 */
	private final IHandler[] savedCommandHandlers = new IHandler[EditActionType.values().length];

	private final IWorkbenchWindowSupplier workbenchWindowSupplier;

	private final IPropertyChangeListener actionListener = new IPropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			// Any property change refreshes enablement. The event's property name is not checked;
			// this relies on the expectation stated on setListenedAction.
			EditCommandEnablementUpdateService.getInstance().updateEnablement(
					workbenchWindowSupplier.get());
		}
	};

	private final Listener controlListener = new Listener() {
		@Override
		public void handleEvent(Event event) {
			switch (event.type) {
				case SWT.Activate:
					saveAndResetHandlers();
					break;
				case SWT.Deactivate:
					restoreHandlers();
					break;
				default:
					// this method is only invoked for Activate and Deactivate events
			}
		}

		private void saveAndResetHandlers() {
			// command handlers are reset while a cell editor is active
			final IWorkbenchWindow workbenchWindow = workbenchWindowSupplier.get();
			// Without a command service, nothing is saved or cleared, and a later restore finds
			// nothing to put back.
			final ICommandService commandService = workbenchWindow
					.getService(ICommandService.class);
			if (commandService == null) {
				return;
			}
			// Activate and Deactivate are expected to alternate. A second Activate in a row would
			// store the already cleared null handlers over the saved ones.
			for (EditActionType actionType : EditActionType.values()) {
				final Command command = commandService.getCommand(actionType.getCommandId());
				// The handler must be saved before it is cleared, or it cannot be restored on
				// Deactivate.
				savedCommandHandlers[actionType.ordinal()] = command.getHandler();
				command.setHandler(null);
			}
			EditCommandEnablementUpdateService.getInstance().updateEnablement(workbenchWindow);
		}

		private void restoreHandlers() {
			final IWorkbenchWindow workbenchWindow = workbenchWindowSupplier.get();
			final ICommandService commandService = workbenchWindow
					.getService(ICommandService.class);
			if (commandService == null) {
				return;
			}
			// Enablement is refreshed only if at least one handler was actually put back.
			boolean updated = false;
			for (EditActionType actionType : EditActionType.values()) {
				final IHandler savedHandler = savedCommandHandlers[actionType.ordinal()];
				if (savedHandler != null) {
					final Command command = commandService.getCommand(actionType.getCommandId());
					command.setHandler(savedHandler);
					updated = true;
					// The slot is cleared so a repeated Deactivate, such as the synthetic one from
					// removeControlListener, changes nothing.
					savedCommandHandlers[actionType.ordinal()] = null;
				}
			}
			if (updated) {
				EditCommandEnablementUpdateService.getInstance().updateEnablement(workbenchWindow);
			}
		}
	};

	EditActionAndControlTracker(IWorkbenchWindowSupplier workbenchWindowSupplier) {
		this.workbenchWindowSupplier = workbenchWindowSupplier;
	}

	/**
	 * Set an instance of action to be listened by a listener tracked by the tracker.
	 * 
	 * Expects that property change event is triggered on the action only when an action's property
	 * "enabled" changes.
	 * 
	 * @param action
	 *            being listened
	 * @param actionType
	 *            type of action listened
	 */
	void setListenedAction(IAction action, EditActionType actionType) {
		final int actionIndex = actionType.ordinal();
		final IAction listenedAction = listenedActions[actionIndex];
		// Same instance, including both null, is a no-op. This keeps the listener from being
		// registered twice on one action.
		if (listenedAction == action) {
			return;
		}
		if (listenedAction != null) {
			listenedAction.removePropertyChangeListener(actionListener);
		}
		if (action != null) {
			action.addPropertyChangeListener(actionListener);
		}
		listenedActions[actionIndex] = action;
	}

	/**
	 * Activation and deactivation events are listened on the control so that command handlers can
	 * be reset while the viewer's cell editor is active and restored afterwards.
	 * 
	 * @param control
	 *            being observed for activate and deactivate events
	 */
	void addControlListener(Control control) {
		control.addListener(SWT.Activate, controlListener);
		control.addListener(SWT.Deactivate, controlListener);
	}

	void removeControlListener(Control control) {
		// The handlers are restored even if the control is dropped while still active. The
		// synthetic event carries only its type, which is all controlListener reads.
		final Event deactivateEvent = new Event();
		deactivateEvent.type = SWT.Deactivate;
		controlListener.handleEvent(deactivateEvent);
		control.removeListener(SWT.Activate, controlListener);
		control.removeListener(SWT.Deactivate, controlListener);
	}
}
