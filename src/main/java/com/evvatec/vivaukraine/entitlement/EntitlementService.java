package com.evvatec.vivaukraine.entitlement;

import android.content.Context;

import com.evvatec.vivaukraine.auth.AuthenticationProvider;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.HttpUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs the reader in for the folios that the reader is entitled to, and tells when its token
 * changes.
 */
@Singleton
public class EntitlementService extends AuthenticationProvider {
    private final SignalFactory.SignalImpl<String> _tokenChangedSignal;

    @Inject
    public EntitlementService(Context context, HttpUtils httpUtils, SignalFactory signalFactory) {
        super(context, httpUtils, signalFactory);
        _tokenChangedSignal = signalFactory.createSignal();
    }

    public Signal<String> getTokenChangedSignal() {
        return _tokenChangedSignal;
    }

    @Override
    protected void onTokenChanged(String token) {
        _tokenChangedSignal.dispatch(token);
    }
}
