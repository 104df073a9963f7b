package com.evvatec.vivaukraine.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * The files that the application ships in its assets.
 */
public class AssetUtils {
    public static final String ENTITLEMENT_BANNER = "entitlement_banner.png";

    private final Context _context;

    @Inject
    public AssetUtils(Context context) {
        _context = context;
    }

    /**
     * @return whether the entitlement banner's image is shipped
     */
    public boolean evaluateBannerAvailability() {
        try (InputStream stream = _context.getAssets().open(ENTITLEMENT_BANNER)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
