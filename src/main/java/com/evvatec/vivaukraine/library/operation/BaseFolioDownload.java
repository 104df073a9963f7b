package com.evvatec.vivaukraine.library.operation;

import com.evvatec.vivaukraine.model.Folio;

import javax.inject.Inject;

/**
 * A download of folio content, run by the download manager in its turn.
 */
public abstract class BaseFolioDownload<T> extends Operation<T> {
    @Inject
    static DownloadManager _downloadManager;

    protected final Folio _folio;

    public BaseFolioDownload(Folio folio) {
        super(true);
        _folio = folio;
        setOwner(folio);
    }

    /**
     * Hands the download to the download manager, which starts it.
     */
    public void queue() {
        _downloadManager.monitor(this);
    }
}
