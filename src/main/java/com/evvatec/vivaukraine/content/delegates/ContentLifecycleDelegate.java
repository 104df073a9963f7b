/*
 * Each lifecycle call first sets this delegate's own state or focus flag and then forwards the
 * same call to every child, in the order the children were added. Readiness travels the other way:
 * a child that counts for readiness dispatches its signal, this delegate rescans those children
 * and takes the minimum, and it dispatches its own signal to whoever listens only when that
 * minimum changes. No method here removes a child or a readiness handler.
 */
package com.evvatec.vivaukraine.content.delegates;

import com.evvatec.vivaukraine.content.IContent;
import com.evvatec.vivaukraine.content.LoadPriority;
import com.evvatec.vivaukraine.folioview.controller.WindowLocation;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows a piece of content through its lifecycle, as its page comes near, into view and goes
 * away, and tells when it becomes ready to display. Lifecycle calls pass on to the content's
 * children; the content is as ready as the least ready child that counts for its readiness.
 */
public class ContentLifecycleDelegate implements IContentLifecycle {
    /**
     * Starts at EXITED; only the lifecycle calls below change it, and no step checks which state
     * came before.
     */
    protected LifecycleState _state = LifecycleState.EXITED;
    protected final IContent _content;
    protected boolean _isFocused;
    /**
     * Backed by ConcurrentHashMap, so it can be changed from several threads without locking.
     */
    protected final Set<Object> _visibilityBlockers = ConcurrentHashMap.newKeySet();

    private final SignalFactory.SignalImpl<IContent> _readyToDisplaySignal;
    private final List<IContent> _children = new ArrayList<IContent>();
    private final List<IContent> _readinessChildren = new ArrayList<IContent>();
    /**
     * volatile so that readers on other threads see the latest state without locking.
     */
    private volatile ReadyState _readyState = ReadyState.NOT_READY;

    private final Signal.Handler<IContent> _childReadyHandler = new Signal.Handler<IContent>() {
        @Override
        public void onDispatch(IContent child) {
            // Starts at READY and keeps the lowest ordinal found, so with no readiness children
            // the result is READY, and children at READY and PREVIEW_READY give PREVIEW_READY.
            ReadyState state = ReadyState.READY;
            for (IContent content : _readinessChildren) {
                ReadyState childState = content.getLifecycleDelegate().getReadyState();
                if (childState.ordinal() < state.ordinal()) {
                    state = childState;
                }
            }
            // The child argument is ignored; the whole readiness list is rescanned on every
            // dispatch.
            setReadyState(state);
        }
    };

    public ContentLifecycleDelegate(IContent content, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        _content = content;
        _readyToDisplaySignal = signalFactory.createSignal();
    }

    public LifecycleState getState() {
        return _state;
    }

    /**
     * @param countsForReadiness whether the content waits for the child to be ready
     */
    public void addChild(IContent child, boolean countsForReadiness) {
        _children.add(child);
        if (countsForReadiness) {
            _readinessChildren.add(child);
            // The handler is subscribed before the first computation, so any later change in the
            // child's state is heard.
            child.getLifecycleDelegate().addReadyToDisplayHandler(_childReadyHandler);
            // Computes readiness at once, so adding a NOT_READY child drops a READY parent to
            // NOT_READY and dispatches that change.
            _childReadyHandler.onDispatch(child);
        }
    }

    @Override
    public ReadyState getReadyState() {
        return _readyState;
    }

    public void setReadyState(ReadyState readyState) {
        // Dispatches only on a real change, so a repeated identical state does not ripple up
        // through the parents.
        if (_readyState != readyState) {
            _readyState = readyState;
            _readyToDisplaySignal.dispatch(_content);
        }
    }

    @Override
    public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.add(handler);
    }

    @Override
    public void removeReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.remove(handler);
    }

    public void onInView() {
        _state = LifecycleState.IN_VIEW;
        for (IContent child : _children) {
            child.getLifecycleDelegate().onInView();
        }
    }

    public void onNear(int startOffset, WindowLocation location) {
        _state = LifecycleState.NEAR;
        for (IContent child : _children) {
            child.getLifecycleDelegate().onNear(startOffset, location);
        }
    }

    public void onFar(int startOffset, WindowLocation location) {
        _state = LifecycleState.FAR;
        for (IContent child : _children) {
            child.getLifecycleDelegate().onFar(startOffset, location);
        }
    }

    /**
     * The content leaves the pages that are kept; it lets go of what it holds.
     */
    public void onExitFar() {
        _state = LifecycleState.EXITED;
        for (IContent child : _children) {
            child.getLifecycleDelegate().onExitFar();
        }
    }

    public void onFocus() {
        _isFocused = true;
        for (IContent child : _children) {
            child.getLifecycleDelegate().onFocus();
        }
    }

    public void onUnfocus() {
        _isFocused = false;
        for (IContent child : _children) {
            child.getLifecycleDelegate().onUnfocus();
        }
    }

    /**
     * Returns true only when the blocker was in the set.
     */
    public boolean removeVisibilityBlocker(Object blocker) {
        return _visibilityBlockers.remove(blocker);
    }
}
