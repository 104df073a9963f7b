/*
 * Renders single PDF pages to white-backed bitmaps with Android's PdfRenderer, keeping one open
 * renderer per file so later pages of that file reuse it. Both methods lock the instance, so the
 * cache and its renderers are used by one thread at a time. After close empties the cache, a later
 * renderPage reopens files as needed.
 */
package com.evvatec.vivaukraine.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Renders the pages of PDF files, keeping each file open until close.
 */
@Singleton
public class PdfManager {
    private final Map<File, PdfRenderer> _documents = new HashMap<File, PdfRenderer>();

    @Inject
    public PdfManager() {}

    /**
     * @param scale the bitmap's size in pixels per point of the page
     */
    public synchronized Bitmap renderPage(File file, int pageIndex, float scale) throws IOException {
        PdfRenderer document = _documents.get(file);
        if (document == null) {
            document = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            _documents.put(file, document);
        }
        // Try-with-resources closes the page before returning, because a PdfRenderer allows only
        // one open page at a time.
        try (PdfRenderer.Page page = document.openPage(pageIndex)) {
            // A 612 by 792 point page at scale 2 gives a 1224 by 1584 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.round(page.getWidth() * scale), Math.round(page.getHeight() * scale), Bitmap.Config.ARGB_8888);
            // Filled white first because render leaves the page background transparent.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    public synchronized void close() {
        for (PdfRenderer document : _documents.values()) {
            document.close();
        }
        _documents.clear();
    }
}
