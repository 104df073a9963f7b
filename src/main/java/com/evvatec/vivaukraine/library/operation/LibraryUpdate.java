/*
 * Fetches the catalog as a JSON array with the current token and walks its entries in order. Each
 * entry either updates the folio in the library map with the same id or creates one, and the folio
 * is saved before a new one is put into the map. Every catalog id is remembered. A second pass
 * then drops folios whose ids were not seen, but keeps installed ones. Cancellation is checked per
 * entry in both passes.
 */
package com.evvatec.vivaukraine.library.operation;

import com.evvatec.vivaukraine.auth.AuthenticationProvider;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.persistence.PersistenceManager;
import com.evvatec.vivaukraine.signal.collection.SignalingMap;
import com.evvatec.vivaukraine.utils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

/**
 * Brings the library up to date with the server's catalog: new folios are added, known ones
 * updated, and those that left the catalog removed unless they are installed. With a signed-in
 * reader, the catalog tells the reader's entitlements.
 */
public class LibraryUpdate extends Operation<Void> {
    @Inject
    HttpUtils _httpUtils;
    @Inject
    AuthenticationProvider _authenticationProvider;
    @Inject
    PersistenceManager _persistenceManager;

    private final LibraryModel _libraryModel;

    public LibraryUpdate(LibraryModel libraryModel) {
        // State-changing, so while it runs it is the library model's current state-changing
        // operation.
        super(true);
        _libraryModel = libraryModel;
        setOwner(libraryModel);
    }

    @Override
    protected void doWork() throws Throwable {
        // JSONArray's constructor throws JSONException when the body is not a JSON array, which
        // fails the operation before any folio changes.
        JSONArray catalog = new JSONArray(_httpUtils.read(_httpUtils.open("/catalog", _authenticationProvider.getToken())));
        SignalingMap<String, Folio> folios = _libraryModel.getFolios();
        // Holds every id the catalog listed; the removal pass keeps any folio whose id is in here.
        Set<String> ids = new HashSet<String>();
        // If cancelled here, ids stays partial, but the removal loop also checks isCancelled, so a
        // cancelled run removes no folio.
        for (int i = 0; i < catalog.length() && !isCancelled(); i++) {
            JSONObject entry = catalog.getJSONObject(i);
            String id = entry.getString("id");
            ids.add(id);
            Folio folio = folios.get(id);
            boolean added = folio == null;
            if (added) {
                folio = new Folio(id);
            }
            folio.setMagazineTitle(string(entry, "title"));
            folio.setFolioNumber(string(entry, "number"));
            // A null or missing date clears the folio's date; text not matching yyyy-MM-dd throws
            // ParseException and fails the whole update.
            folio.setDate(entry.isNull("date") ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(entry.getString("date")));
            folio.setProductId(string(entry, "productId"));
            folio.setPrice(string(entry, "price"));
            // optBoolean yields false when the key is absent or holds no boolean value.
            folio.setFree(entry.optBoolean("free"));
            folio.setEntitlementType(string(entry, "entitlementType"));
            folio.setPreviewUrl(string(entry, "preview"));
            // The folio is saved before a new one enters the map, and the map's listeners see it
            // only after that.
            folio.persist();
            if (added) {
                folios.put(id, folio);
            }
        }
        for (Folio folio : folios.values()) {
            // Only folios that the catalog no longer lists and that are not installed leave both
            // the map and the database.
            if (!ids.contains(folio.getId()) && !folio.isInstalled() && !isCancelled()) {
                folios.remove(folio.getId());
                _persistenceManager.delete(folio);
            }
        }
    }

    /**
     * isNull is true both for an absent key and for JSON null, giving null; any other value comes
     * back as text, so a number 3 becomes "3".
     */
    private static String string(JSONObject entry, String name) {
        return entry.isNull(name) ? null : entry.optString(name);
    }
}
