package com.evvatec.vivaukraine.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action that a page sends: {"destination": service name, "action": "add" or "call", "data": {...}}.
 */
class JsApiAction {
    final String action;
    final JSONObject data;
    private final String _destination;

    JsApiAction(JSONObject json) throws JSONException {
        _destination = json.getString("destination");
        action = json.getString("action");
        JSONObject data = json.optJSONObject("data");
        this.data = data == null ? new JSONObject() : data;
    }

    String getDestination() {
        return _destination;
    }
}
