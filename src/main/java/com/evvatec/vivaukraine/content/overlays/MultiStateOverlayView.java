/*
 * Builds one StateView per state of the overlay and stacks them at full size in this frame.
 * showState makes exactly one of them visible, stores its index in the data store under "<overlay
 * id>/state" and reports it to the tracker. The constructor reads that stored index back, so a
 * rebuilt page shows the same state. A tap or the slideshow task moves one state forward and wraps
 * around. The lifecycle delegate posts the task on auto start and cancels it on unfocus.
 */
package com.evvatec.vivaukraine.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.analytics.TrackerService;
import com.evvatec.vivaukraine.analytics.overlays.OverlayTracker;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.content.overlays.binding.OverlayBindingActionService;
import com.evvatec.vivaukraine.foliomodel.MultiStateOverlay;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.ActivityLifecycleService;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows one state of the overlay at a time; a tap shows the next. Started, it plays its states as
 * a slideshow until it leaves view. The state shown is kept in the page's data store.
 */
public class MultiStateOverlayView extends FrameLayout implements IOverlayView {

    /**
     * Creates the task that plays a view's states as a slideshow.
     */
    public static class PlaySlideshowTaskFactory {
        public PlaySlideshowTaskFactory() {}

        /**
         * The returned Runnable shows the next state and then posts itself again after interval
         * milliseconds. It keeps cycling until something cancels that same instance through
         * ThreadUtils.
         */
        public Runnable createTask(final MultiStateOverlayView view, final ThreadUtils threadUtils) {
            return new Runnable() {
                @Override
                public void run() {
                    // The nested class can read the outer class's private _stateIndex directly.
                    // showState takes care of wrapping past the last state.
                    view.showState(view._stateIndex + 1);
                    threadUtils.postOnUiThread(this, view._overlay.interval, true);
                }
            };
        }
    }

    @Inject
    BackgroundExecutor _executor;
    @Inject
    TrackerService _trackerService;

    private final Article _article;
    private final MultiStateOverlay _overlay;
    private final IOverlayDataStore _dataStore;
    private final ThreadUtils _threadUtils;
    private final OverlayTracker _tracker;
    private final List<StateView> _stateViews = new ArrayList<StateView>();
    private final OverlayLifecycleDelegate _lifecycleDelegate;
    private final Runnable _slideshowTask;
    /**
     * Once showState has run with at least one state, this lies in 0..size-1. With no states it
     * stays 0.
     */
    private int _stateIndex;

    public MultiStateOverlayView(Article article, MultiStateOverlay overlay, IOverlayDataStore dataStore, Context context,
                                 Orientation orientation, OverlayFactory overlayFactory, ActivityLifecycleService activityLifecycleService,
                                 PlaySlideshowTaskFactory slideshowTaskFactory, SignalFactory signalFactory, ThreadUtils threadUtils,
                                 OverlayBindingActionService bindingService) {
        super(context);
        // Injection has to come first, because _trackerService is read for the tracker and
        // _executor for the delegate just below; both fields are null until then.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _article = article;
        _overlay = overlay;
        _dataStore = dataStore;
        _threadUtils = threadUtils;
        _tracker = new OverlayTracker(_trackerService, article, overlay);
        // The delegate's overrides and the click listener post and cancel this one Runnable
        // instance, so a cancel stops the task that was actually posted.
        _slideshowTask = slideshowTaskFactory.createTask(this, threadUtils);
        _lifecycleDelegate = new OverlayLifecycleDelegate(this, bindingService, overlay.autoStart, overlay.autoStartDelay,
                _executor, activityLifecycleService, signalFactory) {
            @Override
            public void onAutoStart() {
                // The first change of state comes one interval after auto start, not at once.
                _threadUtils.postOnUiThread(_slideshowTask, _overlay.interval, true);
            }

            @Override
            public void onUnfocus() {
                super.onUnfocus();
                // Leaving focus stops the slideshow. Nothing here restarts it except another auto
                // start.
                _threadUtils.cancel(_slideshowTask);
            }
        };
        // State views are added in the order of overlay.states. That keeps index i of _stateViews
        // and of overlay.states on the same state, which showState relies on to track the right
        // state id.
        for (MultiStateOverlay.State state : overlay.states) {
            StateView stateView = overlayFactory.createStateView(context, article, state, dataStore, orientation, _tracker);
            _stateViews.add(stateView);
            addView(stateView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            _lifecycleDelegate.addChild(stateView, true);
        }
        // Only an Integer counts. A missing key or a value of any other type starts the overlay at
        // state 0.
        Object stateIndex = dataStore.get(overlay.id + "/state");
        showState(stateIndex instanceof Integer ? (Integer) stateIndex : 0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap stops the slideshow, so the state the user chose isn't replaced one
                // interval later.
                _threadUtils.cancel(_slideshowTask);
                showState(_stateIndex + 1);
            }
        });
    }

    void showState(int index) {
        // With no states nothing is shown, stored or tracked, and the modulo below never divides
        // by zero.
        if (_stateViews.isEmpty()) {
            return;
        }
        // Wraps the index around, e.g. with 3 states, index 3 becomes 0 and a stored 5 becomes 2.
        _stateIndex = index % _stateViews.size();
        for (int i = 0; i < _stateViews.size(); i++) {
            // INVISIBLE rather than GONE keeps the hidden states laid out at full size.
            _stateViews.get(i).setVisibility(i == _stateIndex ? VISIBLE : INVISIBLE);
        }
        _dataStore.put(_overlay.id + "/state", _stateIndex);
        _tracker.track("state " + _overlay.states.get(_stateIndex).id);
    }

    @Override
    public MultiStateOverlay getData() {
        return _overlay;
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public MultiStateOverlayView getView() {
        return this;
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
