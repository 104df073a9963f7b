package com.evvatec.vivaukraine.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes images into the bitmap pool.
 */
@Singleton
public class BitmapFactory {
    @Inject
    static BitmapPool _bitmapPool;

    @Inject
    public BitmapFactory() {}

    public Bitmap decode(File file) throws IOException {
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            throw new IOException("Can't decode " + file);
        }
        _bitmapPool.add(bitmap);
        return bitmap;
    }

    /**
     * @param recycle whether the bitmaps are recycled too, which only bitmaps that no view shows
     *                may be
     */
    public void releaseResources(boolean recycle) {
        _bitmapPool.clear(recycle);
    }
}
