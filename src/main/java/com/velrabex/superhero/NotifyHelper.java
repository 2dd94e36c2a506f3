/*
 * Wraps each action and its optional data in a NotifyEvent and hands it to every observer
 * registered on the single static instance. Delivery is synchronous, on the thread that calls
 * notifyObservers, so an observer that touches views must be notified from the main thread.
 */
package com.velrabex.superhero;

import java.util.Observable;

/**
 * One shared Observable through which the application, the screens and the unlock dialog pass
 * actions; observers receive each as a NotifyEvent.
 */
public class NotifyHelper extends Observable {

    private static final NotifyHelper sInstance = new NotifyHelper();

    public static NotifyHelper getInstance() {
        return sInstance;
    }

    public void notifyObservers(String action) {
        notifyObservers(action, null);
    }

    public void notifyObservers(String action, Object data) {
        // Observable.notifyObservers does nothing unless the changed flag is set, and it clears
        // the flag after notifying, so every post has to set it again.
        setChanged();
        notifyObservers(new NotifyEvent(action, data));
    }

    public static class NotifyEvent {
        public final String action;
        public final Object data;

        NotifyEvent(String action, Object data) {
            this.action = action;
            this.data = data;
        }
    }
}
