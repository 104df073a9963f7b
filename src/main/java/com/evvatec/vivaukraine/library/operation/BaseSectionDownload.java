package com.evvatec.vivaukraine.library.operation;

import javax.inject.Inject;

/**
 * A download of a folio's section.
 */
public class BaseSectionDownload {
    @Inject
    static DownloadManager _downloadManager;
}
