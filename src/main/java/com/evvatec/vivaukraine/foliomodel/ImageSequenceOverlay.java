package com.evvatec.vivaukraine.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Images played in turn, at framesPerSecond, as an animation.
 */
public class ImageSequenceOverlay extends Overlay {
    public final List<Asset> images = new ArrayList<Asset>();
    public int framesPerSecond = 10;
    public boolean loop;
}
