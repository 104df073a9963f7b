/*
 * Names the log categories; DpsLog uses each name in its tag, e.g. "Dps.DATABASE".
 */
package com.evvatec.vivaukraine.debug.log;

public enum DpsLogCategory {
    ACTIVITY,
    ANALYTICS,
    AUTHENTICATION,
    DATABASE,
    DOWNLOAD,
    FOLIO_CONTROLLER,
    FOLIO_PROCESSING,
    FOLIO_VIEW,
    FOLIO_VIEWMODEL,
    HTML,
    JS_BRIDGE,
    LIBRARY,
    OVERLAYS
}
