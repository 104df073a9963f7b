/*
 * Hosts the library screen. On first creation it adds the HTML or the native library fragment,
 * depending on the "HtmlLibrary" setting. On every creation it asks the view model to refresh the
 * displayable folios and starts a library-update operation on the background executor. The options
 * menu opens the authentication dialog or the settings screen. Injection has to run before the
 * settings service is read.
 */
package com.evvatec.vivaukraine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.evvatec.vivaukraine.auth.AuthenticationFragment;
import com.evvatec.vivaukraine.configuration.SettingsService;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.library.model.LibraryViewModel;
import com.evvatec.vivaukraine.library.operation.Operation;
import com.evvatec.vivaukraine.library.operation.OperationFactory;
import com.evvatec.vivaukraine.library.settings.SettingsActivity;
import com.evvatec.vivaukraine.utils.DpsActivity;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;

import javax.inject.Inject;

/**
 * The library: the native cover grid, or the HTML library page when the settings ask for it. It
 * shows the folios it knows at once, and updates them from the server.
 */
public class LibraryActivity extends DpsActivity {
    @Inject
    SettingsService _settingsService;
    @Inject
    LibraryViewModel _libraryViewModel;
    @Inject
    OperationFactory _operationFactory;
    @Inject
    BackgroundExecutor _executor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        // Skipped when the activity is recreated, because the fragment manager restores the
        // earlier fragment; adding another would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content,
                    Boolean.TRUE.equals(_settingsService.getBoolean("HtmlLibrary")) ? new HtmlLibraryFragment() : new NativeLibraryFragment()).commit();
        }
        _libraryViewModel.updateDisplayableFoliosAsync();
        try {
            // A DoubleStartException is only logged, and the activity carries on without this
            // update.
            _operationFactory.createLibraryUpdate().start(_executor);
        } catch (Operation.DoubleStartException e) {
            DpsLog.e(DpsLogCategory.LIBRARY, e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.library_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.account_menu) {
            showAuthentication();
        } else if (item.getItemId() == R.id.settings_menu) {
            startActivityForResult(new Intent(this, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), 0);
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Returning true marks the account and settings items as handled.
        return true;
    }

    /**
     * Shows sign-in, or the signed-in reader with sign-out.
     */
    public void showAuthentication() {
        new AuthenticationFragment().show(getFragmentManager(), "authentication");
    }
}
