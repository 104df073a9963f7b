package com.evvatec.vivaukraine.signal;

/**
 * An event that handlers can listen to.
 */
public interface Signal<T> {

    interface Handler<T> {
        void onDispatch(T data);
    }

    void add(Handler<T> handler);

    /**
     * The handler is removed after the next dispatch.
     */
    void addOnce(Handler<T> handler);

    void remove(Handler<T> handler);
}
