package com.evvatec.vivaukraine.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.AppTest;
import com.evvatec.vivaukraine.folioview.FolioActivity;
import com.evvatec.vivaukraine.folioview.view.FolioDrawerLayout;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.model.Folio;
import com.google.common.util.concurrent.MoreExecutors;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class DownloadTest extends AppTest {
    @Test
    public void aDownloadedFolioIsViewableOpensFromTheLibraryAndCanBeArchived() throws Exception {
        startServer();
        get(OperationFactory.class).createLibraryUpdate().start(MoreExecutors.directExecutor());
        Folio folio = get(LibraryModel.class).getFolios().get("sample");
        FolioDownload download = get(OperationFactory.class).createFolioDownload(folio);
        List<FolioDownloadProgress> progress = new ArrayList<FolioDownloadProgress>();
        download.getProgressSignal().add(progress::add);
        download.queue();
        waitFor(folio::isViewable);
        assertNull(download.getThrowable());
        assertTrue(folio.isInstalled());
        assertEquals("internal", folio.getVolumeId());
        assertEquals(3, folio.getArticles().size());
        assertTrue(new File(folio.getRoot(), "cover/page.png").isFile());
        FolioDownloadProgress last = progress.get(progress.size() - 1);
        assertTrue(progress.size() > 1 && last.getBytesDownloaded() > progress.get(0).getBytesDownloaded());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra("folioId", "sample");
        try (ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent).setup()) {
            assertFalse(controller.get().isFinishing());
            ViewGroup content = controller.get().findViewById(android.R.id.content);
            assertTrue(content.getChildAt(0) instanceof FolioDrawerLayout);
        }

        FolioArchive archive = get(OperationFactory.class).createFolioArchive(folio);
        File root = folio.getRoot();
        archive.start(MoreExecutors.directExecutor());
        assertNull(archive.getThrowable());
        assertFalse(folio.isViewable() || folio.isInstalled() || root.exists());
        assertTrue(get(LibraryModel.class).getFolios().containsValue(folio));
    }

    /**
     * A download that waits for the test before it ends.
     */
    private static class HeldDownload extends BaseFolioDownload<Void> {
        private final List<String> _ran;
        private final CountDownLatch _release;

        HeldDownload(Folio folio, List<String> ran, CountDownLatch release) {
            super(folio);
            _operationManager = get(OperationManager.class);
            _ran = ran;
            _release = release;
        }

        @Override
        protected void doWork() throws Throwable {
            _release.await();
            _ran.add(_folio.getId());
        }
    }

    @Test
    public void theNewestWaitingDownloadRunsNextAndAFolioIsQueuedOnce() throws Exception {
        List<String> ran = new ArrayList<String>();
        CountDownLatch release = new CountDownLatch(1);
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
        Thread.sleep(100);
        assertEquals(List.of("first", "third", "second"), ran);
    }

    @Test
    public void clearingTheQueueCancelsTheWaitingDownloadsOnly() throws Exception {
        List<String> ran = new ArrayList<String>();
        CountDownLatch release = new CountDownLatch(1);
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
