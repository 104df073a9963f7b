/*
 * Extends ArrayList so that each single add dispatches the added element, as a one-element list,
 * on the add signal. Remove is locked but not signalled.
 */
package com.evvatec.vivaukraine.signal.collection;

import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * A list whose additions are signalled. Its changes are synchronized.
 */
public class SignalingArrayList<E> extends ArrayList<E> {

    @Inject
    static SignalFactory _signalFactory;

    /**
     * Reads the static factory during construction, so injection must run before any list is
     * created, or construction throws NullPointerException.
     */
    private final SignalFactory.SignalImpl<List<E>> _addSignal = _signalFactory.createSignal();

    public Signal<List<E>> getAddSignal() {
        return _addSignal;
    }

    @Override
    public boolean add(E element) {
        synchronized (this) {
            super.add(element);
        }
        // Dispatched after the lock is released, so handlers run without holding the list.
        _addSignal.dispatch(Collections.singletonList(element));
        return true;
    }

    @Override
    public synchronized boolean remove(Object element) {
        return super.remove(element);
    }
}
