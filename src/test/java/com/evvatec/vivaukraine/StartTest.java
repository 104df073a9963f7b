/*
 * Starts the library activity and checks that its cover grid exists, that the application reports
 * it as the current activity, and that a folio can then be persisted.
 */
package com.evvatec.vivaukraine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvatec.vivaukraine.library.CoverGridView;
import com.evvatec.vivaukraine.model.Folio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    @Test
    public void theLibraryShowsAtStart() throws Exception {
        try (ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup()) {
            // Idles the main looper so that work posted during startup runs before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            CoverGridView grid = controller.get().findViewById(R.id.cover_grid);
            assertNotNull(grid);
            assertSame(controller.get(), MainApplication.getCurrentActivity());
            // Fails the test if persisting a new folio throws after startup; the id text names
            // what persisting relies on.
            new Folio("static injections done").persist();
        }
    }
}
