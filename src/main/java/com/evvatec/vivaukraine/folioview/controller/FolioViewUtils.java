package com.evvatec.vivaukraine.folioview.controller;

import android.graphics.Rect;
import android.widget.FrameLayout;

import com.evvatec.vivaukraine.foliomodel.Overlay;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.utils.DeviceUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewUtils {
    @Inject
    static DeviceUtils _deviceUtils;

    @Inject
    public FolioViewUtils() {}

    /**
     * @param orientation the orientation shown, or null for the device's
     * @return the layout that places the overlay at its bounds for the orientation
     */
    public FrameLayout.LayoutParams getLayoutParams(Overlay overlay, Orientation orientation) {
        if (orientation == null) {
            orientation = _deviceUtils.getCurrentOrientation();
        }
        Rect bounds = orientation == Orientation.LANDSCAPE && overlay.landscapeBounds != null ? overlay.landscapeBounds : overlay.portraitBounds;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bounds.width(), bounds.height());
        params.leftMargin = bounds.left;
        params.topMargin = bounds.top;
        return params;
    }
}
