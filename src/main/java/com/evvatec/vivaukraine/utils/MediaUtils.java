/*
 * Declares an injectable class whose only member is an empty constructor.
 */
package com.evvatec.vivaukraine.utils;

import javax.inject.Inject;

public class MediaUtils {
    @Inject
    public MediaUtils() {}
}
