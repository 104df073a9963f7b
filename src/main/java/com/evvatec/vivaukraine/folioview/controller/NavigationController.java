/*
 * Holds the current folio and a stack of saved reading positions, and announces moves on three
 * signals. goToArticle ignores a missing folio, an out-of-range index or the index already in
 * focus. Otherwise it optionally pushes the old position, sets the new one and dispatches once the
 * lock is released. goToLastSavedPosition pops the latest saved position, restores it and fires
 * the position and navigated-back signals. Setting a folio clears the stack, so saved positions
 * never belong to another folio.
 */
package com.evvatec.vivaukraine.folioview.controller;

import android.content.Context;
import android.content.Intent;

import com.evvatec.vivaukraine.LibraryActivity;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.model.ScrollPosition;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves the reader through the current folio. A jump to an article saves the reading position it
 * leaves, so that the reader can go back to it; turning to the next or previous article does not.
 */
@Singleton
public class NavigationController {
    private final Context _context;
    private final SignalFactory.SignalImpl<Void> _newPositionSavedSignal;
    private final SignalFactory.SignalImpl<Void> _navigatedBackSignal;
    private final SignalFactory.SignalImpl<Integer> _positionChangedSignal;
    /**
     * Most recent first, since push and pop both work at the head of the deque.
     */
    private final Deque<ScrollPosition> _savedPositions = new ArrayDeque<ScrollPosition>();
    private Folio _folio;

    @Inject
    public NavigationController(Context context, SignalFactory signalFactory) {
        _context = context;
        _newPositionSavedSignal = signalFactory.createSignal();
        _navigatedBackSignal = signalFactory.createSignal();
        _positionChangedSignal = signalFactory.createSignal();
    }

    public synchronized void setCurrentFolio(Folio folio) {
        _folio = folio;
        _savedPositions.clear();
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    /**
     * Fires the index of the article that the reader moves to.
     */
    public Signal<Integer> getPositionChangedSignal() {
        return _positionChangedSignal;
    }

    public void goToArticle(int index, boolean savePosition) {
        // State is read and changed under the lock, but the signals fire after it is released, so
        // handlers run without it held.
        synchronized (this) {
            // With focus on 3, for example, goToArticle(3, true) returns here and saves nothing.
            if (_folio == null || index < 0 || index >= _folio.getArticles().size()
                    || index == _folio.getScrollPosition().getFocusIndex()) {
                return;
            }
            if (savePosition) {
                _savedPositions.push(_folio.getScrollPosition());
            }
            _folio.setScrollPosition(new ScrollPosition(index));
        }
        if (savePosition) {
            // Fires before the position change, so listeners already see the updated saved stack.
            _newPositionSavedSignal.dispatch(null);
        }
        _positionChangedSignal.dispatch(index);
    }

    public synchronized boolean canGoToPreviousReadingPosition() {
        return !_savedPositions.isEmpty();
    }

    public void goToLastSavedPosition() {
        int index;
        synchronized (this) {
            if (_savedPositions.isEmpty()) {
                return;
            }
            index = _savedPositions.pop().getFocusIndex();
            // _folio is non-null here, because positions are pushed only while a folio is set and
            // setCurrentFolio clears them.
            _folio.setScrollPosition(new ScrollPosition(index));
        }
        _positionChangedSignal.dispatch(index);
        // The restored position is not pushed again, so each step back shrinks the stack by one.
        _navigatedBackSignal.dispatch(null);
    }

    public void gotoLibrary() {
        // Clear-top brings an existing library activity forward and closes those above it;
        // new-task is required when starting from a context that is not an activity.
        _context.startActivity(new Intent(_context, LibraryActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
