package com.evvatec.vivaukraine.content.overlays;

/**
 * What overlay views keep while their page lives, such as the state shown, by key.
 */
public interface IOverlayDataStore {
    Object get(String key);

    void put(String key, Object value);
}
