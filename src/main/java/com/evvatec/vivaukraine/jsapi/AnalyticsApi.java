/*
 * Passes analytics calls from JavaScript on to TrackerService. getInitJson answers the bridge's
 * init with only the service path. call reads a method name plus an event with its variables, and
 * collects the shared product, folio, screen and publication strings and ten custom variables. It
 * then forwards them as a purchase-start, purchase-complete or custom event. A custom event is
 * accepted only when its analyticsEvent name maps to one of ten custom TrackEventType values
 * through getCustomEventType.
 */
package com.evvatec.vivaukraine.jsapi;

import com.evvatec.vivaukraine.analytics.PurchaseType;
import com.evvatec.vivaukraine.analytics.TrackEventType;
import com.evvatec.vivaukraine.analytics.TrackerService;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript API for Analytics
 *
 */
@Singleton
public class AnalyticsApi extends JsApiService {

    /**
     * Tracker that every recognized call forwards to; set once by the injecting constructor.
     */
    TrackerService _trackerService;

    @Inject
    AnalyticsApi(TrackerService trackerService) {
        _trackerService = trackerService;
    }

    @Override
    public String getName() {
        return "analyticsService";
    }

    /**
     * the data to be sent with initService action to javascript
     *
     * @return data object
     */
    @Override
    protected JSONObject getInitJson() {

        JSONObject analyticsSettings = null;

        try {
            // The result carries only the path key, so the script gets no initial update data from
            // this service; a JSONException makes the method return null.
            analyticsSettings = new JSONObject();
            analyticsSettings.put("path", getName());
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            analyticsSettings = null;
        }

        return analyticsSettings;
    }

    /**
     * Pass a method call to analyticsService
     */
    @Override
    protected void call(JsApiAction jsApiAction) {
        try {

            // getString and getJSONObject throw JSONException when "method", "event" or
            // "event.variables" is missing, and the catch below handles it. So even an unsupported
            // method needs an event with variables, or it logs "Method not found" instead of the
            // unsupported-method warning.
            String method = jsApiAction.data.getString("method");
            JSONObject event = jsApiAction.data.getJSONObject("event");
            JSONObject variables = event.getJSONObject("variables");
            // optString returns an empty string for any absent variable, so every string passed to
            // the tracker is non-null; for example variables {"productId":"p1"} gives productId
            // "p1" and "" for every other field.
            String productId = variables.optString("productId");
            String folioId = variables.optString("folioManifestId");
            String screenName = variables.optString("screenId");
            String publicationName = variables.optString("stackId");
            String publicationTitle = variables.optString("stackTitle");
            String customVariable1 = variables.optString("customVariable1");
            String customVariable2 = variables.optString("customVariable2");
            String customVariable3 = variables.optString("customVariable3");
            String customVariable4 = variables.optString("customVariable4");
            String customVariable5 = variables.optString("customVariable5");
            String customVariable6 = variables.optString("customVariable6");
            String customVariable7 = variables.optString("customVariable7");
            String customVariable8 = variables.optString("customVariable8");
            String customVariable9 = variables.optString("customVariable9");
            String customVariable10 = variables.optString("customVariable10");
            // contentName is never read from the script and is always sent as an empty string.
            String contentName = "";
            String purchasePrice;
            String purchaseType;

            if (method.equals("trackPurchaseStart")) {
                purchaseType = variables.optString("entitlementCategory");
                // Purchase start sends an empty price string; the entitlementCategory text is
                // converted by PurchaseType.fromString.
                _trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_START,
                    PurchaseType.fromString(purchaseType),
                    productId,
                    contentName, folioId, "",
                    null, null, screenName,
                    publicationName, publicationTitle, customVariable1, customVariable2, customVariable3,
                    customVariable4, customVariable5, customVariable6, customVariable7, customVariable8,
                    customVariable9, customVariable10
                );
            } else if (method.equals("trackPurchaseComplete")) {
                purchaseType = variables.optString("entitlementCategory");
                purchasePrice = variables.optString("purchasePrice");
                // Same arguments as purchase start, except that the price comes from the
                // purchasePrice variable.
                _trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_COMPLETE,
                    PurchaseType.fromString(purchaseType),
                    productId,
                    contentName,
                    folioId, purchasePrice,
                    null, null, screenName,
                    publicationName, publicationTitle, customVariable1, customVariable2, customVariable3,
                    customVariable4, customVariable5, customVariable6, customVariable7, customVariable8,
                    customVariable9, customVariable10
                );

            } else if (method.equals("trackCustomEvent")) {
                // analyticsEvent sits on the event object, not in variables; when it is absent
                // optString gives "", which maps to no event type.
                String jsEvent = event.optString("analyticsEvent");
                TrackEventType eventType = getCustomEventType(jsEvent);

                // An unknown custom event name is dropped without a log entry.
                if (eventType != null) {
                    purchasePrice = variables.optString("purchasePrice");
                    _trackerService.trackCustom(eventType, productId, folioId,
                        purchasePrice, screenName, publicationName, publicationTitle,
                        customVariable1, customVariable2, customVariable3, customVariable4, customVariable5,
                        customVariable6, customVariable7, customVariable8, customVariable9,
                        customVariable10);
                }
            } else {
                // Any other method name is only logged; nothing is tracked.
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Maps the exact names customEvent1 through customEvent10 to CUSTOM_EVENT1 through
     * CUSTOM_EVENT10, so "customEvent3" returns CUSTOM_EVENT3. Matching is case-sensitive, and
     * null or any other name, such as "customEvent11" or "CustomEvent1", returns null.
     */
    private TrackEventType getCustomEventType(String eventName) {

        TrackEventType eventType = null;

        if (eventName != null) {
            if (eventName.equals("customEvent1")) {
                eventType = TrackEventType.CUSTOM_EVENT1;
            } else if (eventName.equals("customEvent2")) {
                eventType = TrackEventType.CUSTOM_EVENT2;
            } else if (eventName.equals("customEvent3")) {
                eventType = TrackEventType.CUSTOM_EVENT3;
            } else if (eventName.equals("customEvent4")) {
                eventType = TrackEventType.CUSTOM_EVENT4;
            } else if (eventName.equals("customEvent5")) {
                eventType = TrackEventType.CUSTOM_EVENT5;
            } else if (eventName.equals("customEvent6")) {
                eventType = TrackEventType.CUSTOM_EVENT6;
            } else if (eventName.equals("customEvent7")) {
                eventType = TrackEventType.CUSTOM_EVENT7;
            } else if (eventName.equals("customEvent8")) {
                eventType = TrackEventType.CUSTOM_EVENT8;
            } else if (eventName.equals("customEvent9")) {
                eventType = TrackEventType.CUSTOM_EVENT9;
            } else if (eventName.equals("customEvent10")) {
                eventType = TrackEventType.CUSTOM_EVENT10;
            }
        }
        return eventType;
    }
}
