package com.evvatec.vivaukraine.content;

public final class LoadPriority {

    /**
     * The part that a piece of content plays on its page.
     */
    public enum ContentType {
        TILE_BACKGROUND,
        TILE_FOREGROUND,
        TILE_VIEWPORT,
        OVERLAY_BACKGROUND,
        OVERLAY,
        OVERLAY_VIEWPORT
    }

    private LoadPriority() {}
}
