package com.evvatec.vivaukraine.library.preview;

import android.widget.ImageView;

import com.evvatec.vivaukraine.model.Folio;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

/**
 * Loads folio previews from the server into views, through the image loader's disc cache.
 */
public class FolioPreviewProvider {
    private final ImageLoader _imageLoader;

    @Inject
    public FolioPreviewProvider(ImageLoader imageLoader) {
        _imageLoader = imageLoader;
    }

    public void loadPreview(Folio folio, ImageView imageView) {
        _imageLoader.displayImage(folio.getPreviewUrl(), imageView);
    }
}
