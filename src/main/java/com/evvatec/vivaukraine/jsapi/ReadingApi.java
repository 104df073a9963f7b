/*
 * Exposes the folio open in the folio view to the page as "readingService". On first activation it
 * creates its handler, attaches signals to the current folio and subscribes to current-folio
 * changes. Init data and each change send the whole current folio; per-folio updates go to the
 * currentFolio sub-path.
 */
package com.evvatec.vivaukraine.jsapi;

import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.folioview.model.FolioViewModel;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.signal.ChangeSignalMessage;
import com.evvatec.vivaukraine.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService {

	private FolioViewModel _folioViewModel;
	private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

	@Override
	public String getName() {
		return "readingService";
	}

	@Override
	protected JSONObject getInitJson() {
        JSONObject json = null;
        try {
			// Shape: {"path":"readingService","update":{"currentFolio":...}}; on a JSONException
			// null is returned and the mediator skips it.
			json = getFolioUpdateJson(getCurrentFolio());
        } catch (final JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
		return json;
	}

	@Override
	public JSONObject onActivate() {
		// init() must come before the add call below, which would otherwise register a null
		// handler.
		init();
		addFolioSignals(getCurrentFolio());
		_folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);
        return super.onActivate();
	}

	@Override
	protected void sendFolioUpdate(final JSONObject jsonUpdate, final Folio folio) throws JSONException {
        JSONObject jsonUpdateFolio = new JSONObject();
		jsonUpdateFolio.put("update", jsonUpdate);
		// The folio argument is unused: there is one current folio, so every change goes to
		// readingService.currentFolio.
		sendUpdate(jsonUpdateFolio, "currentFolio");
	}

	@Override
	protected void init() {
		super.init();
		_currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {
			@Override
			public void onDispatch(final ChangeSignalMessage<Folio> message) {
				onCurrentFolioChanged(message.getOldValue(), message.getNewValue());
			}
		};
	}

	@Inject
	public ReadingApi(FolioViewModel folioViewModel) {
		_folioViewModel = folioViewModel;
	}

	private Folio getCurrentFolio() {
		return _folioViewModel.getCurrentFolio();
	}

	private void onCurrentFolioChanged(final Folio oldFolio, final Folio newFolio) {
		removeFolioSignals(oldFolio);
		// When the new folio is null, the old one is only detached and no update is sent.
		if(newFolio != null) {
			addFolioSignals(newFolio);
            try {
                JSONObject json = getFolioUpdateJson(newFolio);
                // No subPath, so the path is plain readingService, the same path already inside
                // the JSON.
                sendUpdate(json);
            } catch (JSONException e) {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            }
        }
	}

    private JSONObject getFolioUpdateJson(final Folio newFolio) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("path", getName());
        JSONObject update = new JSONObject();
        update.put("currentFolio", getFolioJson(newFolio));
        json.put("update", update);
        return json;
    }
}
