/*
 * Callback that EventManager.notifyListener calls with the event source and the event.
 */
package net.quarafen.repo_edit.util;

import java.util.EventListener;

public interface IEventListener<S, E> extends EventListener {

	public void handleEvent(S source, E event);
	
}
