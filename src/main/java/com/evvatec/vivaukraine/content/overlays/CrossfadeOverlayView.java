/*
 * Adapts CrossfadeView, which receives the thumbnail, normal and viewport layers and the fade
 * duration, to the overlay interface by keeping the article and the overlay data. The lifecycle
 * delegate it supplies is its only change in behaviour.
 */
package com.evvatec.vivaukraine.content.overlays;

import android.content.Context;

import com.evvatec.vivaukraine.content.CrossfadeView;
import com.evvatec.vivaukraine.content.LoadPriority;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.foliomodel.ImageOverlay;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.signal.SignalFactory;

/**
 * The layers of an image overlay: a thumbnail until the image is ready, and a PDF's viewport.
 */
public class CrossfadeOverlayView extends CrossfadeView implements IOverlayView {
    private final Article _article;
    private final ImageOverlay _overlay;

    public CrossfadeOverlayView(Context context, LoadPriority.ContentType contentType, ImageOverlayView thumbnail, ImageOverlayView normal,
                                ImageOverlayView viewport, SignalFactory signalFactory, Article article, ImageOverlay overlay, int fadeDuration) {
        super(context, contentType, thumbnail, normal, viewport, signalFactory, fadeDuration);
        _article = article;
        _overlay = overlay;
    }

    @Override
    protected ContentLifecycleDelegate createLifecycleDelegate(LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        // Overrides the base class's delegate factory method with an OverlayLifecycleDelegate that
        // has no binding service.
        return new OverlayLifecycleDelegate(this, null, signalFactory);
    }

    @Override
    public ImageOverlay getData() {
        return _overlay;
    }

    @Override
    public Article getArticle() {
        return _article;
    }
}
