/*
 * Exposes the library's folios to the page as "libraryService". On first activation it creates its
 * handlers and subscribes them to the model's folio-map add and remove signals. It also attaches
 * signals to folios already present, then returns all folios as init data. Later additions and
 * removals go out as "add" and "remove" lists under folioMap, and per-folio updates under
 * folioMap['id'].
 */
package com.evvatec.vivaukraine.jsapi;

import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LibraryApi extends FolioApiService {
	private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
	private Signal.Handler<List<Folio>> _folioAddedHandler = null;

    private LibraryModel _libraryModel = null;

    @Inject
	LibraryApi(LibraryModel libraryModel) {
		_libraryModel = libraryModel;
	}

    @Override
    public String getName() {
        return "libraryService";
    }

    @Override
	public JSONObject onActivate() {
        // Must run first: it creates the handlers registered below, which would otherwise still be
        // null.
        init();
        final SignalingMap<String, Folio> folios = _libraryModel.getFolios();
        if (folios != null) {
            folios.getAddSignal().add(_folioAddedHandler);
            folios.getRemoveSignal().add(_folioRemovedHandler);
            for (Folio folio : folios.values()) {
                addFolioSignals(folio);
            }
        }
		return super.onActivate();
	}

	@Override
	protected JSONObject getInitJson() {
        JSONObject jsonLibrary = null;
        try {
            jsonLibrary = new JSONObject();
			jsonLibrary.put("path", getName());
			JSONObject jsonUpdate = new JSONObject();
			JSONArray jsonFolios = new JSONArray();
			final SignalingMap<String, Folio> folios = _libraryModel.getFolios();
			// Iterates the result of clone() rather than the live map; a null map yields an empty
			// folioMap array.
			final Map<String, Folio> folioMap = folios != null ? folios.clone() : null;
			if (folioMap != null) {
				for (Folio folio : folioMap.values()) {
				jsonFolios.put(getFolioJson(folio));
				}
			}
			// Result shape: {"path":"libraryService","update":{"folioMap":[...]}}.
			jsonUpdate.put("folioMap", jsonFolios);
			jsonLibrary.put("update", jsonUpdate);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // JsApiMediator.initializeServices skips a null result, so the page then gets no init
            // data for this service.
            jsonLibrary = null;
        }
		return jsonLibrary;
	}

	@Override
	protected void init() {
		super.init();
        _folioAddedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(final List<Folio> message) {
                onFolioAdded(message);
            }
        };

        _folioRemovedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(final List<Folio> message) {
                onFolioRemoved(message);
            }
        };
	}

	@Override
	protected void sendFolioUpdate(final JSONObject jsonUpdate, final Folio folio) throws JSONException {
        JSONObject jsonUpdateFolio = new JSONObject();
		jsonUpdateFolio.put("update", jsonUpdate);
		// For a folio with id 42 the full path becomes libraryService.folioMap['42'], and the
		// change is wrapped as {"update": ...}.
		sendUpdate(jsonUpdateFolio, "folioMap['" + folio.getId() + "']");
	}

    private void sendFolioMapUpdate(JSONObject update) throws JSONException {
        sendUpdate(update, "folioMap");
    }

	private void onFolioAdded(final List<Folio> folios) {
        try {
            JSONObject json = new JSONObject();
            JSONArray jsonFolios = new JSONArray();
			for(final Folio folio : folios) {
				// Each new folio gets its signals attached and its JSON appended; the batch goes
				// out as one {"add":[...]} update at libraryService.folioMap.
				addFolioSignals(folio);
				jsonFolios.put(getFolioJson(folio));
            }
			json.put("add", jsonFolios);
			sendFolioMapUpdate(json);
		} catch (final JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}

	private void onFolioRemoved(final List<Folio> folios) {
        try {
            JSONObject json = new JSONObject();
            final JSONArray jsonFolios = new JSONArray();
			for(final Folio folio : folios) {
				removeFolioSignals(folio);
				// Removed folios are sent by id only, e.g. {"remove":["a","b"]}, after their
				// signals are detached.
				jsonFolios.put(folio.getId());
            }
			json.put("remove", jsonFolios);
			sendFolioMapUpdate(json);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}

}
