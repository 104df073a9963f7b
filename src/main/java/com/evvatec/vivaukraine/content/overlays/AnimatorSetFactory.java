/*
 * Builds an AnimatorSet that takes a view's alpha from 0 to 1 over the given duration in
 * milliseconds. The set comes back unstarted, so the caller must start it.
 */
package com.evvatec.vivaukraine.content.overlays;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Creates the animations of overlays and their layers.
 */
public class AnimatorSetFactory {
    public AnimatorSetFactory() {}

    public AnimatorSet createFadeIn(View view, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        animatorSet.setDuration(duration);
        return animatorSet;
    }
}
