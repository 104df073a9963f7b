package com.evvatec.vivaukraine.image;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The bitmaps that the reader has decoded, to be let go of together.
 */
@Singleton
public class BitmapPool {
    private final List<Bitmap> _bitmaps = new ArrayList<Bitmap>();

    @Inject
    public BitmapPool() {}

    public synchronized void add(Bitmap bitmap) {
        _bitmaps.add(bitmap);
    }

    public synchronized void clear(boolean recycle) {
        if (recycle) {
            for (Bitmap bitmap : _bitmaps) {
                bitmap.recycle();
            }
        }
        _bitmaps.clear();
    }
}
