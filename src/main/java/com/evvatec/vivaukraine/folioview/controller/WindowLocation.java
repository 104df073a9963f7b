package com.evvatec.vivaukraine.folioview.controller;

/**
 * Where content lies from the page in view.
 */
public enum WindowLocation {
    BEFORE,
    AFTER
}
