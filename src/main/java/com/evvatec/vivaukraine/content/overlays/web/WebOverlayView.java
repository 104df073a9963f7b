/*
 * Loads the overlay's uri as an HtmlAsset through HtmlAssetView, using the overlay load priority.
 * It passes along the article's trusted flag, which FolioXmlReader sets only when the article's
 * trusted attribute is exactly "true". getData and getArticle return what the constructor was
 * given.
 */
package com.evvatec.vivaukraine.content.overlays.web;

import android.content.Context;

import com.evvatec.vivaukraine.content.HtmlAssetView;
import com.evvatec.vivaukraine.content.LoadPriority;
import com.evvatec.vivaukraine.content.overlays.IOverlayDataStore;
import com.evvatec.vivaukraine.content.overlays.IOverlayView;
import com.evvatec.vivaukraine.foliomodel.HtmlAsset;
import com.evvatec.vivaukraine.foliomodel.WebviewOverlay;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.ActivityLifecycleService;

/**
 * A web page within the article, at the overlay's bounds.
 */
public class WebOverlayView extends HtmlAssetView implements IOverlayView {
    private final Article _article;
    private final WebviewOverlay _overlay;

    public WebOverlayView(Context context, Article article, WebviewOverlay overlay, IOverlayDataStore dataStore,
                          ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        // The HtmlAsset is created on each construction from overlay.uri.
        super(context, new HtmlAsset(overlay.uri), LoadPriority.ContentType.OVERLAY, null, article.isTrustedContent(),
                signalFactory, activityLifecycleService);
        _article = article;
        _overlay = overlay;
    }

    @Override
    public WebviewOverlay getData() {
        return _overlay;
    }

    @Override
    public Article getArticle() {
        return _article;
    }
}
