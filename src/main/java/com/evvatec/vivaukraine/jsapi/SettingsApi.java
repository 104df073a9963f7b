/*
 * Exposes the analytics-tracking setting to JavaScript under the name settingsService. getInitJson
 * reports the tracker's current enabled state, and call opens the native settings screen on
 * request. onActivate subscribes to the tracker's enabled signal, so later changes are pushed
 * through sendUpdate.
 */
package com.evvatec.vivaukraine.jsapi;

import android.app.Activity;
import android.content.Intent;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.analytics.TrackerService;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.library.settings.SettingsActivity;
import com.evvatec.vivaukraine.signal.Signal;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsApi extends JsApiService {
	private TrackerService _trackerService;
	/**
	 * Set by onActivate; each activation creates and subscribes a new handler.
	 */
	private Signal.Handler<Boolean> _changeHandler = null;
	
	@Inject
	public SettingsApi(TrackerService trackerService) {
		_trackerService = trackerService;
	}
	
	@Override
	public String getName() {
		return "settingsService";
	}

	
	@Override
	protected JSONObject getInitJson() {
		// Builds {path: settingsService, update: {analytics: {update: {isEnabled: <tracker state>,
		// isSupported: true}}}}. Any JSONException yields null rather than a partly filled object.
		JSONObject initJson = null;
		try {
			initJson = new JSONObject();

            JSONObject updateSettingsJson = new JSONObject();
			initJson.put("path",getName());
			
			JSONObject updateAnalytics = new JSONObject();
			updateAnalytics.put("isEnabled",_trackerService.getTrackerEnabled());
			updateAnalytics.put("isSupported", true);
			
			JSONObject settingsUpdateSection = new JSONObject();
			settingsUpdateSection.put("update", updateAnalytics);
			
			updateSettingsJson.put("analytics", settingsUpdateSection);
			initJson.put("update", updateSettingsJson);
			
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			initJson = null;
		}

		return initJson;
	}
	
	@Override
	protected void call(JsApiAction action) {
		try {
			// A missing method key throws JSONException, which is only logged below.
			String methodName = action.data.getString("method");
			if (methodName.equals("displaySettingsDialog")) {
				Activity activity = MainApplication.getCurrentActivity();
				Intent settingsIntent = new Intent(activity, SettingsActivity.class);
				// REORDER_TO_FRONT brings an existing SettingsActivity in the task forward instead
				// of stacking another copy. The request code is fixed at 0.
				settingsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				activity.startActivityForResult(settingsIntent, 0);	
			} else {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}
	
	@Override
	public JSONObject onActivate() {
		_changeHandler = new Signal.Handler<Boolean>() {

			@Override
			public void onDispatch(Boolean newSetting) {
				JSONObject updateJSON = new JSONObject();
				JSONObject updateJSONElements = new JSONObject();
				// send changes across JS bridge
				try {
					// The pushed update carries only isEnabled, unlike the nested init payload,
					// with analytics passed as sendUpdate's second argument. A true newSetting
					// sends {path: settingsService, update: {isEnabled: true}}.
					updateJSON.put("path", getName());
					updateJSONElements.put("isEnabled", newSetting);
					updateJSON.put("update", updateJSONElements);
					sendUpdate(updateJSON, "analytics");
				} catch (JSONException e) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}
			}
			
		};

		_trackerService.getTrackerEnabledSignal().add(_changeHandler);
		
		return super.onActivate();
	}
}
