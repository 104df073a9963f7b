/*
 * Puts one AssetView inside a HorizontalScrollView, so the image can be scrolled sideways within
 * the overlay's bounds. The renderer comes from the injected RendererFactory, which decodes the
 * asset or renders its PDF page at scale 1. Readiness follows the AssetView, the only readiness
 * child.
 */
package com.evvatec.vivaukraine.content.overlays;

import android.content.Context;
import android.widget.HorizontalScrollView;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.content.AssetView;
import com.evvatec.vivaukraine.content.LoadPriority;
import com.evvatec.vivaukraine.content.RendererFactory;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.foliomodel.ImagePanOverlay;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.signal.SignalFactory;

import javax.inject.Inject;

/**
 * An image that pans from side to side within the overlay's bounds.
 */
public class ImagePanOverlayView extends HorizontalScrollView implements IOverlayView {
    @Inject
    RendererFactory _rendererFactory;

    private final Article _article;
    private final ImagePanOverlay _overlay;
    private final OverlayLifecycleDelegate _lifecycleDelegate;

    public ImagePanOverlayView(Context context, Article article, ImagePanOverlay overlay, Orientation orientation, SignalFactory signalFactory) {
        super(context);
        // Injection must come first, because _rendererFactory is used a few lines below.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _article = article;
        _overlay = overlay;
        AssetView assetView = new AssetView(context, overlay.asset, _rendererFactory.rendererForAsset(article, overlay.asset),
                LoadPriority.ContentType.OVERLAY, signalFactory);
        addView(assetView);
        _lifecycleDelegate = new OverlayLifecycleDelegate(this, null, signalFactory);
        // As a readiness child, the asset decides this overlay's ready state, and every lifecycle
        // call reaches the asset.
        _lifecycleDelegate.addChild(assetView, true);
    }

    @Override
    public ImagePanOverlay getData() {
        return _overlay;
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public ImagePanOverlayView getView() {
        return this;
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
