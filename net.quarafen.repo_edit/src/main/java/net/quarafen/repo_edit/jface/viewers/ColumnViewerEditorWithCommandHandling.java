package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Binds command handlers to a cell editor control.
 */
abstract class ColumnViewerEditorWithCommandHandling extends ColumnViewerEditor {

	/**
	 * The supplier is queried on every activation, deactivation and enablement update, so the
	 * window is resolved at that moment rather than captured once.
	 */
	private final EditActionAndControlTracker editActionAndControlTracker
	= new EditActionAndControlTracker(
			new EditActionAndControlTracker.IWorkbenchWindowSupplier() {
				@Override
				public IWorkbenchWindow get() {
					final IWorkbench workbench = PlatformUI.getWorkbench();
					final IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
					if (activeWorkbenchWindow != null) {
						return activeWorkbenchWindow;
					}
					// fall back to the first open window when none is active
					final IWorkbenchWindow[] allWorkbenchWindows = workbench.getWorkbenchWindows();
					if (allWorkbenchWindows.length > 0) {
						return allWorkbenchWindows[0];
					}
					// With no workbench window open at all, tracker operations fail here instead
					// of working with a null window.
					throw new IllegalStateException();
				}
			});

	private Control lastEditorControl;

	public ColumnViewerEditorWithCommandHandling(ColumnViewer viewer,
			ColumnViewerEditorActivationStrategy editorActivationStrategy,
			int feature) {
		super(viewer, editorActivationStrategy, feature);
	}

	/**
	 * Starts tracking the editor control, or stops tracking the previous one when the viewer
	 * sets the control to null.
	 * 
	 * @param control
	 *            the editor control (or null if control is set to null) for editing a cell
	 * @param item
	 * @param fColumnNumber
	 */
	@Override
	protected void setEditor(Control control, Item item, int fColumnNumber) {
		if (control != null) {
			editActionAndControlTracker.addControlListener(control);
			// Kept because the viewer ends editing by passing null rather than the old control, so
			// this is the only way to reach it for removal.
			lastEditorControl = control;
		} else if (lastEditorControl != null) {
			// Removing the listener also sends a synthetic Deactivate, which puts back any
			// handlers saved while this control was active.
			editActionAndControlTracker.removeControlListener(lastEditorControl);
			lastEditorControl = null;
		}
	}
}
