/*
 * Wraps an article's content in a scroll view and builds the content controller lazily. The
 * constructor subscribes to the article's change signal and tries showContent once. Each later
 * change posts showContent to the UI thread. showContent builds the content only when the article
 * is parsed and nothing has been built yet. The last distance set is stored, so content built late
 * starts with it, and onExitFar unsubscribes and passes the exit on to the content, if there is
 * any.
 */
package com.evvatec.vivaukraine.folioview.controller;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.PropertyChange;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * One article's page: it scrolls the article's content, which it builds once the article is
 * parsed.
 */
public class ArticleViewController {
    @Inject
    ThreadUtils _threadUtils;

    private final Context _context;
    private final Article _article;
    private final ScrollView _view;
    private ArticleContentViewController _contentController;
    private int _distance;

    /**
     * View work must happen on the UI thread, so showContent is posted there from whatever thread
     * dispatches the change.
     */
    private final Signal.Handler<List<PropertyChange<Article>>> _articleChangedHandler = new Signal.Handler<List<PropertyChange<Article>>>() {
        @Override
        public void onDispatch(List<PropertyChange<Article>> changes) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showContent();
                }
            });
        }
    };

    public ArticleViewController(Context context, Article article) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _context = context;
        _article = article;
        _view = new ScrollView(context);
        article.getChangedSignal().add(_articleChangedHandler);
        showContent();
    }

    public View getView() {
        return _view;
    }

    /**
     * @param distance how many articles the page is after the one in focus (before it, if less
     *                 than zero)
     */
    public void setDistance(int distance) {
        _distance = distance;
        // Only the page in focus is visible; the other kept pages stay laid out but invisible.
        _view.setVisibility(distance == 0 ? View.VISIBLE : View.INVISIBLE);
        // Null until the article is parsed; showContent replays _distance once it builds the
        // content.
        if (_contentController != null) {
            _contentController.setDistance(distance);
        }
    }

    public void onExitFar() {
        // Unsubscribing stops changes dispatched after this from building content for a page being
        // dropped.
        _article.getChangedSignal().remove(_articleChangedHandler);
        if (_contentController != null) {
            _contentController.onExitFar();
        }
    }

    private void showContent() {
        // The null check stops a second build when the article changes again, and content is built
        // from a parsed article only.
        if (_contentController == null && _article.isParsed()) {
            _contentController = new ArticleContentViewController(_context, _article);
            _view.addView(_contentController.getView());
            // Applies the distance set before the content existed, or the default 0 if none was
            // set.
            _contentController.setDistance(_distance);
        }
    }
}
