package com.evvatec.vivaukraine.model;

import com.evvatec.vivaukraine.utils.ModificationKey;

/**
 * A separately installed part of a folio. It shares the folio's key.
 */
public class FolioPart extends ContentImpl<FolioPart> {
    private boolean _installed;

    public FolioPart(Folio folio) {
        super(folio);
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        Object old = _installed;
        _installed = installed;
        changed("isInstalled", old, installed);
    }
}
