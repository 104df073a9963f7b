/*
 * Stores and reads folios through the OrmLite DAO that ApplicationOpenHelper supplies. On load, it
 * fills in each installed folio's articles by parsing the Folio.xml in that folio's root folder.
 * All public methods lock the instance, so saves, deletes and loads never interleave.
 */
package com.evvatec.vivaukraine.persistence;

import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.foliomodel.parser.FolioXmlReader;
import com.evvatec.vivaukraine.model.Folio;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.io.FileInputStream;
import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Saves the model in the database and loads it again.
 */
@Singleton
public class PersistenceManager {
    private final ApplicationOpenHelper _openHelper;
    private final FolioXmlReader _folioXmlReader;

    @Inject
    public PersistenceManager(ApplicationOpenHelper openHelper, FolioXmlReader folioXmlReader) {
        _openHelper = openHelper;
        _folioXmlReader = folioXmlReader;
    }

    public synchronized void save(Folio folio) throws SQLException {
        // Inserts a new folio, or updates the row that has the same id.
        folios().createOrUpdate(folio);
    }

    public synchronized void delete(Folio folio) throws SQLException {
        folios().delete(folio);
    }

    /**
     * @return the saved folios; the articles of an installed one are read from its Folio.xml
     */
    public synchronized List<Folio> loadFolios() throws SQLException {
        List<Folio> folios = folios().queryForAll();
        for (Folio folio : folios) {
            // A folio that is not installed, or has no root folder, is returned with only its
            // stored fields.
            if (folio.isInstalled() && folio.getRoot() != null) {
                try {
                    _folioXmlReader.readTopLevelFolioXml(new FileInputStream(new File(folio.getRoot(), "Folio.xml")), folio);
                } catch (Exception e) {
                    // A folio whose Folio.xml is missing or unreadable is logged and still
                    // returned, so one bad folio does not fail the whole load.
                    DpsLog.e(DpsLogCategory.DATABASE, e, "Can't read the articles of folio %s", folio.getId());
                }
            }
        }
        return folios;
    }

    /**
     * Fetched on every call; OrmLite's helper caches its DAOs, so repeated lookups are cheap.
     */
    private Dao<Folio, String> folios() throws SQLException {
        return _openHelper.getDao(Folio.class);
    }
}
