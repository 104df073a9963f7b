/*
 * Opens files for reading through an injectable instance rather than through a direct constructor
 * call.
 */
package com.evvatec.vivaukraine.utils.factories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;

public class StreamFactory {

    @Inject
    public StreamFactory() {}

    public InputStream createFileInputStream(File file) throws FileNotFoundException {
        // Throws FileNotFoundException for a missing or unreadable file; the caller owns the
        // stream and must close it.
        return new FileInputStream(file);
    }
}
