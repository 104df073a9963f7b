/*
 * Dialog for signing in and out. It shows the sign-in fields, or the signed-in name with a
 * sign-out button, depending on whether the provider holds a token. Sign-in and sign-out each
 * become an operation started on the background executor. A handler on the operation's work-done
 * signal moves to the UI thread, then dismisses the dialog on success or shows the throwable's
 * message.
 */
package com.evvatec.vivaukraine.auth;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.library.operation.Operation;
import com.evvatec.vivaukraine.library.operation.OperationFactory;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * Sign-in with user name and password; once signed in, the reader's name and sign-out. The
 * server's refusal is shown as it gives it.
 */
public class AuthenticationFragment extends DialogFragment {
    @Inject
    AuthenticationProvider _authenticationProvider;
    @Inject
    OperationFactory _operationFactory;
    @Inject
    BackgroundExecutor _executor;
    @Inject
    ThreadUtils _threadUtils;

    /**
     * Shared by the click handlers and the operation callback for status and error text.
     */
    private TextView _message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        View view = inflater.inflate(R.layout.authentication, container, false);
        _message = view.findViewById(R.id.message);
        final EditText userName = view.findViewById(R.id.user_name);
        final EditText password = view.findViewById(R.id.password);
        boolean signedIn = _authenticationProvider.isAuthenticated();
        if (signedIn) {
            _message.setText(getString(R.string.signed_in_as, _authenticationProvider.getUserName()));
        }
        // User name, password and sign-in are hidden together when signed in and shown otherwise;
        // sign-out does the reverse.
        for (int id : new int[] {R.id.user_name, R.id.password, R.id.sign_in}) {
            view.findViewById(id).setVisibility(signedIn ? View.GONE : View.VISIBLE);
        }
        view.findViewById(R.id.sign_out).setVisibility(signedIn ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Empty fields are caught here without starting an operation; a field that holds
                // only spaces still passes.
                if (userName.length() == 0 || password.length() == 0) {
                    _message.setText(R.string.sign_in_empty_field);
                } else {
                    run(_operationFactory.createSignIn(userName.getText().toString(), password.getText().toString()));
                }
            }
        });
        view.findViewById(R.id.sign_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                run(_operationFactory.createSignOut());
            }
        });
        return view;
    }

    /**
     * Runs the operation; the dialog closes when it succeeds, and shows why when it fails.
     */
    private void run(Operation<Void> operation) {
        // Registered before start, so a completion dispatched right away on the executor still
        // reaches it.
        operation.getWorkDoneSignal().addOnce(new Signal.Handler<Operation<Void>>() {
            @Override
            public void onDispatch(final Operation<Void> done) {
                // The signal may fire on a worker thread, and views may only be changed on the UI
                // thread.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (done.getThrowable() == null) {
                            // This variant avoids an exception when the result arrives after the
                            // activity has saved its state.
                            dismissAllowingStateLoss();
                        } else {
                            // A failure shows the throwable's message exactly as it is.
                            _message.setText(done.getThrowable().getMessage());
                        }
                    }
                });
            }
        });
        try {
            operation.start(_executor);
        } catch (Operation.DoubleStartException e) {
            DpsLog.e(DpsLogCategory.AUTHENTICATION, e);
        }
    }
}
