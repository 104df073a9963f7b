package com.evvatec.vivaukraine.foliomodel;

import android.net.Uri;

/**
 * Opens a link: navto://articleId[#anchor] is an article of the folio, anything else opens
 * outside the reader.
 */
public class OpenLinkAction {
    public final Uri uri;
    public final boolean requestNavigationConfirmation;
    public final boolean openInApplication;

    public OpenLinkAction(Uri uri, boolean requestNavigationConfirmation, boolean openInApplication) {
        this.uri = uri;
        this.requestNavigationConfirmation = requestNavigationConfirmation;
        this.openInApplication = openInApplication;
    }
}
