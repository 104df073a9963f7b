/*
 * Records analytics events, gated by an enabled flag that the reader controls. The flag is stored
 * in the private "analytics" shared preferences and defaults to true. Changing the flag saves it
 * and dispatches the new value on a signal that listeners can subscribe to. The two wide tracking
 * methods pass their arguments unchanged to the varargs track, which writes the event type and
 * values to the debug log while tracking is on.
 */
package com.evvatec.vivaukraine.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks the reader's use of the application while the reader allows it. There is no analytics
 * server: the events tracked are logged.
 */
@Singleton
public class TrackerService {
    private static final String TRACKER_ENABLED = "trackerEnabled";

    private final SharedPreferences _preferences;
    private final SignalFactory.SignalImpl<Boolean> _trackerEnabledSignal;

    @Inject
    public TrackerService(Context context, SignalFactory signalFactory) {
        _preferences = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
        _trackerEnabledSignal = signalFactory.createSignal();
    }

    public boolean getTrackerEnabled() {
        // With no stored value, tracking counts as enabled.
        return _preferences.getBoolean(TRACKER_ENABLED, true);
    }

    public void setTrackerEnabled(boolean enabled) {
        // Only a real change is saved and signalled, so setting the current value again dispatches
        // nothing.
        if (enabled != getTrackerEnabled()) {
            // commit writes synchronously, so the stored flag is already current when listeners
            // receive the signal.
            _preferences.edit().putBoolean(TRACKER_ENABLED, enabled).commit();
            _trackerEnabledSignal.dispatch(enabled);
        }
    }

    public Signal<Boolean> getTrackerEnabledSignal() {
        return _trackerEnabledSignal;
    }

    public void trackFolioPurchaseExtra(TrackEventType eventType, PurchaseType purchaseType, String productId, String contentName,
                                        String folioId, String purchasePrice, Object extra1, Object extra2, String screenName,
                                        String publicationName, String publicationTitle, String customVariable1, String customVariable2,
                                        String customVariable3, String customVariable4, String customVariable5, String customVariable6,
                                        String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
        // The purchase type and both extras go through as plain values, and the logged list keeps
        // this argument order.
        track(eventType, purchaseType, productId, contentName, folioId, purchasePrice, extra1, extra2, screenName, publicationName,
                publicationTitle, customVariable1, customVariable2, customVariable3, customVariable4, customVariable5,
                customVariable6, customVariable7, customVariable8, customVariable9, customVariable10);
    }

    public void trackCustom(TrackEventType eventType, String productId, String folioId, String purchasePrice, String screenName,
                            String publicationName, String publicationTitle, String customVariable1, String customVariable2,
                            String customVariable3, String customVariable4, String customVariable5, String customVariable6,
                            String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
        // A custom event carries no purchase type, content name or extras, only the sixteen
        // strings after the event type.
        track(eventType, productId, folioId, purchasePrice, screenName, publicationName, publicationTitle, customVariable1,
                customVariable2, customVariable3, customVariable4, customVariable5, customVariable6, customVariable7,
                customVariable8, customVariable9, customVariable10);
    }

    /**
     * @return whether the event was tracked
     */
    public boolean track(TrackEventType eventType, Object... values) {
        // Arrays.toString prints the values in brackets, e.g. [f1, a2, null], and null entries
        // print as null.
        if (getTrackerEnabled()) {
            DpsLog.d(DpsLogCategory.ANALYTICS, "%s %s", eventType, Arrays.toString(values));
        }
        // Returns false when tracking is off, so callers can tell that nothing was logged.
        return getTrackerEnabled();
    }
}
