package com.evvatec.vivaukraine.foliomodel;

import android.net.Uri;

/**
 * A file of an article's content.
 */
public class Asset {
    public final Uri uri;

    public Asset(Uri uri) {
        this.uri = uri;
    }
}
