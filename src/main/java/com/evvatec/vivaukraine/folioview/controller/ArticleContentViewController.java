/*
 * Builds one article's view from the content and overlay factories, then drives every piece it
 * built through the page lifecycle. The constructor stacks each tile's view in a vertical linear
 * layout. It lays each overlay over the tiles in a frame layout, at its bounds for the orientation
 * read at build time. Pieces a factory returns null for are skipped. Only the tile pieces go to
 * the ready handler, with this controller as its listener; setDistance and onExitFar forward
 * position changes to every tile and overlay delegate.
 */
package com.evvatec.vivaukraine.folioview.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.content.ContentFactory;
import com.evvatec.vivaukraine.content.ContentReadyHandler;
import com.evvatec.vivaukraine.content.IContent;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.content.delegates.IContentLifecycle;
import com.evvatec.vivaukraine.content.overlays.IOverlayDataStore;
import com.evvatec.vivaukraine.content.overlays.IOverlayView;
import com.evvatec.vivaukraine.content.overlays.OverlayFactory;
import com.evvatec.vivaukraine.foliomodel.Overlay;
import com.evvatec.vivaukraine.foliomodel.Tile;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.utils.DeviceUtils;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * An article's content: its tiles, top to bottom, and its overlays at their bounds. It shows once
 * its tiles are ready to preview, and passes the page's lifecycle on to every piece.
 */
public class ArticleContentViewController implements ContentReadyHandler.ContentReadyListener {
    @Inject
    ContentFactory _contentFactory;
    @Inject
    OverlayFactory _overlayFactory;
    @Inject
    FolioViewUtils _folioViewUtils;
    @Inject
    DeviceUtils _deviceUtils;
    @Inject
    ThreadUtils _threadUtils;

    private final FrameLayout _view;
    private final List<IContent> _contents = new ArrayList<IContent>();
    private final ContentReadyHandler _contentReadyHandler;

    public ArticleContentViewController(Context context, Article article) {
        // Injection must run first, because the factories and utilities used below are null until
        // it does.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _view = new FrameLayout(context);
        // Starts hidden so nothing shows before the tiles are ready; onShowContent makes it
        // visible.
        _view.setVisibility(View.INVISIBLE);
        LinearLayout tiles = new LinearLayout(context);
        tiles.setOrientation(LinearLayout.VERTICAL);
        // Tiles go in first, so overlays added to the same frame later draw above them.
        _view.addView(tiles);
        // Kept apart from _contents so the ready handler below waits on tiles only, not overlays.
        List<IContent> tileContents = new ArrayList<IContent>();
        for (Tile tile : article.getTiles()) {
            IContent content = _contentFactory.contentForTile(article, tile, context);
            if (content != null) {
                tiles.addView(content.getView());
                tileContents.add(content);
            }
        }
        _contents.addAll(tileContents);
        // Read once, so overlays are placed for the orientation at build time.
        Orientation orientation = _deviceUtils.getCurrentOrientation();
        // One store shared by every overlay of this article, so a value one overlay puts can be
        // read by another; a missing key reads as null.
        IOverlayDataStore dataStore = new IOverlayDataStore() {
            private final Map<String, Object> _values = new HashMap<String, Object>();

            @Override
            public Object get(String key) {
                return _values.get(key);
            }

            @Override
            public void put(String key, Object value) {
                _values.put(key, value);
            }
        };
        for (Overlay overlay : article.getOverlays()) {
            IOverlayView content = _overlayFactory.contentForOverlay(context, article, overlay, dataStore, orientation);
            if (content != null) {
                // The layout params size the overlay and offset it to its bounds for that
                // orientation.
                _view.addView(content.getView(), _folioViewUtils.getLayoutParams(overlay, orientation));
                _contents.add(content);
            }
        }
        // Tracks only the tile contents, against PREVIEW_READY, and reports to this controller's
        // show and hide callbacks.
        _contentReadyHandler = new ContentReadyHandler(article, tileContents, this, IContentLifecycle.ReadyState.PREVIEW_READY, _threadUtils);
    }

    public View getView() {
        return _view;
    }

    @Override
    public void onShowContent(Object key) {
        _view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideContent(Object key) {
        _view.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps the page's distance from focus onto each piece's lifecycle. At 0 a piece goes into view
     * and focus. At ±1 it is unfocused and marked near, and at any larger distance it is unfocused
     * and marked far, on the side given by the sign. For example, -2 sends onUnfocus, then
     * onFar(2, BEFORE).
     */
    public void setDistance(int distance) {
        WindowLocation location = distance < 0 ? WindowLocation.BEFORE : WindowLocation.AFTER;
        for (IContent content : _contents) {
            ContentLifecycleDelegate delegate = content.getLifecycleDelegate();
            if (distance == 0) {
                delegate.onInView();
                delegate.onFocus();
            } else {
                delegate.onUnfocus();
                if (Math.abs(distance) == 1) {
                    delegate.onNear(Math.abs(distance), location);
                } else {
                    delegate.onFar(Math.abs(distance), location);
                }
            }
        }
    }

    /**
     * Disables the ready handler, then unfocuses each piece before telling it that it has left the
     * kept range.
     */
    public void onExitFar() {
        _contentReadyHandler.setEnabled(false);
        for (IContent content : _contents) {
            content.getLifecycleDelegate().onUnfocus();
            content.getLifecycleDelegate().onExitFar();
        }
    }
}
