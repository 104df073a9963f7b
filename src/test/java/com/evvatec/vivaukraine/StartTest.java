package com.evvatec.vivaukraine;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvatec.vivaukraine.library.CoverGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    @Test
    public void theLibraryShowsAtStart() {
        try (ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            CoverGridView grid = controller.get().findViewById(R.id.cover_grid);
            assertNotNull(grid);
        }
    }
}
