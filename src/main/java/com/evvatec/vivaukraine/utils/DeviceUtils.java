/*
 * Reads device and package facts from the injected Context. It also sets an activity's requested
 * orientation from a folio's supported orientations.
 */
package com.evvatec.vivaukraine.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.evvatec.vivaukraine.foliomodel.SupportedOrientations;
import com.evvatec.vivaukraine.model.Orientation;

import javax.inject.Inject;

public class DeviceUtils {

    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public Orientation getCurrentOrientation() {
        // Any orientation other than landscape, including undefined or square, counts as portrait.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * Locks the activity to the orientations given; with useSensor, it may still turn between the
     * two sides of that orientation.
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean useSensor) {
        int requested;
        if (orientations == SupportedOrientations.PORTRAIT_ONLY) {
            // With useSensor, a portrait-only activity may also turn upside down; without it, the
            // activity stays upright.
            requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientations == SupportedOrientations.LANDSCAPE_ONLY) {
            requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            // Any other value, null included, allows every orientation: with the sensor all four,
            // without it whatever the system chooses.
            requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        activity.setRequestedOrientation(requested);
    }

    public String getApplicationId() {
        // The package name, which serves as the application id.
        return _context.getPackageName();
    }

    public String getMarketingVersion() {
        try {
            // The installed package's versionName, or null when the package lookup throws
            // NameNotFoundException.
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getDeviceId() {
        // Settings.Secure.getString returns null when the setting is absent.
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceName() {
        // Joins the manufacturer and the model with one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
