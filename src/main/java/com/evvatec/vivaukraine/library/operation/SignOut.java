/*
 * Cancels every waiting download first. It then signs out in a try/finally, so the library is
 * marked signed out even when the provider throws. A throw still fails the operation and skips the
 * update. Otherwise a LibraryUpdate runs on this thread through a direct executor and refreshes
 * the catalog under the new, signed-out token.
 */
package com.evvatec.vivaukraine.library.operation;

import com.evvatec.vivaukraine.auth.AuthenticationProvider;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.google.common.util.concurrent.MoreExecutors;

import javax.inject.Inject;

/**
 * Signs the reader out: waiting downloads are dropped, and the library is updated without the
 * reader's entitlements.
 */
public class SignOut extends Operation<Void> {
    @Inject
    AuthenticationProvider _authenticationProvider;
    @Inject
    OperationFactory _operationFactory;
    @Inject
    DownloadManager _downloadManager;

    private final LibraryModel _libraryModel;

    public SignOut(LibraryModel libraryModel) {
        super(true);
        _libraryModel = libraryModel;
        setOwner(libraryModel);
    }

    @Override
    protected void doWork() throws Throwable {
        // Only queued downloads are cancelled; the active download keeps running.
        _downloadManager.clearDownloadQueueExceptTop();
        try {
            _authenticationProvider.signOut();
        } finally {
            // Runs even when signOut throws, so the model never keeps showing a signed-in reader
            // after a sign-out attempt.
            _libraryModel.setSignedIn(_key, false);
        }
        _operationFactory.createLibraryUpdate().start(MoreExecutors.directExecutor());
    }
}
