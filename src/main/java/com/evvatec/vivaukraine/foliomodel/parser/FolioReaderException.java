package com.evvatec.vivaukraine.foliomodel.parser;

/**
 * A Folio.xml that can't be read.
 */
public class FolioReaderException extends Exception {
    public FolioReaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
