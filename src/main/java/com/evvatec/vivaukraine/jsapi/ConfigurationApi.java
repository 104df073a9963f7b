/*
 * Answers JavaScript questions about the app and about URL handling. getInitJson sends the
 * application id, the marketing version and the viewer version under the service path. call
 * supports only canOpenURL, and replies through sendUpdate with the script's callbackId and
 * whether ExternalIntentHandler can handle the URL.
 */
package com.evvatec.vivaukraine.jsapi;

import android.net.Uri;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.utils.DeviceUtils;
import com.evvatec.vivaukraine.utils.ExternalIntentHandler;
import com.google.common.base.Strings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript API for configuration processing
 *
 */
public class ConfigurationApi extends JsApiService {
    private DeviceUtils _deviceUtils;
    private ExternalIntentHandler _externalIntentHandler;

    @Inject
    public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler) {
        _deviceUtils = deviceUtils;
        _externalIntentHandler = externalIntentHandler;
    }

    /**
     * Name of service
     */
    @Override
    public String getName() {
        return "configurationService";
    }

    /**
     * @return data object
     */
    @Override
    protected JSONObject getInitJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            JSONObject update = new JSONObject();
            jsonObject.put("path", getName());
            // applicationVersion is the marketing version from DeviceUtils; the next key holds
            // MainApplication.VIEWER_VERSION as text.
            update.put("applicationID", _deviceUtils.getApplicationId());
            update.put("applicationVersion", _deviceUtils.getMarketingVersion());
            update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());
            jsonObject.put("update", update);

        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * Pass a method call to configurationService
     */
    @Override
    protected void call(final JsApiAction jsApiAction) {
        try {
            String action = jsApiAction.data.getString("method");
            if (action.equals("canOpenURL")) {
                // Both url and callbackId must be present, or getString throws and the catch logs
                // "Method not found"; when either is an empty string, no reply is sent at all.
                String url = jsApiAction.data.getString("url");
                String callbackId = jsApiAction.data.getString("callbackId");
                if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {
                    JSONObject jsonUpdate = new JSONObject();
                    JSONObject update = new JSONObject();
                    update.put("callbackId", callbackId);
                    boolean urlCanBeOpened = canUrlBeOpened(url);
                    update.put("urlCanBeOpened", urlCanBeOpened);
                    // The reply has no path key; its update holds only the echoed callbackId and
                    // urlCanBeOpened.
                    jsonUpdate.put("update", update);

                    sendUpdate(jsonUpdate);
                }
            } else {
                // Any method other than canOpenURL is only logged.
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Parses the string with Uri.parse and asks ExternalIntentHandler whether it can handle the
     * result; any exception thrown on the way leaves the result false.
     */
    private boolean canUrlBeOpened(String strUri) {

        boolean can = false;

        try {
            Uri uri = Uri.parse(strUri);
            can = _externalIntentHandler.canHandleUri(uri);

        } catch (Exception e) {
        }
        return can;
    }


}
