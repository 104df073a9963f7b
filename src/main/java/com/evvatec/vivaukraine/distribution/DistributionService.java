package com.evvatec.vivaukraine.distribution;

import android.content.Context;

import com.evvatec.vivaukraine.auth.AuthenticationProvider;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.HttpUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs the reader of the Content Viewer in to the publisher's distribution.
 */
@Singleton
public class DistributionService extends AuthenticationProvider {

    @Inject
    public DistributionService(Context context, HttpUtils httpUtils, SignalFactory signalFactory) {
        super(context, httpUtils, signalFactory);
    }
}
