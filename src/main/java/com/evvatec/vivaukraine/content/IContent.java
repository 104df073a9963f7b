package com.evvatec.vivaukraine.content;

import android.view.View;

import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;

/**
 * A piece of an article's content, with the view that shows it and the delegate that follows its
 * lifecycle and readiness.
 */
public interface IContent {
    ContentLifecycleDelegate getLifecycleDelegate();

    View getView();
}
