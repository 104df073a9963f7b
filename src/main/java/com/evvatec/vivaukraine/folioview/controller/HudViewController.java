/*
 * Shows and hides the activity's action bar, and after each show schedules a hide HUD_DELAY
 * milliseconds later through ThreadUtils. When the activity has no action bar, show and hide only
 * manage the timer, and hudIsVisible returns false.
 */
package com.evvatec.vivaukraine.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;

import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

/**
 * The HUD: the action bar over the folio, with the folio's title, its menu and the way home. Once
 * shown, it hides again after a while.
 */
public class HudViewController {
    /**
     * Five seconds, in milliseconds, before a shown HUD hides itself.
     */
    private static final long HUD_DELAY = 5000;

    private final ActionBar _actionBar;
    private final ThreadUtils _threadUtils;
    private final Runnable _hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideHud();
        }
    };

    public HudViewController(Activity activity, Folio folio, ThreadUtils threadUtils) {
        _actionBar = activity.getActionBar();
        _threadUtils = threadUtils;
        if (_actionBar != null) {
            _actionBar.setTitle(folio.getMagazineTitle());
            _actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showHud() {
        if (_actionBar != null) {
            _actionBar.show();
        }
        startHudTimer();
    }

    public void hideHud() {
        // Cancels any pending timed hide, so a manual hide leaves none queued.
        _threadUtils.cancel(_hideRunnable);
        if (_actionBar != null) {
            _actionBar.hide();
        }
    }

    public boolean hudIsVisible() {
        return _actionBar != null && _actionBar.isShowing();
    }

    public void startHudTimer() {
        // Posts the same runnable every time, so hideHud can cancel whichever one is pending.
        _threadUtils.postOnUiThread(_hideRunnable, HUD_DELAY, true);
    }
}
