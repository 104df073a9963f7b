package com.evvatec.vivaukraine.signal.collection;

import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * A list whose additions and removals are signalled.
 */
public class SignalingArrayList<E> extends ArrayList<E> {

    @Inject
    static SignalFactory _signalFactory;

    private final SignalFactory.SignalImpl<List<E>> _addSignal = _signalFactory.createSignal();
    private final SignalFactory.SignalImpl<List<E>> _removeSignal = _signalFactory.createSignal();

    public Signal<List<E>> getAddSignal() {
        return _addSignal;
    }

    public Signal<List<E>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public boolean add(E element) {
        synchronized (this) {
            super.add(element);
        }
        _addSignal.dispatch(Collections.singletonList(element));
        return true;
    }

    @Override
    public boolean remove(Object element) {
        boolean removed;
        synchronized (this) {
            removed = super.remove(element);
        }
        if (removed) {
            @SuppressWarnings("unchecked")
            E removedElement = (E) element;
            _removeSignal.dispatch(Collections.singletonList(removedElement));
        }
        return removed;
    }
}
