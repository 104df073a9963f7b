/*
 * Declares a class with no fields, constructors of its own or methods.
 */
package com.evvatec.vivaukraine.content.overlays;

public class SlideshowAnimator {
}
