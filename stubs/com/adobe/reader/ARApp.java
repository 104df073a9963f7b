package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

/**
 * Stand-in for the PDF reader library's application class, outside code that no registry serves.
 * The application only injects its context.
 */
public class ARApp {
    @Inject
    static Context _context;
}
