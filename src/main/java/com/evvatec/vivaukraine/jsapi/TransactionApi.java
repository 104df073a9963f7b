package com.evvatec.vivaukraine.jsapi;

import android.app.Activity;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.library.FolioOpenController;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript API for what a reader does with a folio: "open" (view, download or sign in, as a
 * cover's button does) and "archive", each with the folio's "id". Nothing is bought through it.
 */
@Singleton
public class TransactionApi extends JsApiService {
    @Inject
    FolioOpenController _folioOpenController;
    @Inject
    LibraryModel _libraryModel;

    @Inject
    TransactionApi() {
    }

    @Override
    public String getName() {
        return "transactionService";
    }

    @Override
    protected JSONObject getInitJson() {
        try {
            return new JSONObject().put("path", getName());
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            return null;
        }
    }

    /**
     * The work is posted to the current activity's UI thread; an unknown folio or method is logged
     * and ignored.
     */
    @Override
    protected void call(JsApiAction action) {
        try {
            final String method = action.data.getString("method");
            final Folio folio = _libraryModel.getFolios().get(action.data.getString("id"));
            final Activity activity = MainApplication.getCurrentActivity();
            if (folio == null || !(method.equals("open") || method.equals("archive"))) {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: %s of folio %s is not supported by native viewer", method, action.data.getString("id"));
            } else if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (method.equals("open")) {
                            _folioOpenController.open(activity, folio);
                        } else {
                            _folioOpenController.archive(folio);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }
}
