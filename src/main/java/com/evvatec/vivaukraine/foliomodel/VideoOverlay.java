/*
 * Holds the uri of the video that a video overlay plays.
 */
package com.evvatec.vivaukraine.foliomodel;

import android.net.Uri;

public class VideoOverlay extends Overlay {
    public Uri uri;
}
