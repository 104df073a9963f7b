/*
 * Drives the library screen against AppTest's local server and also tests the download queue
 * directly. The screen tests find a cover's button by its title through the grid's adapter, click
 * it, and poll with waitFor until the Folio model changes state. Download, view, archive and a
 * sign-in prompt are each checked this way, along with a single failure toast. A text watcher on
 * the button captures the labels it shows while the download runs. The queue tests use
 * HeldDownload, whose work blocks on a shared latch. This keeps downloads waiting in
 * StackDownloadManager until the test releases them, and the order in which they finish shows the
 * queue's rules.
 */
package com.evvatec.vivaukraine.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.evvatec.vivaukraine.AppTest;
import com.evvatec.vivaukraine.LibraryActivity;
import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.folioview.FolioActivity;
import com.evvatec.vivaukraine.folioview.view.FolioDrawerLayout;
import com.evvatec.vivaukraine.library.CoverAdapter;
import com.evvatec.vivaukraine.library.CoverGridView;
import com.evvatec.vivaukraine.library.CoverGroup;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.model.Folio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class DownloadTest extends AppTest {
    /**
     * Unwraps the HeaderViewListAdapter to reach the CoverAdapter, then looks through every row
     * and column. Child 1 of a cover view is its title text and child 2 its button. The title
     * match is by prefix, so "Sample" finds "Sample Magazine Issue 1". When no cover matches yet
     * the result is null, which is what waitFor polls for.
     */
    private static Button coverButton(CoverGridView grid, String title) {
        CoverAdapter adapter = (CoverAdapter) ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
        for (int row = 0; row < adapter.getCount(); row++) {
            // Passing null as the convertView makes the adapter build the row from its current
            // data on each lookup.
            CoverGroup group = (CoverGroup) adapter.getView(row, null, grid);
            for (int column = 0; column < group.getNumColumns(); column++) {
                ViewGroup cover = group.getCoverView(column);
                if (((TextView) cover.getChildAt(1)).getText().toString().startsWith(title)) {
                    return (Button) cover.getChildAt(2);
                }
            }
        }
        return null;
    }

    @Test
    public void aTappedCoverDownloadsItsFolioThenOpensItAndALongPressArchivesIt() throws Exception {
        startServer();
        // setup() takes the activity through create, start and resume. The try block closes the
        // controller at the end.
        try (ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup()) {
            CoverGridView grid = controller.get().findViewById(R.id.cover_grid);
            waitFor(() -> coverButton(grid, "Sample") != null);
            Folio folio = get(LibraryModel.class).getFolios().get("sample");
            Button button = coverButton(grid, "Sample");
            List<String> texts = new ArrayList<String>();
            // Each label the button takes is appended in order, so the progress sequence can be
            // checked after the download ends.
            button.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
                public void onTextChanged(CharSequence text, int start, int before, int count) {}
                public void afterTextChanged(Editable text) {
                    texts.add(text.toString());
                }
            });
            button.performClick();
            // Being viewable marks the end of the download. By then the folio is installed on the
            // "internal" volume, has three articles, and its cover image has been unpacked under
            // its root.
            waitFor(folio::isViewable);
            assertTrue(folio.isInstalled());
            assertEquals("internal", folio.getVolumeId());
            assertEquals(3, folio.getArticles().size());
            assertTrue(new File(folio.getRoot(), "cover/page.png").isFile());
            // The first label is the plain downloading string. The second must be a one-digit
            // percentage such as "Downloading 0%". Some later label must fall in 50–99%, for
            // example "Downloading 57%", which matches [5-9][0-9].
            assertEquals(controller.get().getString(R.string.downloading), texts.get(0));
            assertTrue(texts.get(1).matches("Downloading [0-9]%") && texts.stream().anyMatch(text -> text.matches("Downloading [5-9][0-9]%")));
            waitFor(() -> coverButton(grid, "Sample").getText().toString().equals(controller.get().getString(R.string.view)));

            // Once the folio can be viewed, a click starts FolioActivity for it instead of
            // downloading again. The intent captured from the library is then used to build the
            // reader activity.
            coverButton(grid, "Sample").performClick();
            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals("sample", intent.getStringExtra("folioId"));
            try (ActivityController<FolioActivity> reader = Robolectric.buildActivity(FolioActivity.class, intent).setup()) {
                assertFalse(reader.get().isFinishing());
                assertTrue(((ViewGroup) reader.get().findViewById(android.R.id.content)).getChildAt(0) instanceof FolioDrawerLayout);
            }

            // The root is taken before archiving, so the old folder can still be checked once the
            // folio is gone.
            File root = folio.getRoot();
            // A long press archives the folio. It becomes uninstalled and not viewable and its
            // folder is deleted, yet it stays in LibraryModel.
            coverButton(grid, "Sample").performLongClick();
            waitFor(() -> !folio.isInstalled());
            assertFalse(folio.isViewable() || root.exists());
            assertTrue(get(LibraryModel.class).getFolios().containsValue(folio));

            // Clicking the premium cover must bring up a fragment tagged "authentication".
            coverButton(grid, "Premium").performClick();
            waitFor(() -> controller.get().getFragmentManager().findFragmentByTag("authentication") != null);
        }
    }

    @Test
    public void aDownloadThatFailsIsToldOnce() throws Exception {
        startServer();
        try (ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup()) {
            CoverGridView grid = controller.get().findViewById(R.id.cover_grid);
            waitFor(() -> coverButton(grid, "Sample") != null);
            // The server is stopped only after the covers are listed. This way the catalog loads
            // but the archive request fails.
            _server.stop();
            coverButton(grid, "Sample").performClick();
            waitFor(() -> ShadowToast.shownToastCount() == 1);
            // The toast names the folio's title. The button must return to the download label.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sample Magazine Issue 1 can't be downloaded: "));
            assertEquals(controller.get().getString(R.string.download), coverButton(grid, "Sample").getText().toString());
        }
    }

    /**
     * A download that waits for the test before it ends.
     */
    private static class HeldDownload extends BaseFolioDownload<Void> {
        private final List<String> _ran;
        private final CountDownLatch _release;

        /**
         * The manager is taken from the injector and set on the base class's protected field.
         */
        HeldDownload(Folio folio, List<String> ran, CountDownLatch release) {
            super(folio);
            _operationManager = get(OperationManager.class);
            _ran = ran;
            _release = release;
        }

        @Override
        protected void doWork() throws Throwable {
            // Every HeldDownload in a test shares one latch with a count of 1. A single countDown
            // lets them all proceed, each in the order the manager starts it.
            _release.await();
            _ran.add(_folio.getId());
        }
    }

    @Test
    public void theNewestWaitingDownloadRunsNextAndAFolioIsQueuedOnce() throws Exception {
        List<String> ran = new ArrayList<String>();
        CountDownLatch release = new CountDownLatch(1);
        // first is monitored first and blocks on the latch, and second, dropped, third and first
        // again come after it. Archiving dropped takes it out of the queue. Monitoring first a
        // second time adds no run, so exactly three ids are recorded. The expected order is first,
        // third, second: of the waiting downloads, the newest runs before the older one.
        StackDownloadManager manager = new StackDownloadManager(null);
        Folio first = new Folio("first");
        Folio dropped = new Folio("dropped");
        manager.monitor(new HeldDownload(first, ran, release));
        manager.monitor(new HeldDownload(new Folio("second"), ran, release));
        manager.monitor(new HeldDownload(dropped, ran, release));
        manager.monitor(new HeldDownload(new Folio("third"), ran, release));
        manager.monitor(new HeldDownload(first, ran, release));
        manager.informOfArchive(dropped);
        release.countDown();
        waitFor(() -> ran.size() == 3);
        // The pause after three runs gives time for any extra run to appear, so the exact list
        // also proves that nothing else ran.
        Thread.sleep(100);
        assertEquals(List.of("first", "third", "second"), ran);
    }

    @Test
    public void clearingTheQueueCancelsTheWaitingDownloadsOnly() throws Exception {
        List<String> ran = new ArrayList<String>();
        CountDownLatch release = new CountDownLatch(1);
        // "top" is running and blocked when "waiting" is queued. Clearing the queue must cancel
        // "waiting" but leave the running download to finish.
        StackDownloadManager manager = new StackDownloadManager(null);
        manager.monitor(new HeldDownload(new Folio("top"), ran, release));
        HeldDownload waiting = new HeldDownload(new Folio("waiting"), ran, release);
        manager.monitor(waiting);
        manager.clearDownloadQueueExceptTop();
        release.countDown();
        waitFor(() -> ran.size() == 1);
        Thread.sleep(100);
        assertEquals(List.of("top"), ran);
        assertTrue(waiting.isCancelled());
    }
}
