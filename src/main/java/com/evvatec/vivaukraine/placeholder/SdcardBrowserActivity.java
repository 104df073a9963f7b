/*
 * Declares a plain class that extends nothing and has no members.
 */
package com.evvatec.vivaukraine.placeholder;

public class SdcardBrowserActivity {
}
