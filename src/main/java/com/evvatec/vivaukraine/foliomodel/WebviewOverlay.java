/*
 * Holds the uri of the page that a web overlay loads.
 */
package com.evvatec.vivaukraine.foliomodel;

import android.net.Uri;

public class WebviewOverlay extends Overlay {
    public Uri uri;
}
