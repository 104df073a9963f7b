package com.evvatec.vivaukraine.foliomodel;

import android.net.Uri;

/**
 * One page of a PDF file.
 */
public class PdfAsset extends Asset {
    public final int page;

    public PdfAsset(Uri uri, int page) {
        super(uri);
        this.page = page;
    }
}
