/*
 * Groups two nested static classes, neither of which declares members.
 */
package com.evvatec.vivaukraine.content.overlays.binding;

public class OverlayActionTasks {

    public static class OpenLinkActionTask {
    }

    public static class ParallelActionTask {
    }
}
