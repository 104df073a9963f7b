/*
 * Signs in through the authentication provider. Only when that call returns does it mark the
 * library model signed in. It then runs a new LibraryUpdate on a direct executor, so the update
 * finishes on this thread before doWork returns. The nested update takes over as the library's
 * current state-changing operation and clears that on completion. Any failure of the nested update
 * stays in its own throwable and does not fail the sign-in.
 */
package com.evvatec.vivaukraine.library.operation;

import com.evvatec.vivaukraine.auth.AuthenticationProvider;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.google.common.util.concurrent.MoreExecutors;

import javax.inject.Inject;

/**
 * Signs the reader in, then updates the library so that it shows the reader's entitlements.
 */
public class SignIn extends Operation<Void> {
    @Inject
    AuthenticationProvider _authenticationProvider;
    @Inject
    OperationFactory _operationFactory;

    private final LibraryModel _libraryModel;
    private final String _userName;
    private final String _password;

    public SignIn(LibraryModel libraryModel, String userName, String password) {
        super(true);
        _libraryModel = libraryModel;
        _userName = userName;
        _password = password;
        setOwner(libraryModel);
    }

    @Override
    protected void doWork() throws Throwable {
        // A throw here fails the sign-in before the library is marked signed in or updated.
        _authenticationProvider.signIn(_userName, _password);
        _libraryModel.setSignedIn(_key, true);
        _operationFactory.createLibraryUpdate().start(MoreExecutors.directExecutor());
    }
}
