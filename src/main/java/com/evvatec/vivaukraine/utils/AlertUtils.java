/*
 * Declares an empty class in the utils package, with no members.
 */
package com.evvatec.vivaukraine.utils;

public class AlertUtils {
}
