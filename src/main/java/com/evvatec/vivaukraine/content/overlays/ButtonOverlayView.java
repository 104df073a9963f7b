/*
 * Builds a StateListDrawable from the up and down assets that match the orientation, decoding both
 * while the view is constructed, and marks the view READY at once. A click records a "click" event
 * through an OverlayTracker and then tells the binding service, so that the overlay's click
 * bindings run. The bitmaps are not loaded or freed through the lifecycle; they stay with the
 * view.
 */
package com.evvatec.vivaukraine.content.overlays;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.analytics.TrackerService;
import com.evvatec.vivaukraine.analytics.overlays.OverlayTracker;
import com.evvatec.vivaukraine.content.RendererFactory;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.content.delegates.IContentLifecycle;
import com.evvatec.vivaukraine.content.overlays.binding.OverlayBindingActionService;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.foliomodel.Asset;
import com.evvatec.vivaukraine.foliomodel.ButtonOverlay;
import com.evvatec.vivaukraine.foliomodel.OnEventOverlayBinding;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.BitmapUtils;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import java.io.IOException;

import javax.inject.Inject;

/**
 * A button: its up image, and its down image while pressed. A click runs its bindings.
 */
public class ButtonOverlayView extends ImageView implements IOverlayView {
    @Inject
    TrackerService _trackerService;

    private final Article _article;
    private final ButtonOverlay _overlay;
    private final OverlayLifecycleDelegate _lifecycleDelegate;
    private final OverlayTracker _tracker;

    public ButtonOverlayView(final Article article, final ButtonOverlay overlay, IOverlayDataStore dataStore, Context context,
                             Orientation orientation, final OverlayBindingActionService bindingService, RendererFactory rendererFactory,
                             SignalFactory signalFactory, ThreadUtils threadUtils, BitmapUtils bitmapUtils) {
        super(context);
        // Must run before _tracker is built, because the tracker takes the injected
        // _trackerService.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _article = article;
        _overlay = overlay;
        _tracker = new OverlayTracker(_trackerService, article, overlay);
        _lifecycleDelegate = new OverlayLifecycleDelegate(this, bindingService, signalFactory);
        setScaleType(ScaleType.FIT_XY);
        boolean portrait = orientation == Orientation.PORTRAIT;
        Asset up = portrait ? overlay.portraitNormalAsset : overlay.landscapeNormalAsset;
        Asset down = portrait ? overlay.portraitDownAsset : overlay.landscapeDownAsset;
        try {
            StateListDrawable states = new StateListDrawable();
            // The pressed state is added first because StateListDrawable uses the first entry that
            // matches, and the empty state set matches everything; added after it, the down image
            // would never show.
            if (down != null) {
                states.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(getResources(), bitmapUtils.decode(down)));
            }
            if (up != null) {
                // An empty state array is the fallback for every state, including pressed when
                // there is no down asset.
                states.addState(new int[0], new BitmapDrawable(getResources(), bitmapUtils.decode(up)));
            }
            setImageDrawable(states);
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.OVERLAYS, e);
        }
        // A button has nothing to load later, so it reports READY straight away.
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                _tracker.track("click");
                // The click is tracked before the bindings run.
                bindingService.onEvent(article, overlay, OnEventOverlayBinding.Type.CLICK);
            }
        });
    }

    public OverlayTracker getTracker() {
        return _tracker;
    }

    @Override
    public ButtonOverlay getData() {
        return _overlay;
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public ButtonOverlayView getView() {
        return this;
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
