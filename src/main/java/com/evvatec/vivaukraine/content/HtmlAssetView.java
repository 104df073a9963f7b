/*
 * Web view tile for one HTML asset. When the content comes in view or near, the lifecycle delegate
 * loads the asset URL and marks the tile ready at once; the named anchor is added as the fragment
 * when there is one. Coming in view also resumes the page. An activity-paused handler, registered
 * in the constructor, pauses the page. On exiting far, that handler is removed, a blank page
 * replaces the asset and the tile is marked not ready, and only trusted content gets the reading
 * bridge.
 */
package com.evvatec.vivaukraine.content;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.content.delegates.IContentLifecycle;
import com.evvatec.vivaukraine.foliomodel.HtmlAsset;
import com.evvatec.vivaukraine.folioview.controller.WindowLocation;
import com.evvatec.vivaukraine.jsapi.ReadingApiMediator;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.ActivityLifecycleService;
import com.evvatec.vivaukraine.web.WebViewUtils;

/**
 * An HTML tile: a web view on the asset, scrolled to the article's named anchor. Trusted content
 * gets the reading bridge. Its page is paused while the activity is.
 */
public class HtmlAssetView extends WebView implements IContent {
    private final HtmlAsset _asset;
    private final String _namedAnchor;
    private final ContentLifecycleDelegate _lifecycleDelegate;
    /**
     * Kept in a field so the same instance can be removed from the signal on exit.
     */
    private final Signal.Handler<Activity> _activityPausedHandler = new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
            onPause();
        }
    };

    public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String namedAnchor,
                         boolean trustedContent, SignalFactory signalFactory, final ActivityLifecycleService activityLifecycleService) {
        super(context);
        _asset = asset;
        _namedAnchor = namedAnchor;
        // Keeps links followed in the page inside this web view.
        setWebViewClient(new WebViewClient());
        if (trustedContent) {
            WebViewUtils.addBridge(this, new ReadingApiMediator(this));
        }
        _lifecycleDelegate = new ContentLifecycleDelegate(this, contentType, signalFactory) {
            @Override
            public void onInView() {
                super.onInView();
                load();
                // Undoes the pause from the activity signal, so the page runs again once it is in
                // view.
                onResume();
            }

            @Override
            public void onNear(int startOffset, WindowLocation location) {
                super.onNear(startOffset, location);
                load();
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                activityLifecycleService.getActivityPausedSignal().remove(_activityPausedHandler);
                // Replacing the page with a blank one stops what the asset's page was running.
                loadUrl("about:blank");
                setReadyState(IContentLifecycle.ReadyState.NOT_READY);
            }
        };
        // Registered once, here; only exiting far removes it.
        activityLifecycleService.getActivityPausedSignal().add(_activityPausedHandler);
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    @Override
    public HtmlAssetView getView() {
        return this;
    }

    /**
     * The web view draws the page as it loads, so the tile is ready once it is asked to.
     */
    private void load() {
        if (_lifecycleDelegate.getReadyState() != IContentLifecycle.ReadyState.READY) {
            // Example: an asset page.html with anchor s2 loads page.html#s2, and a null anchor
            // loads the bare URI.
            loadUrl(_namedAnchor == null ? _asset.uri.toString() : _asset.uri + "#" + _namedAnchor);
            _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
        }
    }
}
