package com.evvatec.vivaukraine.foliomodel;

import android.net.Uri;

/**
 * A link: an area, with optional up and down images, that opens its uri.
 */
public class HyperlinkOverlay extends Overlay {
    public Uri uri;
    public boolean requestNavigationConfirmation;
    public boolean openInApplication;
    public Uri upStateAssetUri;
    public Uri downStateAssetUri;
}
