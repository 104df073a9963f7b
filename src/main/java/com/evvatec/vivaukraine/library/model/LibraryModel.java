/*
 * Keeps the library as a signaling map from folio id to folio, filled once from the persistence
 * manager at construction. It also holds a signed-in flag, seeded from the authentication
 * provider, which changes only through a caller holding the modification key and is reported as a
 * content change.
 */
package com.evvatec.vivaukraine.library.model;

import com.evvatec.vivaukraine.auth.AuthenticationProvider;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.model.ContentImpl;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.persistence.PersistenceManager;
import com.evvatec.vivaukraine.signal.collection.SignalingHashMap;
import com.evvatec.vivaukraine.signal.collection.SignalingMap;
import com.evvatec.vivaukraine.utils.ModificationKey;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The library: its folios by id, loaded from the database at start, and whether the reader is
 * signed in.
 */
@Singleton
public class LibraryModel extends ContentImpl<LibraryModel> {
    /**
     * Keyed by folio id; a later folio with the same id replaces an earlier one.
     */
    private final SignalingHashMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();
    private volatile boolean _signedIn;

    @Inject
    public LibraryModel(PersistenceManager persistenceManager, AuthenticationProvider authenticationProvider) {
        _signedIn = authenticationProvider.isAuthenticated();
        try {
            for (Folio folio : persistenceManager.loadFolios()) {
                _folios.put(folio.getId(), folio);
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e);
        }
    }

    public SignalingMap<String, Folio> getFolios() {
        return _folios;
    }

    public boolean isSignedIn() {
        return _signedIn;
    }

    public void setSignedIn(ModificationKey key, boolean signedIn) {
        // The key is checked before anything changes, so a call that fails the check leaves the
        // flag untouched.
        checkKey(key);
        Object old = _signedIn;
        _signedIn = signedIn;
        // Reports the change under the name isSignedIn, with the old and new values.
        changed("isSignedIn", old, signedIn);
    }
}
