/*
 * Extends the page book view so that its shown page follows a part's input change, not only part
 * activation. Each part seen through partOpened or partActivated gets one shared property
 * listener, which is recorded in a set. A change to the input property replays partActivated for
 * that part, and partClosed and dispose detach the listener. partHidden is deferred to a later UI
 * loop and dropped for editors whose editor area is hidden or that no longer have a page.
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
	/**
	 * Parts that currently carry propertyListener, so that no part is registered twice.
	 */
	private final Collection<IWorkbenchPart> listenedParts = new HashSet<IWorkbenchPart>();
	private final IPropertyListener propertyListener = new IPropertyListener() {
		@Override
		public void propertyChanged(Object source, int propId) {
			if (propId == IWorkbenchPartConstants.PROP_INPUT) {
				partActivated((IWorkbenchPart) source);
			}
		}
	};
	private boolean activatingPart = false;
	
	@Override
	public void partOpened(IWorkbenchPart part) {
		// An opened editor that is the page's only editor is handled as an activation, which also
		// attaches the listener.
		if (part instanceof IEditorPart && part.getSite().getPage().getEditorReferences().length == 1) {
			partActivated(part);
		} else {
			super.partOpened(part);
			addListener(part);
		}
	}
	
	@Override
	public void partClosed(IWorkbenchPart part) {
		super.partClosed(part);
		if (part != null) {
			removeListener(part);
		}
	}
	
	public void partActivated(final IWorkbenchPart part) {
		// Stops nested calls made while super.partActivated runs, such as one replayed by the
		// input listener. The finally block clears the flag even when activation throws.
		if (activatingPart) {
			return;
		}
		
		activatingPart = true;
		try {
			super.partActivated(part);
			addListener(part);
		} finally {
			activatingPart = false;
		}
	}
	
	@Override
	protected void partHidden(final IWorkbenchPart part) {
		// Runs on the part's display after the current event, so partHiddenLocal reads the page
		// state as it is after that event finishes.
		part.getSite().getShell().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				partHiddenLocal(part);
			}
		});
	}
	
	private void partHiddenLocal(IWorkbenchPart part) {
		// Skip partHidden invoked for editor parts caused by editor area hiding, and for editors
		// closed meanwhile, which have no page any more
		if (!(part instanceof IEditorPart) || part.getSite().getPage() != null
				&& part.getSite().getPage().isEditorAreaVisible()) {
			super.partHidden(part);
		}
	}
	
	private void addListener(IWorkbenchPart part) {
		if (!listenedParts.contains(part)) {
			part.addPropertyListener(propertyListener);
			listenedParts.add(part);
		}
	}
	
	private void removeListener(IWorkbenchPart part) {
		listenedParts.remove(part);
		part.removePropertyListener(propertyListener);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		for (Iterator<IWorkbenchPart> iterator = listenedParts.iterator(); iterator.hasNext();) {
			IWorkbenchPart part = iterator.next();
			part.removePropertyListener(propertyListener);
		}
	}
	
}
