/*
 * Turns detected gestures into navigation and tap callbacks. A fling reads the current folio from
 * the view model and steps the focus index by one without saving a position. Taps go to the
 * listener set with setUnhandledOnDoubleTapListener. A single tap is passed on only when
 * isOnClickable finds no visible clickable view under it, searching from the root set with
 * setRoot.
 */
package com.evvatec.vivaukraine.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evvatec.vivaukraine.folioview.controller.NavigationController;
import com.evvatec.vivaukraine.folioview.model.FolioViewModel;
import com.evvatec.vivaukraine.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reader's gestures: a horizontal swipe turns to the next or previous article, in the
 * folio's binding; a tap that no clickable view under it takes goes to the unhandled listener.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final NavigationController _navigationController;
    private final FolioViewModel _folioViewModel;
    private View _root;
    private GestureDetector.OnDoubleTapListener _unhandledListener;

    @Inject
    public FolioViewGestureListener(NavigationController navigationController, FolioViewModel folioViewModel) {
        _navigationController = navigationController;
        _folioViewModel = folioViewModel;
    }

    public void setRoot(View root) {
        _root = root;
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        _unhandledListener = listener;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Raw coordinates are used because isOnClickable compares them with on-screen locations.
        // Without a root, every single tap counts as unhandled.
        return _unhandledListener != null && !isOnClickable(_root, Math.round(event.getRawX()), Math.round(event.getRawY()))
                && _unhandledListener.onSingleTapConfirmed(event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return _unhandledListener != null && _unhandledListener.onDoubleTap(event);
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        Folio folio = _folioViewModel.getCurrentFolio();
        // Mostly vertical flings, and ties such as equal speeds, are left unhandled.
        if (folio == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
            return false;
        }
        // A leftward fling goes forward in a left-bound folio and back in a right-bound one:
        // velocityX -800 with left binding gives step 1.
        int step = (velocityX < 0) != folio.isRightBinding() ? 1 : -1;
        // goToArticle ignores out-of-range targets, such as a step before the first article.
        _navigationController.goToArticle(folio.getScrollPosition().getFocusIndex() + step, false);
        return true;
    }

    private static boolean isOnClickable(View view, int x, int y) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Right and bottom edges are exclusive, so a point on them lies outside the view.
        if (x < location[0] || y < location[1] || x >= location[0] + view.getWidth() || y >= location[1] + view.getHeight()) {
            return false;
        }
        // A clickable view claims the tap even if no child of it is clickable; only a view that is
        // not clickable has its children searched.
        if (view.isClickable()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isOnClickable(group.getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
