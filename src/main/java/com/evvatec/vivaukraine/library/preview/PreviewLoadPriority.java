/*
 * Groups one load reason and a generator holding such a reason; its private constructor prevents
 * instances.
 */
package com.evvatec.vivaukraine.library.preview;

/**
 * Why folio previews are loaded.
 */
public final class PreviewLoadPriority {

    public enum LoadReason {
        IN_VIEW
    }

    public static class PreviewLoadPriorityGenerator {
        private final LoadReason _loadReason;

        public PreviewLoadPriorityGenerator(LoadReason loadReason) {
            _loadReason = loadReason;
        }
    }

    private PreviewLoadPriority() {}
}
