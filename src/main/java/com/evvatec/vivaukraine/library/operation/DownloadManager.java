/*
 * Declares calls for reporting archives, monitoring folio downloads and trimming the download
 * queue.
 */
package com.evvatec.vivaukraine.library.operation;

import com.evvatec.vivaukraine.model.Folio;

public interface DownloadManager {
    void informOfArchive(Folio folio);
    void monitor(BaseFolioDownload<?> download);
    void clearDownloadQueueExceptTop();
}
