/*
 * Maps a NetworkInfo's connectivity type to one of four kinds.
 */
package com.evvatec.vivaukraine.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public enum NetworkType {
    WIFI,
    MOBILE,
    ETHERNET,
    UNKNOWN;

    public static NetworkType getNetworkType(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            // A null NetworkInfo, meaning no active network, gives UNKNOWN.
            return UNKNOWN;
        }
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return ETHERNET;
            default:
                // Any type besides Wi-Fi, mobile and Ethernet, such as Bluetooth or VPN, also
                // gives UNKNOWN.
                return UNKNOWN;
        }
    }
}
