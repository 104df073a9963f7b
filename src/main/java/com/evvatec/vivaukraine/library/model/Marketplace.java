package com.evvatec.vivaukraine.library.model;

/** Marketplace that this code should work with */
public enum Marketplace {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes the ordinals.
     */
    AMAZON,
    GOOGLE,
    SAMSUNG,
    NONE;
}
