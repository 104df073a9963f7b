/*
 * Puts the overlay's asset in a single AssetView inside a ScrollView, so content taller than the
 * overlay's bounds scrolls vertically. The renderer comes from the injected RendererFactory. The
 * AssetView is registered as the only child of this view's lifecycle delegate.
 */
package com.evvatec.vivaukraine.content.overlays;

import android.content.Context;
import android.widget.ScrollView;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.content.AssetView;
import com.evvatec.vivaukraine.content.LoadPriority;
import com.evvatec.vivaukraine.content.RendererFactory;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.foliomodel.ScrollableFrameOverlay;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.signal.SignalFactory;

import javax.inject.Inject;

/**
 * An image that scrolls up and down within the overlay's bounds.
 */
public class ScrollableFrameOverlayView extends ScrollView implements IOverlayView {
    @Inject
    RendererFactory _rendererFactory;

    private final Article _article;
    private final ScrollableFrameOverlay _overlay;
    private final OverlayLifecycleDelegate _lifecycleDelegate;

    public ScrollableFrameOverlayView(Context context, Article article, ScrollableFrameOverlay overlay, Orientation orientation, SignalFactory signalFactory) {
        super(context);
        // _rendererFactory is null until injection, and it is used on the next statement.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _article = article;
        _overlay = overlay;
        AssetView assetView = new AssetView(context, overlay.asset, _rendererFactory.rendererForAsset(article, overlay.asset),
                LoadPriority.ContentType.OVERLAY, signalFactory);
        // A ScrollView accepts only one direct child, so the AssetView is the whole content.
        addView(assetView);
        // Uses the delegate's shorter constructor: no binding service and no auto start settings
        // are passed.
        _lifecycleDelegate = new OverlayLifecycleDelegate(this, null, signalFactory);
        _lifecycleDelegate.addChild(assetView, true);
    }

    @Override
    public ScrollableFrameOverlay getData() {
        return _overlay;
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public ScrollableFrameOverlayView getView() {
        return this;
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
