/*
 * Builds signals that keep their handlers in a copy-on-write list, plus a concurrent set that
 * marks one-shot handlers.
 */
package com.evvatec.vivaukraine.signal;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

public class SignalFactory {

    @Inject
    public SignalFactory() {}

    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<T>();
    }

    /**
     * Calls its handlers synchronously, on the dispatching thread, in the order they were added.
     */
    public static class SignalImpl<T> implements Signal<T> {
        private final List<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();
        private final Set<Handler<T>> _onceHandlers = ConcurrentHashMap.newKeySet();

        @Override
        public void add(Handler<T> handler) {
            // A handler that is already present is not added twice, so it is called once per
            // dispatch.
            if (!_handlers.contains(handler)) {
                _handlers.add(handler);
            }
        }

        @Override
        public void addOnce(Handler<T> handler) {
            // Marked before adding, so calling addOnce on a handler already added with add turns
            // it into a one-shot handler.
            _onceHandlers.add(handler);
            add(handler);
        }

        @Override
        public void remove(Handler<T> handler) {
            // The once mark is cleared only when the handler was registered.
            if (_handlers.remove(handler)) {
                _onceHandlers.remove(handler);
            }
        }

        public void dispatch(T data) {
            // Iterates a snapshot, so handlers added or removed during a dispatch take effect from
            // the next dispatch.
            for (Handler<T> handler : _handlers) {
                // A one-shot handler is dropped before it is called, so a dispatch that it starts
                // itself does not call it again.
                if (_onceHandlers.remove(handler)) {
                    _handlers.remove(handler);
                }
                handler.onDispatch(data);
            }
        }
    }
}
