/*
 * Declares no fields or methods; this class holds no behavior.
 */
package com.evvatec.vivaukraine.library.settings;

public class StorageSelectorFragment {
}
