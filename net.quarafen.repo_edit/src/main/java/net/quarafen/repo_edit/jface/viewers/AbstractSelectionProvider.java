/*
 * Keeps separate listener lists for ordinary and post-selection changes. The subclass calls
 * notifyListeners or notifyPostSelectionListeners when it chooses, and each call hands one event
 * holding the current getSelection() to every listener in that list.
 */
package net.quarafen.repo_edit.jface.viewers;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.IPostSelectionProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * The listeners of a post-selection provider. The subclass decides when they hear of its current
 * selection.
 */
public abstract class AbstractSelectionProvider implements IPostSelectionProvider {

	/**
	 * ListenerList ignores a listener that is already registered, so adding it twice still
	 * notifies it once.
	 */
	private final ListenerList<ISelectionChangedListener> listeners = new ListenerList<ISelectionChangedListener>();
	private final ListenerList<ISelectionChangedListener> postListeners = new ListenerList<ISelectionChangedListener>();

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

	public void addPostSelectionChangedListener(ISelectionChangedListener listener) {
		postListeners.add(listener);
	}

	public void removePostSelectionChangedListener(ISelectionChangedListener listener) {
		postListeners.remove(listener);
	}

	protected void notifyListeners() {
		notify(listeners);
	}

	protected void notifyPostSelectionListeners() {
		notify(postListeners);
	}

	private void notify(ListenerList<ISelectionChangedListener> list) {
		// The selection is read here at notify time, so a delayed post-selection notice reports
		// the selection as it is then.
		SelectionChangedEvent event = new SelectionChangedEvent(this, getSelection());
		for (ISelectionChangedListener listener : list)
			listener.selectionChanged(event);
	}
}
