/*
 * Tracks interaction events for one overlay through the shared tracker service, tagging each event
 * with the folio id, article id and overlay id. A per-overlay switch can silence it separately
 * from the global flag.
 */
package com.evvatec.vivaukraine.analytics.overlays;

import com.evvatec.vivaukraine.analytics.TrackEventType;
import com.evvatec.vivaukraine.analytics.TrackerService;
import com.evvatec.vivaukraine.foliomodel.Overlay;
import com.evvatec.vivaukraine.model.Article;

/**
 * Tracks the reader's use of one overlay, unless its own tracking is off.
 */
public class OverlayTracker {
    private final TrackerService _trackerService;
    private final Article _article;
    private final Overlay _overlay;
    private boolean _ownTrackingEnabled = true;

    public OverlayTracker(TrackerService trackerService, Article article, Overlay overlay) {
        _trackerService = trackerService;
        _article = article;
        _overlay = overlay;
    }

    public void setOwnTrackingEnabled(boolean enabled) {
        _ownTrackingEnabled = enabled;
    }

    /**
     * @return whether the event was tracked
     */
    public boolean track(String event) {
        // Short-circuits when its own tracking is off, so the service is not called and false is
        // returned; otherwise the service's result decides.
        return _ownTrackingEnabled && _trackerService.track(TrackEventType.OVERLAY_INTERACTION,
                _article.getFolio().getId(), _article.getId(), _overlay.id, event);
    }
}
