package com.evvatec.vivaukraine.utils;

/**
 * Proof of the right to change a model object: its keyed setters accept only its own key.
 */
public final class ModificationKey {
}
