/*
 * Injects its fields from the application graph after super.onCreate and before the layout is
 * built. It then binds one switch to the tracker service: the switch starts at the service's
 * state, and each toggle writes back to the service.
 */
package com.evvatec.vivaukraine.library.settings;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.analytics.TrackerService;
import com.evvatec.vivaukraine.utils.DpsActivity;

import javax.inject.Inject;

/**
 * The reader's settings: whether the use of the application is tracked.
 */
public class SettingsActivity extends DpsActivity {
    @Inject
    TrackerService _trackerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // _trackerService is read below, so injection has to come before the switch is set up.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        setContentView(R.layout.settings);
        Switch tracking = findViewById(R.id.analytics_tracking);
        // The initial state is set before the listener is attached, so setting it does not call
        // setTrackerEnabled.
        tracking.setChecked(_trackerService.getTrackerEnabled());
        tracking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Every user toggle writes straight through; there is no separate save step.
                _trackerService.setTrackerEnabled(checked);
            }
        });
    }
}
