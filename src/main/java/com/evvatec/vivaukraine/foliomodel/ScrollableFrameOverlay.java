package com.evvatec.vivaukraine.foliomodel;

/**
 * An image taller than the overlay's bounds, scrolled within them.
 */
public class ScrollableFrameOverlay extends Overlay {
    public Asset asset;
}
