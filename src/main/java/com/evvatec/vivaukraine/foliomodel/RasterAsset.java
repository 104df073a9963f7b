package com.evvatec.vivaukraine.foliomodel;

import android.net.Uri;

/**
 * An image, of the given size in pixels.
 */
public class RasterAsset extends Asset {
    public final Dimension size;

    public RasterAsset(Uri uri, Dimension size) {
        super(uri);
        this.size = size;
    }
}
