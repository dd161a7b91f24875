package net.quarafen.repo_edit.services;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.quarafen.repo_edit.base.Activator;

/**
 * Dispatches events to registered listeners and retains keyed events
 * so that listeners added later receive them too.
 */
public final class EventService{
    
    /**
     * Key adapter for the retained-event TreeMap. TreeMap orders and matches keys only through
     * compareTo, that is by weight; equals and hashCode play no part. Keys of equal weight, such
     * as plain object keys, which all weigh 0, are told apart by their identity hash.
     */
    private static class WeightWrapper implements Comparable<WeightedRetainKey>, WeightedRetainKey {
        private WeightedRetainKey key;
        private Object anonymousKey;

        public WeightWrapper(WeightedRetainKey key){
            this.key = key;
        }
        public WeightWrapper(Object key){
            if (key instanceof WeightedRetainKey){
                this.key = (WeightedRetainKey)key;
            }else{
                anonymousKey = key; 
            }
            
        }
        public int compareTo(WeightedRetainKey otherKey) {
            double myWt = getAbsoluteWeight();
            double hisWt = otherKey.getAbsoluteWeight();
            if (myWt > hisWt){
                return 1;
            }
            if (myWt < hisWt){
                return -1;
            }
            return Integer.compare(System.identityHashCode(getDataForEquals(this)),
                System.identityHashCode(getDataForEquals((WeightWrapper) otherKey)));
        }
        public double getAbsoluteWeight() {
            if (key != null){
                return key.getAbsoluteWeight();
            }
            return DEFAULT_WT;
        }

        @Override
        public int hashCode() {
            if (key != null){
                return key.hashCode();
            }else if (anonymousKey != null){
                return anonymousKey.hashCode();
            }
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            // Compares the wrapped keys by identity. A non-wrapper argument throws
            // ClassCastException.
            WeightWrapper other = (WeightWrapper) o;
            final Object myData = getDataForEquals(this);
            final Object hisData = getDataForEquals(other);
            if (myData == hisData){
                return true;
            }
            return false;
        }
        
        private static Object getDataForEquals(WeightWrapper w){
            Object myData = null;
            if (w.key != null){
                myData = w.key;
            }else if (w.anonymousKey != null){
                myData = w.anonymousKey;
            }
            return myData;
        }
        
        public Object getDependsOn() {
            if (this.key != null){
                return key.getDependsOn();
            }else{
                return null;
            }
        }
        
    }

    private Collection<IEventListener> listeners = Collections.synchronizedList(new ArrayList<IEventListener>());
    private Map<WeightedRetainKey, Object> retainedEventsMap = 
        new TreeMap<WeightedRetainKey, Object>();

    /**
     * Counts dispatches in progress; isFiringEvent reports true while it is above zero.
     */
    private final AtomicInteger fireingEvents = new AtomicInteger();
    
    /**
     * Adds listener to listen for an event
     * @param listener
     */
    public void addListener(IEventListener listener){
        assertNotDisposed();
        if (listener == null){
            throw new NullPointerException();
        }
        // Explicit lock on the synchronized list's own monitor, matching the snapshot in
        // fireEvent.
        synchronized (listeners) {
            listeners.add(listener);
        }
        
        final List<Object> localRetainedEvents;
        synchronized (retainedEventsMap) {
            // The snapshot is taken under the lock so that listener callbacks run without holding
            // it. Values come in ascending weight order.
            localRetainedEvents = new ArrayList<Object>(retainedEventsMap.values());
        }

        fireingEvents.incrementAndGet();
        // Retained events are replayed only to the new listener. Unlike fireEvent, an exception
        // here is not caught and reaches the caller.
        try{
            for(final Object event: localRetainedEvents){
                listener.eventRecieved(event);
            }
        }finally{
            fireingEvents.decrementAndGet();
        }
        
    }
    
