package com.evvatec.vivaukraine.configuration;

import android.content.Context;

import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The application's settings, from assets/settings.properties. A system property of the same
 * name takes the place of a setting.
 */
@Singleton
public class SettingsService {

    private final Properties _settings = new Properties();

    @Inject
    public SettingsService(Context context) {
        try (InputStream stream = context.getAssets().open("settings.properties")) {
            _settings.load(stream);
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.LIBRARY, e);
        }
    }

    public String getString(String name) {
        return System.getProperty(name, _settings.getProperty(name));
    }

    /**
     * @return the setting, or null when it is not set
     */
    public Boolean getBoolean(String name) {
        String value = getString(name);
        return value == null ? null : Boolean.valueOf(value.trim());
    }

    /**
     * In the Content Viewer, readers sign in to a distribution and see only free or viewable
     * folios, and no entitlement banner.
     */
    public boolean isAdobeContentViewer() {
        return Boolean.TRUE.equals(getBoolean("AdobeContentViewer"));
    }

    public String getServerUrl() {
        return getString("ServerUrl");
    }
}
