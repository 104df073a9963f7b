/*
 * Downloads and installs a folio in one pass. It opens an authenticated connection to the folio's
 * archive and clears the folio's internal folder. It then unzips the response body through a
 * counting stream, which checks for cancellation and reports progress on every read. After that it
 * reads the top-level Folio.xml from the unpacked folder into the folio. Last, it sets the keyed
 * install state and saves the folio.
 */
package com.evvatec.vivaukraine.library.operation;

import android.net.Uri;

import com.evvatec.vivaukraine.auth.AuthenticationProvider;
import com.evvatec.vivaukraine.foliomodel.parser.FolioXmlReader;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.utils.FileUtils;
import com.evvatec.vivaukraine.utils.HttpUtils;
import com.evvatec.vivaukraine.utils.StorageUtils;
import com.evvatec.vivaukraine.utils.factories.StreamFactory;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.inject.Inject;

/**
 * Downloads a folio's archive from the server and unpacks it into the folio's folder on the
 * internal volume; then the folio is installed and viewable.
 */
public class FolioDownload extends BaseFolioDownload<FolioDownloadProgress> {
    @Inject
    HttpUtils _httpUtils;
    @Inject
    AuthenticationProvider _authenticationProvider;
    @Inject
    StorageUtils _storageUtils;
    @Inject
    FileUtils _fileUtils;
    @Inject
    StreamFactory _streamFactory;
    @Inject
    FolioXmlReader _folioXmlReader;

    public FolioDownload(Folio folio) {
        super(folio);
    }

    @Override
    protected void doWork() throws Throwable {
        // Uri.encode escapes reserved characters in the id, so an id with a slash or space stays a
        // single path segment.
        HttpURLConnection connection = _httpUtils.open("/folios/" + Uri.encode(_folio.getId()) + "/archive", _authenticationProvider.getToken());
        // HttpURLConnection reports -1 when the server sends no length; every progress report then
        // carries a total of -1.
        final long total = connection.getContentLengthLong();
        File root = new File(_storageUtils.getLocation(StorageUtils.INTERNAL).getRoot(), "folios" + File.separator + _folio.getId());
        // Unzipping into an emptied folder keeps files from an earlier, partial or older archive
        // from mixing with the new one.
        _fileUtils.delete(root);
        _fileUtils.unzip(new FilterInputStream(_httpUtils.getStream(connection)) {
            private long _downloaded;

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                // Throwing here aborts unzip mid-stream; because the operation is cancelled,
                // Operation.start drops the throwable instead of recording a failure.
                if (isCancelled()) {
                    throw new IOException("Download cancelled");
                }
                int count = super.read(buffer, offset, length);
                // read returns -1 at end of stream and may return 0, so only positive counts are
                // added; reads of 8192 then 4000 bytes report 8192, then 12192.
                if (count > 0) {
                    _downloaded += count;
                    setProgress(new FolioDownloadProgress(total, _downloaded));
                }
                return count;
            }
        }, root);
        // The keyed setters below run only after unpacking and parsing succeeded, so a throw
        // before here leaves the folio's install flags as they were.
        _folioXmlReader.readTopLevelFolioXml(_streamFactory.createFileInputStream(new File(root, "Folio.xml")), _folio);
        // Each keyed setter compares _key with the folio's own modification key and throws
        // IllegalArgumentException on a mismatch.
        _folio.setRoot(_key, Uri.fromFile(root));
        _folio.setVolumeId(_key, StorageUtils.INTERNAL);
        _folio.setInstalled(_key, true);
        _folio.setViewable(_key, true);
        // Saving last stores all fields at once.
        _folio.persist();
    }
}
