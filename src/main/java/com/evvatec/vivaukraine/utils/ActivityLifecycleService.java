/*
 * Tracks the resumed activity through Application.ActivityLifecycleCallbacks and reports each
 * pause on a signal. Its callbacks fire only once the instance is registered with the Application
 * through registerActivityLifecycleCallbacks.
 */
package com.evvatec.vivaukraine.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Follows the application's activities: which one is in the foreground, and when one pauses.
 */
@Singleton
public class ActivityLifecycleService implements Application.ActivityLifecycleCallbacks {

    private final SignalFactory.SignalImpl<Activity> _activityPausedSignal;

    /**
     * Null between a pause and the next resume.
     */
    private Activity _currentActivity;

    @Inject
    public ActivityLifecycleService(SignalFactory signalFactory) {
        _activityPausedSignal = signalFactory.createSignal();
    }

    public Activity getCurrentActivity() {
        return _currentActivity;
    }

    public Signal<Activity> getActivityPausedSignal() {
        return _activityPausedSignal;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        _currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only when the pausing activity is the current one. A late pause of an older
        // activity, after a newer one has resumed, therefore leaves the newer one current.
        if (_currentActivity == activity) {
            _currentActivity = null;
        }
        // Dispatched for every pause after the current activity is cleared, so a handler sees
        // getCurrentActivity return null when the paused activity was current.
        _activityPausedSignal.dispatch(activity);
    }

    /**
     * The remaining lifecycle callbacks do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
