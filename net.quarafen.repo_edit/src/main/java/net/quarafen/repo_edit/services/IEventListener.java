package net.quarafen.repo_edit.services;

/**
 * Callback for EventService. It may be called with retained events immediately on registration.
 */
public interface IEventListener {

    /**
     * Sends information about an event when event is received
     * @param event to send information about event.
     */
    public void eventRecieved(Object event);
    
}
