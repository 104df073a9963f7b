package com.evvatec.vivaukraine.content.delegates;

import com.evvatec.vivaukraine.content.IContent;
import com.evvatec.vivaukraine.signal.Signal;

public interface IContentLifecycle {

    /**
     * How near the content is to the page in view.
     */
    enum LifecycleState {
        EXITED,
        FAR,
        NEAR,
        IN_VIEW
    }

    /**
     * How much of the content can be shown; each state includes those before it.
     */
    enum ReadyState {
        NOT_READY,
        PREVIEW_READY,
        READY
    }

    ReadyState getReadyState();

    void addReadyToDisplayHandler(Signal.Handler<IContent> handler);

    void removeReadyToDisplayHandler(Signal.Handler<IContent> handler);
}
