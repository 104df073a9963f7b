package com.evvatec.vivaukraine.utils;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Base of the application's activities.
 */
public class DpsActivity extends Activity {

    /**
     * Views that handle a touch keep it from onTouchEvent; it gets every touch here, so that its
     * gestures see the whole of them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getWindow().superDispatchTouchEvent(event)) {
            onTouchEvent(event);
            return true;
        }
        return onTouchEvent(event);
    }
}
