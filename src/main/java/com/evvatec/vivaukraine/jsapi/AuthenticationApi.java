/*
 * Exposes sign-in state to JavaScript and lets the script ask for the sign-in screen. getInitJson
 * and the later updates share one payload builder, getUpdateJson, which adds the token and user
 * name only when the provider is an EntitlementService. onActivate subscribes to authentication
 * changes, and for an EntitlementService also to token changes, so each signal pushes a fresh
 * update through sendUpdate. call handles only the displaySignIn method.
 */
package com.evvatec.vivaukraine.jsapi;

import android.app.Activity;

import com.evvatec.vivaukraine.LibraryActivity;
import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.auth.AuthenticationProvider;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.entitlement.EntitlementService;
import com.evvatec.vivaukraine.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript API for authentication processing
 *
 */
@Singleton
public class AuthenticationApi extends JsApiService {
    private AuthenticationProvider _authenticationProvider;
    /**
     * Null until onActivate runs; each onActivate call creates and adds a new handler and
     * overwrites this field.
     */
    private Signal.Handler<Boolean> _authenticationChangedHandler = null;
    private Signal.Handler<String> _tokenChangedHandler = null;

    @Inject
    AuthenticationApi(AuthenticationProvider authenticationProvider) {
        _authenticationProvider = authenticationProvider;
    }

    /**
     * Name of service
     */
    @Override
    public String getName() {
        return "authenticationService";
    }

    /**
     * On call is "activate": setup Signals to handle auth changes
     */
    @Override
    public JSONObject onActivate() {
        _authenticationChangedHandler = new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean isAuthenticated) {
                try {
                    // A null path leaves out the path key, because org.json's put removes a key
                    // whose value is null; the update carries the new state, the user name and the
                    // token.
                    JSONObject jsonUpdate = getUpdateJson(null, isAuthenticated);
                    sendUpdate(jsonUpdate);
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };

        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

        if (_authenticationProvider instanceof EntitlementService) {
            _tokenChangedHandler = new Signal.Handler<String>() {
                @Override
                public void onDispatch(String newToken) {
                    try {
                        // Token changes send only the token, without isUserAuthenticated or
                        // userName, because getTokenUpdateJson passes a null status.
                        JSONObject jsonUpdate = getTokenUpdateJson(null);
                        sendUpdate(jsonUpdate);
                    } catch (JSONException e) {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                    }
                }
            };
            ((EntitlementService) _authenticationProvider).getTokenChangedSignal()
                    .add(_tokenChangedHandler);
        }

        return super.onActivate();
    }

    /**
     * the data to be sent with initService action to javascript based
     * on current authentication settings
     *
     * @return data object
     */
    @Override
    protected JSONObject getInitJson() {
        JSONObject jsonObject = null;

        try {
            // For example, an authenticated provider that is not an EntitlementService gives
            // {"path":"authenticationService","update":{"isUserAuthenticated":true,"userName":"","token":""}}.
            jsonObject = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }

        return jsonObject;
    }

    /**
     * Pass a method call to authenticationService
     */
    @Override
    protected void call(final JsApiAction jsApiAction) {
        try {
            String action = jsApiAction.data.getString("method");
            // displaySignIn is ignored when the user is already signed in, and any other method
            // name is ignored without a log entry.
            if (action.equals("displaySignIn") && !_authenticationProvider.isAuthenticated()) {
                final Activity activity = MainApplication.getCurrentActivity();
                // Only a LibraryActivity can show the sign-in screen, so any other or null current
                // activity leaves the request unanswered; showAuthentication runs on that
                // activity's UI thread.
                if (activity instanceof LibraryActivity) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((LibraryActivity) activity).showAuthentication();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    private JSONObject getTokenUpdateJson(String path) throws JSONException {
        return getUpdateJson(path, null);
    }

    /**
     * Builds {"path":path,"update":{...}}. The token is always present, as "" when unknown, while
     * isUserAuthenticated and userName appear only when authStatus is non-null.
     */
    private JSONObject getUpdateJson(String path, Boolean authStatus) throws JSONException {
        String token = null;
        String userName = null;
        JSONObject result = new JSONObject();
        JSONObject update = new JSONObject();

        if (_authenticationProvider instanceof EntitlementService) {
            EntitlementService entitlementService = (EntitlementService) _authenticationProvider;
            token = entitlementService.getToken();
            userName = entitlementService.getUserName();
        }

        result.put("path", path);

        if (authStatus != null) {
            update.put("isUserAuthenticated", authStatus.booleanValue());
            update.put("userName", userName == null ? "" : userName);
        }
        update.put("token", token == null ? "" : token);

        result.put("update", update);
        return result;
    }
}
