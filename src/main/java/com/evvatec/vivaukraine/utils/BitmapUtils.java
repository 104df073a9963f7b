/*
 * Decodes a folio asset's image by turning its URI path into a file and passing that file to the
 * application's BitmapFactory.
 */
package com.evvatec.vivaukraine.utils;

import android.graphics.Bitmap;

import com.evvatec.vivaukraine.foliomodel.Asset;
import com.evvatec.vivaukraine.image.BitmapFactory;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

public class BitmapUtils {
    private final BitmapFactory _bitmapFactory;

    @Inject
    public BitmapUtils(BitmapFactory bitmapFactory) {
        _bitmapFactory = bitmapFactory;
    }

    /**
     * @return the asset's image, or null when there is no asset
     */
    public Bitmap decode(Asset asset) throws IOException {
        // Only the URI's path is used, and its scheme and authority are ignored, so only
        // local-file URIs reach the intended file.
        return asset == null ? null : _bitmapFactory.decode(new File(asset.uri.getPath()));
    }
}
