/*
 * Lists the orientations a folio supports; FolioXmlReader uses BOTH when the attribute is missing.
 */
package com.evvatec.vivaukraine.foliomodel;

public enum SupportedOrientations {
    NONE,
    PORTRAIT_ONLY,
    LANDSCAPE_ONLY,
    BOTH
}
