package com.evvatec.vivaukraine.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.HttpUtils;

import java.io.IOException;

/**
 * Signs the reader in to the publisher's server and out again. The token that the server gives
 * is kept across starts, and goes with the requests that need the reader's entitlements.
 */
public abstract class AuthenticationProvider {
    private final SharedPreferences _preferences;
    private final HttpUtils _httpUtils;
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;

    protected AuthenticationProvider(Context context, HttpUtils httpUtils, SignalFactory signalFactory) {
        _preferences = context.getSharedPreferences("authentication", Context.MODE_PRIVATE);
        _httpUtils = httpUtils;
        _authenticationChangedSignal = signalFactory.createSignal();
    }

    public boolean isAuthenticated() {
        return getToken() != null;
    }

    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    public String getToken() {
        return _preferences.getString("token", null);
    }

    public String getUserName() {
        return _preferences.getString("userName", null);
    }

    /**
     * @throws IOException with the server's message when it refuses the reader
     */
    public void signIn(String userName, String password) throws IOException {
        String form = "user=" + Uri.encode(userName) + "&password=" + Uri.encode(password);
        setCredentials(userName, _httpUtils.read(_httpUtils.post("/signin", null, form)).trim());
    }

    public void signOut() throws IOException {
        try {
            _httpUtils.read(_httpUtils.post("/signout", getToken(), ""));
        } finally {
            setCredentials(null, null);
        }
    }

    private void setCredentials(String userName, String token) {
        _preferences.edit().putString("userName", userName).putString("token", token).commit();
        onTokenChanged(token);
        _authenticationChangedSignal.dispatch(token != null);
    }

    protected void onTokenChanged(String token) {
    }
}
