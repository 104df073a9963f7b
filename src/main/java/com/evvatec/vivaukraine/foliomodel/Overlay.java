package com.evvatec.vivaukraine.foliomodel;

import android.graphics.Rect;

/**
 * Interactive content laid over an article's tiles, at its bounds for each orientation, in the
 * article's pixels.
 */
public class Overlay {
    public String id;
    public Rect portraitBounds;
    public Rect landscapeBounds;
    public String contentDescriptionForAutomation;
    /**
     * Starts by itself, after autoStartDelay milliseconds, once in view.
     */
    public boolean autoStart;
    public int autoStartDelay;
}
