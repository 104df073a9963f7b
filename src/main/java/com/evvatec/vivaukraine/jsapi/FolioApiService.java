/*
 * Base for JavaScript services that push folio state to pages. addFolioSignals subscribes a
 * handler to a folio's change signal, and each change rebuilds the folio's JSON and hands it to
 * the subclass's sendFolioUpdate. removeFolioSignals drops one folio's subscription, and init
 * drops them all. The handler map is the shared state that ties these together: at most one
 * handler per folio, so a folio's changes reach the page once.
 */
package com.evvatec.vivaukraine.jsapi;

import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.model.PropertyChange;
import com.evvatec.vivaukraine.signal.Signal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A service that tells pages about folios: a folio's JSON, and the folio again whenever it
 * changes while it is watched.
 */
public abstract class FolioApiService extends JsApiService {
    /**
     * Holds the handler registered on each watched folio, so that the same handler object can
     * later be removed from that folio's signal.
     */
    private Map<Folio, Signal.Handler<List<PropertyChange<Folio>>>> _folioHandlers = new ConcurrentHashMap<Folio, Signal.Handler<List<PropertyChange<Folio>>>>();

    /**
     * Stops watching every folio.
     */
    protected void init() {
        // Each handler is detached from its own folio's signal before the map is emptied; clearing
        // first would lose the handlers needed for removal.
        for (Map.Entry<Folio, Signal.Handler<List<PropertyChange<Folio>>>> entry : _folioHandlers.entrySet()) {
            entry.getKey().getChangedSignal().remove(entry.getValue());
        }
        _folioHandlers.clear();
    }

    void addFolioSignals(final Folio folio) {
        // A null folio or one already watched is skipped, so repeated calls never stack handlers.
        if (folio == null || _folioHandlers.containsKey(folio)) {
            return;
        }
        Signal.Handler<List<PropertyChange<Folio>>> handler = new Signal.Handler<List<PropertyChange<Folio>>>() {
            @Override
            public void onDispatch(List<PropertyChange<Folio>> changes) {
                try {
                    // The JSON is rebuilt from the folio at dispatch time, so the page gets the
                    // folio's current state, not a snapshot from subscription.
                    sendFolioUpdate(getFolioJson(folio), folio);
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
        _folioHandlers.put(folio, handler);
        folio.getChangedSignal().add(handler);
    }

    void removeFolioSignals(Folio folio) {
        // Removing from the map both fetches and forgets the handler; an unwatched or null folio
        // yields null and nothing is detached.
        Signal.Handler<List<PropertyChange<Folio>>> handler = folio == null ? null : _folioHandlers.remove(folio);
        if (handler != null) {
            folio.getChangedSignal().remove(handler);
        }
    }

    /**
     * @return the folio's JSON, or null for no folio
     */
    JSONObject getFolioJson(Folio folio) throws JSONException {
        if (folio == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("id", folio.getId());
        json.put("title", folio.getMagazineTitle());
        json.put("folioNumber", folio.getFolioNumber());
        // The date is sent as milliseconds since the epoch, or as null when the folio has no date.
        json.put("publicationDate", folio.getDate() == null ? null : folio.getDate().getTime());
        json.put("productId", folio.getProductId());
        json.put("price", folio.getPrice());
        json.put("isFree", folio.isFree());
        json.put("entitlementType", folio.getEntitlementType());
        json.put("previewImageURL", folio.getPreviewUrl());
        json.put("isInstalled", folio.isInstalled());
        json.put("isViewable", folio.isViewable());
        // True while any state-changing operation is attached to the folio.
        json.put("isUpdating", folio.getCurrentStateChangingOperation() != null);
        return json;
    }

    protected abstract void sendFolioUpdate(JSONObject jsonUpdate, Folio folio) throws JSONException;
}
