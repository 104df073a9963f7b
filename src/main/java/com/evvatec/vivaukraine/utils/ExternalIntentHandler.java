/*
 * Opens URIs in whichever activity the system resolves for an ACTION_VIEW intent, after checking
 * that such an activity exists.
 */
package com.evvatec.vivaukraine.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

/**
 * Opens links in the applications of the device.
 */
public class ExternalIntentHandler {
    private final Context _context;

    @Inject
    public ExternalIntentHandler(Context context) {
        _context = context;
    }

    public boolean canHandleUri(Uri uri) {
        return view(uri).resolveActivity(_context.getPackageManager()) != null;
    }

    public void open(Uri uri) {
        // A URI that no activity can handle is silently ignored instead of causing
        // ActivityNotFoundException.
        if (canHandleUri(uri)) {
            // NEW_TASK is needed when the Context is not an activity, such as the application
            // context.
            _context.startActivity(view(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static Intent view(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
