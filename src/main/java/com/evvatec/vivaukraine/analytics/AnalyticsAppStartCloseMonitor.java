/*
 * Declares a public class with no fields, methods or behaviour.
 */
package com.evvatec.vivaukraine.analytics;

public class AnalyticsAppStartCloseMonitor {
}
