package net.quarafen.repo_edit.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple event notification mechanism. This mechanism is similar to the one
 * used by Eclipse, however we omit the dispose method in favor of a simple stop
 * listening functionality. We also require the source of the event to be explicit.
 * 
 * @see org.eclipse.ui.IWorkbenchPage#addPartListener(org.eclipse.ui.IPartListener2)
 */
public class EventManager<S, E> {

	private final List<IEventListener<S, E>> listeners = new ArrayList<IEventListener<S, E>>();

	public void addListener(IEventListener<S, E> listener) {
		if (listener == null) throw new NullPointerException();
		// A listener already registered is not added twice, so it is notified once per event.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(IEventListener<S, E> listener) {
		if (listener == null) throw new NullPointerException();
		listeners.remove(listener);
	}

	public void clearListeners() {
		listeners.clear();
	}

	public void notifyListener(S source, E event) {
		// Iterates over a copy so listeners may add or remove listeners while being notified; one
		// removed meanwhile still gets this event.
		for (IEventListener<S, E> listener : new ArrayList<IEventListener<S, E>>(listeners)) {
			listener.handleEvent(source, event);
		}
	}
	
}
