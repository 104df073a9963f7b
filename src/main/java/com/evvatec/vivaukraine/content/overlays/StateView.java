/*
 * Builds the content of one multi-state state. For each of the state's overlays it asks the
 * OverlayFactory for a view, places it by the overlay's layout params for the orientation, and
 * registers it as a child of its own ContentLifecycleDelegate. A plain ContentLifecycleDelegate is
 * used here, with no binding service or auto start. The parent MultiStateOverlayView adds this
 * view as one of its children.
 */
package com.evvatec.vivaukraine.content.overlays;

import android.content.Context;
import android.widget.FrameLayout;

import com.evvatec.vivaukraine.analytics.overlays.OverlayTracker;
import com.evvatec.vivaukraine.content.IContent;
import com.evvatec.vivaukraine.content.LoadPriority;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.folioview.controller.FolioViewUtils;
import com.evvatec.vivaukraine.foliomodel.MultiStateOverlay;
import com.evvatec.vivaukraine.foliomodel.Overlay;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

/**
 * One state of a multi-state overlay: the state's overlays, at their bounds within it.
 */
public class StateView extends FrameLayout implements IContent {
    private final ContentLifecycleDelegate _lifecycleDelegate;

    public StateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore dataStore, Orientation orientation,
                     OverlayFactory overlayFactory, FolioViewUtils folioViewUtils, ThreadUtils threadUtils, OverlayTracker tracker,
                     SignalFactory signalFactory) {
        super(context);
        _lifecycleDelegate = new ContentLifecycleDelegate(this, LoadPriority.ContentType.OVERLAY, signalFactory);
        for (Overlay overlay : state.overlays) {
            IOverlayView content = overlayFactory.contentForOverlay(context, article, overlay, dataStore, orientation);
            // A null from the factory means no view for that overlay. It is neither added to the
            // layout nor registered with the delegate.
            if (content != null) {
                addView(content.getView(), folioViewUtils.getLayoutParams(overlay, orientation));
                _lifecycleDelegate.addChild(content, true);
            }
        }
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    @Override
    public StateView getView() {
        return this;
    }
}
