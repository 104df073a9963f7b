/*
 * Reports device and network facts to JavaScript. getInitJson sends a one-time snapshot under the
 * service path: device id, OS release, device name, purchasing availability and network state.
 * onActivate subscribes to NetworkUtils' change signal, so each later network change pushes a
 * smaller update with just the network type and online flag through sendUpdate.
 */
package com.evvatec.vivaukraine.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.purchasing.PurchasingServiceFactory;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.utils.DeviceUtils;
import com.evvatec.vivaukraine.utils.NetworkType;
import com.evvatec.vivaukraine.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript API for device processing
 *
 */
@Singleton
public class DeviceApi extends JsApiService {
    DeviceUtils _deviceUtils;
    NetworkUtils _networkUtils;
    PurchasingServiceFactory _purchasingServiceFactory;

    /**
     * Null until onActivate creates the handler.
     */
    private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

    @Inject
    DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils,
              PurchasingServiceFactory purchasingServiceFactory) {
        _deviceUtils = deviceUtils;
        _networkUtils = networkUtils;
        _purchasingServiceFactory = purchasingServiceFactory;
    }

    /**
     * Name of service
     */
    @Override
    public String getName() {
        return "deviceService";
    }

    /**
     * the data to be sent with initService action to javascript based
     * on current device settings
     *
     * @return data object
     */
    @Override
    protected JSONObject getInitJson() {

        JSONObject initObject = null;

        try {
            initObject = new JSONObject();
            JSONObject update = new JSONObject();
            initObject.put("path", getName());

            update.put("deviceId", _deviceUtils.getDeviceId());
            // os is the literal text "Android " followed by the Build.VERSION.RELEASE string.
            update.put("os", "Android " + Build.VERSION.RELEASE);
            update.put("deviceName", _deviceUtils.getDeviceName());
            // Purchasing counts as enabled whenever the factory returns a non-null purchasing
            // service.
            update.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
            update.put("isOnline", _networkUtils.isOnline());
            update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
            // The visitor id key holds the same device id as deviceId.
            update.put("omnitureVisitorId", _deviceUtils.getDeviceId());
            initObject.put("update", update);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            initObject = null;
        }
        return initObject;
    }


    /**
     * On call is "activate": setup NetworkChangedSignal
     */
    @Override
    public JSONObject onActivate() {

        _networkChangeHandler = new Signal.Handler<NetworkInfo>() {
            @Override
            public void onDispatch(NetworkInfo networkInfo) {

                JSONObject networkStateUpdate = new JSONObject();
                JSONObject update = new JSONObject();

                boolean isOnline = false;

                // A null or disconnected NetworkInfo counts as offline, and an offline state
                // reports the text of NetworkType.UNKNOWN instead of asking NetworkType for the
                // type; for example, losing the connection sends isOnline false with that UNKNOWN
                // text.
                if ((networkInfo != null) && networkInfo.isConnected()) {
                    isOnline = true;
                }
                try {
                    update.put("networkType", isOnline ? NetworkType.getNetworkType(networkInfo).toString() : NetworkType.UNKNOWN.toString());
                    update.put("isOnline", isOnline);
                    // Signal updates carry no path key, unlike the init snapshot.
                    networkStateUpdate.put("update", update);
                }
                catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
                sendUpdate(networkStateUpdate);
            }
        };

        // The handler is added only on activation, so network changes before onActivate are not
        // pushed; each onActivate call adds another handler.
        _networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

        return super.onActivate();
    }
}
