package com.evvatec.vivaukraine.pdf;

import javax.inject.Inject;

/**
 * The PDF library; PdfManager renders the pages.
 */
public class MuPdfLibrary {
    @Inject
    static PdfManager _pdfManager;
}
