/*
 * An operation that deletes a folio's files and resets it to not installed. The folio stays in the
 * library and is saved, so it can be downloaded again. The download manager is told of the archive
 * first.
 */
package com.evvatec.vivaukraine.library.operation;

import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.utils.FileUtils;

import javax.inject.Inject;

/**
 * Removes a folio's content from the device; the folio stays in the library, to be downloaded
 * again.
 */
public class FolioArchive extends Operation<Void> {
    @Inject
    static DownloadManager _downloadManager;

    @Inject
    FileUtils _fileUtils;

    private final Folio _folio;

    public FolioArchive(Folio folio) {
        super(true);
        _folio = folio;
        setOwner(folio);
    }

    @Override
    protected void doWork() throws Throwable {
        _downloadManager.informOfArchive(_folio);
        if (_folio.getRoot() != null) {
            _fileUtils.delete(_folio.getRoot());
        }
        // The folio's setters take the operation's key, _key.
        _folio.setViewable(_key, false);
        _folio.setInstalled(_key, false);
        _folio.setRoot(_key, null);
        _folio.setVolumeId(_key, null);
        // The article list is emptied as well, so no articles remain listed for content that has
        // been deleted.
        _folio.getArticles().clear();
        // Saving last stores every reset made above.
        _folio.persist();
    }
}
