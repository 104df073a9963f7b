/*
 * Holds a button overlay's event bindings and its normal and down images for each orientation. The
 * constructor sets only the id; FolioXmlReader fills the other fields afterwards.
 */
package com.evvatec.vivaukraine.foliomodel;

import java.util.ArrayList;
import java.util.List;

public class ButtonOverlay extends Overlay {
    public final List<OnEventOverlayBinding> bindings = new ArrayList<OnEventOverlayBinding>();
    public Asset portraitNormalAsset;
    public Asset landscapeNormalAsset;
    public Asset portraitDownAsset;
    public Asset landscapeDownAsset;

    public ButtonOverlay(String id) {
        this.id = id;
    }
}
