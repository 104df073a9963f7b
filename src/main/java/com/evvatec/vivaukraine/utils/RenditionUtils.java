/*
 * Declares a class with no state or behaviour that the injection graph can construct.
 */
package com.evvatec.vivaukraine.utils;

import javax.inject.Inject;

public class RenditionUtils {
    @Inject
    public RenditionUtils() {}
}
