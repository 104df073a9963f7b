/*
 * Turns an asset into a Renderer that produces a Bitmap only when render is called. PDF assets go
 * to the PdfManager for their page, and any other asset is decoded from the file at its URI path,
 * so building a renderer reads nothing. releaseResources closes the shared PdfManager that every
 * PDF renderer uses.
 */
package com.evvatec.vivaukraine.content;

import android.graphics.Bitmap;

import com.evvatec.vivaukraine.foliomodel.Asset;
import com.evvatec.vivaukraine.foliomodel.PdfAsset;
import com.evvatec.vivaukraine.image.BitmapFactory;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.pdf.PdfManager;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the renderers that draw assets: images are decoded, PDF pages rendered.
 */
@Singleton
public class RendererFactory {

    public interface Renderer {
        Bitmap render() throws IOException;
    }

    /**
     * Viewport layers are rendered at this multiple of the page's size, for detail when zoomed.
     */
    private static final float VIEWPORT_SCALE = 2f;

    private final BitmapFactory _bitmapFactory;
    private final PdfManager _pdfManager;

    @Inject
    public RendererFactory(BitmapFactory bitmapFactory, PdfManager pdfManager) {
        _bitmapFactory = bitmapFactory;
        _pdfManager = pdfManager;
    }

    public Renderer rendererForAsset(Article article, final Asset asset) {
        if (asset instanceof PdfAsset) {
            // Goes through the PDF path with viewport false, so a page reached this way is drawn
            // at scale 1.
            return rendererForPdfAsset(article, (PdfAsset) asset, false, false);
        }
        return new Renderer() {
            @Override
            public Bitmap render() throws IOException {
                return _bitmapFactory.decode(new File(asset.uri.getPath()));
            }
        };
    }

    public Renderer rendererForPdfAsset(Article article, final PdfAsset asset, boolean overlay, final boolean viewport) {
        return new Renderer() {
            @Override
            public Bitmap render() throws IOException {
                // The scale argument is 2 for viewport layers and 1 otherwise; neither the overlay
                // flag nor the article has any part in the result.
                return _pdfManager.renderPage(new File(asset.uri.getPath()), asset.page, viewport ? VIEWPORT_SCALE : 1f);
            }
        };
    }

    public void releaseResources() {
        _pdfManager.close();
    }
}
