/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.evvatec.vivaukraine.utils.factories;

public class ScrollerFactory {
}
