/*
 * Wraps an Android GestureDetector around the injected listener; onTouchEvent passes each event
 * through and returns whether the detector consumed it.
 */
package com.evvatec.vivaukraine.folioview.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;

/**
 * Recognizes the reader's gestures for the shared gesture listener.
 */
public class FolioViewGestureDetector {
    private final GestureDetector _gestureDetector;

    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
        _gestureDetector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return _gestureDetector.onTouchEvent(event);
    }
}
