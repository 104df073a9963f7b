/*
 * Extends HashMap so that put and remove report the values they add and drop on two signals, each
 * value as a one-element list. Map changes happen while the map is locked, and signals are
 * dispatched after the lock is released, so handlers run unlocked.
 */
package com.evvatec.vivaukraine.signal.collection;

import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * A HashMap whose changes are signalled. Its methods are synchronized, and values() is a copy, so
 * that it can be read while another thread changes it.
 */
public class SignalingHashMap<K, V> extends HashMap<K, V> implements SignalingMap<K, V> {

    @Inject
    static SignalFactory _signalFactory;

    /**
     * Not final, because clone replaces both signals.
     */
    private SignalFactory.SignalImpl<List<V>> _addSignal = _signalFactory.createSignal();
    private SignalFactory.SignalImpl<List<V>> _removeSignal = _signalFactory.createSignal();

    @Override
    public Signal<List<V>> getAddSignal() {
        return _addSignal;
    }

    @Override
    public Signal<List<V>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public V put(K key, V value) {
        V old;
        synchronized (this) {
            old = super.put(key, value);
        }
        // Compared by identity. Putting the same object again dispatches nothing, but an equal yet
        // distinct object does dispatch. Replacing A with B under one key dispatches remove [A],
        // then add [B].
        if (old != value) {
            if (old != null) {
                _removeSignal.dispatch(Collections.singletonList(old));
            }
            _addSignal.dispatch(Collections.singletonList(value));
        }
        return old;
    }

    @Override
    public V remove(Object key) {
        V old;
        synchronized (this) {
            old = super.remove(key);
        }
        // A missing key, or a key mapped to null, dispatches nothing.
        if (old != null) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        return old;
    }

    @Override
    public synchronized V get(Object key) {
        return super.get(key);
    }

    @Override
    public synchronized Collection<V> values() {
        // Copied while locked, so callers can iterate the copy while other threads change the map.
        return new ArrayList<V>(super.values());
    }

    /**
     * A copy with the same entries and signals of its own.
     */
    @SuppressWarnings("unchecked")
    @Override
    public synchronized SignalingHashMap<K, V> clone() {
        SignalingHashMap<K, V> copy = (SignalingHashMap<K, V>) super.clone();
        // super.clone would share the original's signal objects; fresh ones keep the original's
        // handlers from hearing about changes to the copy.
        copy._addSignal = _signalFactory.createSignal();
        copy._removeSignal = _signalFactory.createSignal();
        return copy;
    }
}
