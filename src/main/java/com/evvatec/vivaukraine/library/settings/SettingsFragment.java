/*
 * An empty class with no members.
 */
package com.evvatec.vivaukraine.library.settings;

public class SettingsFragment {
}
