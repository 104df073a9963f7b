/*
 * Holds byte counts for one download: the total, and how many bytes have been downloaded,
 * validated and extracted. Only the downloaded count has a setter. override copies a full set of
 * values into another instance, taking each one from its argument or from this instance. equals
 * and hashCode both use all four counts.
 */
package com.evvatec.vivaukraine.library.operation;

public class DownloadProgress {

    private long _totalBytes = 0;
    private long _bytesDownloaded = 0; // Total of bytes downloaded via internet so far
    private long _bytesValidated = 0; // Total number of bytes validated so far
    private long _bytesExtracted = 0; // Total number of bytes extracted so far

    /**
     * The other three counts start at zero.
     */
    public DownloadProgress(long bytesTotal) {
        _totalBytes = bytesTotal;
    }

    protected void setBytesDownloaded(long bytes) {
        _bytesDownloaded = bytes;
    }

    public long getTotalBytes() {
        return _totalBytes;
    }

    public long getBytesDownloaded() {
        return _bytesDownloaded;
    }

    public long getBytesValidated() {
        return _bytesValidated;
    }

    public long getBytesExtracted() {
        return _bytesExtracted;
    }


    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // Each long is folded to an int by XOR-ing its high 32 bits into its low ones, and that
        // value is added to the running result after multiplying the result by 31.
        result = prime * result + (int) (_bytesDownloaded ^ (_bytesDownloaded >>> 32));
        result = prime * result + (int) (_bytesExtracted ^ (_bytesExtracted >>> 32));
        result = prime * result + (int) (_bytesValidated ^ (_bytesValidated >>> 32));
        result = prime * result + (int) (_totalBytes ^ (_totalBytes >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires exactly the same class, so a subclass instance never equals a plain
        // DownloadProgress.
        if (getClass() != obj.getClass())
            return false;
        DownloadProgress other = (DownloadProgress) obj;
        if (_bytesDownloaded != other._bytesDownloaded)
            return false;
        if (_bytesExtracted != other._bytesExtracted)
            return false;
        if (_bytesValidated != other._bytesValidated)
            return false;
        if (_totalBytes != other._totalBytes)
            return false;
        return true;
    }

    /**
     * For example, override(p, null, 500L, null, null) gives p this instance's total, validated
     * and extracted counts and 500 downloaded bytes. In the parameter list, extracted comes before
     * validated.
     */
    protected void override(DownloadProgress newProgress, Long totalBytes, Long bytesDownloaded,
                                Long bytesExtracted, Long bytesValidated)
    {
        // Copies the values into newProgress; a null argument keeps
        // this instance's current value.
        newProgress._totalBytes = (totalBytes != null) ? totalBytes : _totalBytes;
        newProgress._bytesDownloaded = (bytesDownloaded != null) ? bytesDownloaded : _bytesDownloaded;
        newProgress._bytesValidated = (bytesValidated != null) ? bytesValidated : _bytesValidated;
        newProgress._bytesExtracted = (bytesExtracted != null) ? bytesExtracted : _bytesExtracted;
    }
}
