package com.evvatec.vivaukraine.library.operation;

/**
 * How far a folio's download has come.
 */
public class FolioDownloadProgress extends DownloadProgress {
    public FolioDownloadProgress(long bytesTotal, long bytesDownloaded) {
        super(bytesTotal);
        setBytesDownloaded(bytesDownloaded);
    }
}
