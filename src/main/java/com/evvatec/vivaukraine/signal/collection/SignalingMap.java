package com.evvatec.vivaukraine.signal.collection;

import com.evvatec.vivaukraine.signal.Signal;

import java.util.List;
import java.util.Map;

/**
 * A map that signals the values put into it and removed from it.
 */
public interface SignalingMap<K, V> extends Map<K, V> {

    Signal<List<V>> getAddSignal();

    Signal<List<V>> getRemoveSignal();

    SignalingMap<K, V> clone();
}
