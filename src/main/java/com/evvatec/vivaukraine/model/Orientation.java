/*
 * Names the two screen orientations that DeviceUtils.getCurrentOrientation reports.
 */
package com.evvatec.vivaukraine.model;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
