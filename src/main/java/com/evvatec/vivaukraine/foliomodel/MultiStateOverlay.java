package com.evvatec.vivaukraine.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of its states at a time; played as a slideshow, a state lasts interval milliseconds.
 */
public class MultiStateOverlay extends Overlay {
    public final List<State> states = new ArrayList<State>();
    public int interval = 2000;

    /**
     * One state: its overlays, with bounds within the state's.
     */
    public static class State {
        public String id;
        public final List<Overlay> overlays = new ArrayList<Overlay>();
    }
}
