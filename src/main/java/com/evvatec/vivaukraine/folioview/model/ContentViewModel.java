/*
 * Declares an empty public class; it holds no state and defines no behavior.
 */
package com.evvatec.vivaukraine.folioview.model;

public class ContentViewModel {
}
