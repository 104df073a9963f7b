/*
 * Holds an audio overlay's source uri and its title, both set from element attributes.
 */
package com.evvatec.vivaukraine.foliomodel;

import android.net.Uri;

public class AudioOverlay extends Overlay {
    public Uri uri;
    public String title;
}
