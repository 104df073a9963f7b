/*
 * Robolectric tests of FolioActivity, opened either from a folder path under the "folio_dir" extra
 * or from a library folio id under "folioId". open() builds and sets up the activity, drawer()
 * takes the first child of the content view as the FolioDrawerLayout, and shownTile() walks from
 * the drawer's page container down to the first tile of the visible page. folio() writes a minimal
 * folio to a temporary folder with one article "a", so tests can feed broken or special manifests.
 * The tests cover tile kinds, a PDF tile, parse failure, the menu and contents list, touch
 * handling, saving the reading position, orientation lock and closing on an unknown folio or
 * removed storage.
 */
package com.evvatec.vivaukraine.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evvatec.vivaukraine.AppTest;
import com.evvatec.vivaukraine.LibraryActivity;
import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.content.CrossfadeView;
import com.evvatec.vivaukraine.content.HtmlAssetView;
import com.evvatec.vivaukraine.content.delegates.IContentLifecycle;
import com.evvatec.vivaukraine.folioview.controller.NavigationController;
import com.evvatec.vivaukraine.folioview.view.FolioDrawerLayout;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.model.ScrollPosition;
import com.evvatec.vivaukraine.persistence.PersistenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class ReaderTest extends AppTest {
    @Rule
    public TemporaryFolder _temporaryFolder = new TemporaryFolder();

    private static ActivityController<FolioActivity> open(String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class);
        // The value is stored as a string extra, so paths and ids alike pass through toString.
        intent.putExtra(key, value.toString());
        return Robolectric.buildActivity(FolioActivity.class, intent).setup();
    }

    private static FolioDrawerLayout drawer(Activity activity) {
        return (FolioDrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * @return the first tile of the article in view, once the article shows
     */
    private static View shownTile(Activity activity) {
        // The drawer's child 0 holds one child view per page.
        ViewGroup pages = (ViewGroup) drawer(activity).getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pages.getChildAt(i);
            // A page counts as shown only when it is visible, has a child, and that child is
            // visible too.
            if (page.getVisibility() == View.VISIBLE && page.getChildCount() > 0 && page.getChildAt(0).getVisibility() == View.VISIBLE) {
                // The tile sits three levels under the page: page child 0, its child 0, then that
                // view's child 0.
                return ((ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getChildAt(0);
            }
        }
        // Null means no page is shown yet; the waitFor checks in the tests treat it as not ready,
        // since instanceof is false for null.
        return null;
    }

    private File folio(String manifest, String article) throws Exception {
        File folder = _temporaryFolder.newFolder();
        // The manifest goes in the folder root and the article's own Folio.xml in subfolder "a",
        // matching the article id 'a' used in every manifest passed here.
        Files.write(new File(folder, "Folio.xml").toPath(), manifest.getBytes());
        new File(folder, "a").mkdir();
        Files.write(new File(folder, "a/Folio.xml").toPath(), article.getBytes());
        return folder;
    }

    @Test
    public void aFolioFromADirectoryShowsEachKindOfTileWhenReady() throws Exception {
        try (ActivityController<FolioActivity> controller = open("folio_dir", SAMPLE_FOLIO.getAbsolutePath())) {
            FolioActivity activity = controller.get();
            // The cover's tile must be a CrossfadeView that reached READY; article 1 is an HTML
            // tile loading story/story.html, and article 2 only needs to have left NOT_READY.
            waitFor(() -> shownTile(activity) instanceof CrossfadeView
                    && ((CrossfadeView) shownTile(activity)).getLifecycleDelegate().getReadyState() == IContentLifecycle.ReadyState.READY);
            get(NavigationController.class).goToArticle(1, false);
            waitFor(() -> shownTile(activity) instanceof HtmlAssetView);
            assertEquals(Uri.fromFile(new File(SAMPLE_FOLIO.getAbsoluteFile(), "story/story.html")).toString(),
                    shadowOf((WebView) shownTile(activity)).getLastLoadedUrl());
            get(NavigationController.class).goToArticle(2, false);
            waitFor(() -> shownTile(activity) instanceof CrossfadeView
                    && ((CrossfadeView) shownTile(activity)).getLifecycleDelegate().getReadyState() != IContentLifecycle.ReadyState.NOT_READY);
        }
    }

    @Test
    public void aPdfTileWithoutAThumbnailIsBuilt() throws Exception {
        // The article points at page.pdf page 0 and no thumbnail file is written, so the tile has
        // to be built from the PDF alone.
        File folder = folio("<folio id='pdf'><article id='a'/></folio>", "<article><tile content='page.pdf' page='0'/></article>");
        Files.copy(new File(SAMPLE_FOLIO, "pdf/page.pdf").toPath(), new File(folder, "a/page.pdf").toPath());
        try (ActivityController<FolioActivity> controller = open("folio_dir", folder.getAbsolutePath())) {
            ViewGroup pages = (ViewGroup) drawer(controller.get()).getChildAt(0);
            waitFor(() -> pages.getChildCount() > 0 && ((ViewGroup) pages.getChildAt(0)).getChildCount() > 0);
            // Here the tile sits four levels under the page container instead of the three
            // shownTile walks.
            assertTrue(((ViewGroup) ((ViewGroup) ((ViewGroup) pages.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0) instanceof CrossfadeView);
        }
    }

    @Test
    public void aParseErrorClosesTheFolioWithAMessage() throws Exception {
        // The article XML stops in the middle of the tile element, so parsing it fails.
        File folder = folio("<folio id='broken'><article id='a'/></folio>", "<article><tile content='page.png'");
        try (ActivityController<FolioActivity> controller = open("folio_dir", folder.getAbsolutePath())) {
            // On the failure the activity finishes itself and shows the error_open_folio toast.
            waitFor(() -> controller.get().isFinishing());
            assertEquals(controller.get().getString(R.string.error_open_folio), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theMenuOpensTheContentsAndGoesBackToTheSavedPosition() throws Exception {
        try (ActivityController<FolioActivity> controller = open("folio_dir", SAMPLE_FOLIO.getAbsolutePath())) {
            FolioActivity activity = controller.get();
            FolioDrawerLayout drawer = drawer(activity);
            RoboMenu menu = new RoboMenu(activity);
            // The options menu is filled into a RoboMenu so item visibility can be read; there is
            // no back position yet, so the back item is hidden.
            activity.onCreateOptionsMenu(menu);
            assertFalse(menu.findItem(R.id.back_button_menu).isVisible());
            assertTrue(shadowOf(activity).clickMenuItem(R.id.content_menu));
            assertTrue(drawer.isDrawerOpen(0));
            // The menu key toggles the drawer: the first press closes the one opened by the menu
            // item, the second opens it again for the contents list.
            activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            assertFalse(drawer.isDrawerOpen(0));
            activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            ViewGroup toc = (ViewGroup) drawer.getChildAt(1);
            // Measuring with spec 0 (unspecified) and laying out at 500 by 500 makes the list
            // create its item views, so getChildAt(2) exists for the click.
            toc.measure(0, 0);
            toc.layout(0, 0, 500, 500);
            ((android.widget.ListView) toc).performItemClick(toc.getChildAt(2), 2, 2);
            // Choosing entry 2 closes the drawer and moves the folio to position 2.
            assertFalse(drawer.isDrawerOpen(0));
            Folio folio = get(com.evvatec.vivaukraine.folioview.model.FolioViewModel.class).getCurrentFolio();
            assertEquals(new ScrollPosition(2), folio.getScrollPosition());
            // After the jump the back item becomes visible; using it returns to BEGINNING and
            // hides it again.
            waitFor(() -> menu.findItem(R.id.back_button_menu).isVisible());
            assertTrue(shadowOf(activity).clickMenuItem(R.id.back_button_menu));
            assertEquals(ScrollPosition.BEGINNING, folio.getScrollPosition());
            waitFor(() -> !menu.findItem(R.id.back_button_menu).isVisible());
            // The home item starts LibraryActivity.
            assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
            assertEquals(LibraryActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void touch(Activity activity, int action, long downTime, long time, float x) {
        // One pointer at x and a fixed y of 300 with no meta state; the event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, 300, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aTapTogglesTheHudAndASwipeTurnsTheArticle() throws Exception {
        try (ActivityController<FolioActivity> controller = open("folio_dir", SAMPLE_FOLIO.getAbsolutePath())) {
            FolioActivity activity = controller.get();
            waitFor(() -> shownTile(activity) != null);
            assertFalse(activity.getActionBar().isShowing());
            long time = SystemClock.uptimeMillis();
            // A tap is a down and up at the same x 50 ms apart; one second of main looper time
            // lets the action bar appear.
            touch(activity, MotionEvent.ACTION_DOWN, time, time, 300);
            touch(activity, MotionEvent.ACTION_UP, time, time + 50, 300);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertTrue(activity.getActionBar().isShowing());
            time = SystemClock.uptimeMillis();
            // A swipe moves from x 300 through 200 to 100 within 20 ms, which turns to article 1.
            touch(activity, MotionEvent.ACTION_DOWN, time, time, 300);
            touch(activity, MotionEvent.ACTION_MOVE, time, time + 10, 200);
            touch(activity, MotionEvent.ACTION_UP, time, time + 20, 100);
            Folio folio = get(com.evvatec.vivaukraine.folioview.model.FolioViewModel.class).getCurrentFolio();
            assertEquals(1, folio.getScrollPosition().getFocusIndex());
        }
    }

    @Test
    public void theReadingPositionIsSavedOnPauseAndReopensThere() throws Exception {
        // The sample is installed in the library under the location name "internal", so the
        // activity can open it by the id "sample".
        Folio folio = installInLibrary(SAMPLE_FOLIO, "internal");
        try (ActivityController<FolioActivity> controller = open("folioId", "sample")) {
            get(NavigationController.class).goToArticle(1, false);
            // Pausing saves the position; the stored folios are reloaded until the first one has
            // focus index 1, and a failed load counts as not yet.
            controller.pause();
            waitFor(() -> {
                try {
                    return get(PersistenceManager.class).loadFolios().get(0).getScrollPosition().getFocusIndex() == 1;
                } catch (Exception e) {
                    return false;
                }
            });
        }
        try (ActivityController<FolioActivity> controller = open("folioId", "sample")) {
            // Reopening lands on article 1, whose tile is the HTML kind.
            waitFor(() -> shownTile(controller.get()) instanceof HtmlAssetView);
        }
    }

    @Test
    public void aFolioForOneOrientationLocksTheScreenToIt() throws Exception {
        File folder = folio("<folio id='wide' orientation='landscape_only'><article id='a'/></folio>", "<article/>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra("folio_dir", folder.getAbsolutePath());
        // Only create runs: a landscape_only folio requests sensor landscape and leaves the
        // content view empty while the screen is not landscape.
        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent).create();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, controller.get().getRequestedOrientation());
        assertEquals(0, ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildCount());
        // With the landscape qualifier a new activity sets up fully and gets its drawer.
        RuntimeEnvironment.setQualifiers("+land");
        controller = Robolectric.buildActivity(FolioActivity.class, intent).setup();
        assertTrue(drawer(controller.get()) != null);
        controller.close();
    }

    @Test
    public void anUnknownFolioClosesAndIsDestroyed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra("folioId", "unknown");
        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent).create();
        // An id not found in the library makes the activity finish during create; destroy then
        // checks teardown of that half-built activity.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void aFolioWhoseStorageIsRemovedCloses() throws Exception {
        // The folio is installed under the location name "removed", the same name that ends the
        // unmounted storage path broadcast below.
        installInLibrary(SAMPLE_FOLIO, "removed");
        try (ActivityController<FolioActivity> controller = open("folioId", "sample")) {
            assertFalse(controller.get().isFinishing());
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///storage/removed")));
            waitFor(() -> controller.get().isFinishing());
        }
    }
}
