/*
 * Wraps a single AssetView that fills the frame and renders through the given Renderer. That
 * AssetView is added as a readiness child, so this layer reports ready when the asset does and
 * passes every lifecycle call down to it. CrossfadeOverlayView takes several of these layers
 * together as its thumbnail, normal and viewport.
 */
package com.evvatec.vivaukraine.content.overlays;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvatec.vivaukraine.content.AssetView;
import com.evvatec.vivaukraine.content.LoadPriority;
import com.evvatec.vivaukraine.content.RendererFactory;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.foliomodel.Asset;
import com.evvatec.vivaukraine.foliomodel.ImageOverlay;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.signal.SignalFactory;

/**
 * One image layer of an image overlay.
 */
public class ImageOverlayView extends FrameLayout implements IOverlayView {
    private final Article _article;
    private final ImageOverlay _overlay;
    private final OverlayLifecycleDelegate _lifecycleDelegate;

    /**
     * @param isRaster whether the image is stretched to the overlay's bounds, as raster images are;
     *                 rendered PDF pages keep their proportions
     */
    public ImageOverlayView(Context context, Article article, ImageOverlay overlay, Asset asset, Orientation orientation,
                            RendererFactory.Renderer renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory, boolean isRaster) {
        super(context);
        _article = article;
        _overlay = overlay;
        AssetView assetView = new AssetView(context, asset, renderer, contentType, signalFactory);
        // FIT_XY stretches the image to the bounds and may distort it; FIT_CENTER keeps the aspect
        // ratio and can leave empty bands.
        assetView.setScaleType(isRaster ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
        addView(assetView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Created after the AssetView exists, so the child can be registered at once.
        _lifecycleDelegate = new OverlayLifecycleDelegate(this, null, signalFactory);
        // Counting for readiness registers the child handler and computes the state right away, so
        // the layer takes the asset's current state immediately.
        _lifecycleDelegate.addChild(assetView, true);
    }

    @Override
    public ImageOverlay getData() {
        return _overlay;
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public ImageOverlayView getView() {
        return this;
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
