package com.evvatec.vivaukraine.foliomodel;

/**
 * An image wider than the overlay's bounds, panned within them.
 */
public class ImagePanOverlay extends Overlay {
    public Asset asset;
}
