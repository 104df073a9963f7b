/*
 * Keeps an ArticleViewController for each article within KEPT_DISTANCE of the focused index, all
 * stacked in one frame inside the drawer layout next to the table of contents. The constructor
 * shows the folio's saved focus index. After that, each index fired on the navigation controller's
 * position signal is posted to the UI thread and passed to showArticle. showArticle drops the
 * controllers that fall out of range and creates or updates the rest. onDestroy must be called to
 * unsubscribe and release every kept page.
 */
package com.evvatec.vivaukraine.folioview.controller;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.folioview.toc.TocListAdapter;
import com.evvatec.vivaukraine.folioview.toc.TocListView;
import com.evvatec.vivaukraine.folioview.view.FolioDrawerLayout;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The folio's view: the article in focus, with the articles up to two away kept ready beside it,
 * and the table of contents in a drawer.
 */
public class FolioViewController {
    /**
     * Pages up to this many articles either side of focus stay built; with 2, at most five are
     * kept.
     */
    private static final int KEPT_DISTANCE = 2;

    @Inject
    NavigationController _navigationController;
    @Inject
    ThreadUtils _threadUtils;

    private final Activity _activity;
    private final Folio _folio;
    private final FrameLayout _pages;
    private final FolioDrawerLayout _view;
    /**
     * Keyed by article index, holding only indices within KEPT_DISTANCE of the last index shown.
     */
    private final Map<Integer, ArticleViewController> _articleControllers = new HashMap<Integer, ArticleViewController>();

    private final Signal.Handler<Integer> _positionChangedHandler = new Signal.Handler<Integer>() {
        @Override
        public void onDispatch(final Integer index) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showArticle(index);
                }
            });
        }
    };

    public FolioViewController(Activity activity, Folio folio) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _activity = activity;
        _folio = folio;
        _pages = new FrameLayout(activity);
        TocListView toc = new TocListView(activity);
        toc.setAdapter(new TocListAdapter(folio.getArticles()));
        toc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // _view is assigned below, but this runs only on a click, after construction has
                // finished.
                _view.closeDrawer(Gravity.LEFT);
                // true saves the position being left, so the reader can go back to it.
                _navigationController.goToArticle(position, true);
            }
        });
        _view = new FolioDrawerLayout(activity, _pages, toc);
        _navigationController.getPositionChangedSignal().add(_positionChangedHandler);
        showArticle(folio.getScrollPosition().getFocusIndex());
    }

    public View getView() {
        return _view;
    }

    private void showArticle(int index) {
        // Entries more than KEPT_DISTANCE from the new index exit far, leave the frame and are
        // removed through the iterator, since removing from the map directly mid-loop would throw.
        // Moving from 5 to 8 drops 3, 4 and 5.
        for (Iterator<Map.Entry<Integer, ArticleViewController>> iterator = _articleControllers.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, ArticleViewController> entry = iterator.next();
            if (Math.abs(entry.getKey() - index) > KEPT_DISTANCE) {
                entry.getValue().onExitFar();
                _pages.removeView(entry.getValue().getView());
                iterator.remove();
            }
        }
        List<Article> articles = _folio.getArticles();
        // The range is clamped to the folio: for index 1 in a three-article folio, i runs from 0
        // to 2. An empty folio makes the loop run no times.
        for (int i = Math.max(0, index - KEPT_DISTANCE); i <= Math.min(articles.size() - 1, index + KEPT_DISTANCE); i++) {
            ArticleViewController controller = _articleControllers.get(i);
            if (controller == null) {
                controller = new ArticleViewController(_activity, articles.get(i));
                _articleControllers.put(i, controller);
                _pages.addView(controller.getView());
            }
            // Every kept page gets its signed distance, so the focused one becomes visible and the
            // others are hidden as near or far.
            controller.setDistance(i - index);
        }
    }

    public void onDestroy() {
        _navigationController.getPositionChangedSignal().remove(_positionChangedHandler);
        // Each page unsubscribes from its article and releases its content.
        for (ArticleViewController controller : _articleControllers.values()) {
            controller.onExitFar();
        }
        _articleControllers.clear();
    }
}