    /**
     * Removes listener for some event
     * @param listener
     */
    public void removeListener(IEventListener listener){
        assertNotDisposed();
        if (listener == null){
            throw new NullPointerException();
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
    
    /**
     * @param listener listener to check
     * @return true if listener contains
     */
    public boolean containsListener(IEventListener listener){
        assertNotDisposed();
        if (listener == null){
            throw new NullPointerException();
        }
        boolean contains;
        synchronized (listeners) {
            contains = listeners.contains(listener);
        }
        return contains;
    }

    /**
     * Fires event and retains it at given weighted key. Retained events
     * that depend on an already present key are removed first.
     * @param event event to fire
     * @param retainmentKey key at which event should be retained.
     */
    public void fireEvent(Object event, WeightedRetainKey retainmentKey){
        assertNotDisposed();
        // The event is retained before dispatch, so a listener added during dispatch still
        // receives it by replay.
        synchronized(retainedEventsMap){
            final WeightWrapper wr = new WeightWrapper(retainmentKey);
            cleanupDependentEvents(wr);
            retainedEventsMap.put(wr, event);
        }
        fireEvent(event);
    }

    private void cleanupDependentEvents(final WeightWrapper wr) {
        // Only when the key is already present: retained events whose getDependsOn is the same
        // object as the new key are dropped before the new key's value is replaced.
        if (retainedEventsMap.containsKey(wr)){
            final List<Object> keys2remove = new ArrayList<Object>(2);
            for(final Map.Entry<WeightedRetainKey, Object> entry: 
                retainedEventsMap.entrySet()){
                final WeightedRetainKey crntKey = entry.getKey();
                if (crntKey.getDependsOn() == null){
                    continue;
                }
                final Object actualKey = WeightWrapper.getDataForEquals(wr);
                if (crntKey.getDependsOn() == actualKey){
                    keys2remove.add(crntKey);
                }
            }
            
            for(final Object key: keys2remove){
                retainedEventsMap.remove(key);
            }
        }
    }
    
    public boolean isFiringEvent(){
        if (fireingEvents.get() > 0){
            return true;
        }
        return false;
    }
    
    /**
     * Fires associated event
     * @param event
     */
    public void fireEvent(Object event){
        assertNotDisposed();
        /* Log fired events only when tracing is on. */
        if (Activator.isTracing()){
            // new Exception() records the caller's stack in the trace log.
            Activator.logInfo("Fire event: " + event, new Exception());
        }
        final Collection<IEventListener> localListeners;
        synchronized (listeners) {
            // Snapshot lets listeners add or remove themselves during dispatch. A listener added
            // meanwhile misses this event unless it is retained.
            localListeners = new ArrayList<IEventListener>(listeners);
        }
        fireingEvents.incrementAndGet();
        for(final IEventListener listener: localListeners){
            try{
                listener.eventRecieved(event);
            }catch(Exception e){
                Activator.logError("Failed to send event to listener: " + listener, e);
            }
        }
        fireingEvents.decrementAndGet();
    }
    
    /**
     * Fires event and retains it at given key.
     * @param event event to fire
     * @param retainmentKey key at which event should be retained.
     */
    public void fireEvent(Object event, Object retainmentKey){
        assertNotDisposed();
        synchronized(retainedEventsMap){
            final WeightWrapper wr = new WeightWrapper(retainmentKey);
            cleanupDependentEvents(wr);
            retainedEventsMap.put(wr, event);
        }
        fireEvent(event);
    }
    
    /**
     * Removes retained event at given retainment key
     * @param retainmentKey retainment key to remove
     */
    public void removeRetainedEvent(Object retainmentKey){
        assertNotDisposed();
        synchronized(retainedEventsMap){
            retainedEventsMap.remove(
                new WeightWrapper(retainmentKey));
        }
    }
    
    public boolean isDisposed(){
        final boolean disposed;
        synchronized(this){
            disposed = listeners == null;
        }
        return disposed;
    }
    
    public void dispose(){
        synchronized(this){
            listeners = null;
            retainedEventsMap = null;
        }
    }
    
    /**
     * Checked first by every public operation except isDisposed, isFiringEvent and dispose.
     */
    private void assertNotDisposed(){
        if (isDisposed()){
            throw new IllegalStateException("Already disposed");
        }
    }
}
