/*
 * Creates the folio screen's HUD and folio controllers. It hands its injected ThreadUtils to the
 * HUD, while the folio controller gets its dependencies by injecting itself.
 */
package com.evvatec.vivaukraine.folioview.controller;

import android.app.Activity;

import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

public class ViewControllerFactory {
    private final ThreadUtils _threadUtils;

    @Inject
    public ViewControllerFactory(ThreadUtils threadUtils) {
        _threadUtils = threadUtils;
    }

    public HudViewController createHudViewController(Activity activity, Folio folio) {
        return new HudViewController(activity, folio, _threadUtils);
    }

    public FolioViewController createFolioController(Folio folio, Activity activity) {
        return new FolioViewController(activity, folio);
    }
}
