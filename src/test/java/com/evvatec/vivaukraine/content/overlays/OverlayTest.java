/*
 * Robolectric tests that parse the sample folio and build its cover page with
 * ArticleContentViewController, then check the overlay views that page creates. The setup parses
 * the top-level Folio.xml, runs the full folio parse, takes article 0 as the cover and makes the
 * folio current in NavigationController, which the link test later reads back. Each test builds
 * its own page and reaches overlays by position through overlays(), so the indexes used (1, 2, 3,
 * 6, 9, 10, 11) depend on the order fixed in everyOverlayTypeBecomesItsView. Most actions only
 * take effect after setDistance(0) puts the page in view.
 */
package com.evvatec.vivaukraine.content.overlays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evvatec.vivaukraine.AppTest;
import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.WebViewActivity;
import com.evvatec.vivaukraine.content.overlays.web.WebOverlayView;
import com.evvatec.vivaukraine.foliomodel.parser.FolioXmlReader;
import com.evvatec.vivaukraine.folioview.controller.ArticleContentViewController;
import com.evvatec.vivaukraine.folioview.controller.NavigationController;
import com.evvatec.vivaukraine.library.operation.OperationFactory;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Folio;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OverlayTest extends AppTest {
    private Folio _folio;
    private Article _cover;

    @Before
    public void parseTheSampleCover() throws Exception {
        // The base URI is the sample folder's absolute path, which the reader is given alongside
        // the stream of its top-level Folio.xml.
        _folio = get(FolioXmlReader.class).readTopLevelFolioXml(new FileInputStream(new File(SAMPLE_FOLIO, "Folio.xml")),
                Uri.fromFile(SAMPLE_FOLIO.getAbsoluteFile()));
        get(OperationFactory.class).createFolioParse(_folio, 0).start(MoreExecutors.directExecutor());
        // The cover is the first article of the parsed folio; every test here builds its page from
        // it.
        _cover = _folio.getArticles().get(0);
        get(NavigationController.class).setCurrentFolio(_folio);
    }

    /**
     * @return the overlay views of a new cover page, in the order of the article's Folio.xml
     */
    private List<View> overlays(ArticleContentViewController page) {
        ViewGroup view = (ViewGroup) page.getView();
        List<View> overlays = new ArrayList<View>();
        // The loop starts at 1, so child 0 of the page view is left out and index 0 of the result
        // is the view after it.
        for (int i = 1; i < view.getChildCount(); i++) {
            overlays.add(view.getChildAt(i));
        }
        return overlays;
    }

    @Test
    public void everyOverlayTypeBecomesItsView() {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (View view : overlays(new ArticleContentViewController(RuntimeEnvironment.getApplication(), _cover))) {
            classes.add(view.getClass());
        }
        // Twelve views in manifest order; the positions other tests cast to, such as 3 for the
        // slideshow, 6 for audio and 9 for the image sequence, come from this list.
        assertEquals(Arrays.asList(CrossfadeOverlayView.class, ButtonOverlayView.class, ButtonOverlayView.class, MultiStateOverlayView.class,
                WebOverlayView.class, VideoOverlayView.class, AudioOverlayView.class, ScrollableFrameOverlayView.class,
                ImagePanOverlayView.class, ImageSequenceOverlayView.class, ButtonOverlayView.class, ButtonOverlayView.class), classes);
    }

    /**
     * @return a browser's intent for the link, which the device can now open
     */
    private static Intent browse(String uri) {
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Registering this ResolveInfo with the shadow package manager makes a lookup for exactly
        // this ACTION_VIEW intent find an activity, here a "browser" package.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(browse, browser);
        return browse;
    }

    @Test
    public void aLinkOpensItsArticleOrLeavesTheReaderOnlyWhileItsPageIsKept() {
        Application application = RuntimeEnvironment.getApplication();
        ArticleContentViewController page = new ArticleContentViewController(application, _cover);
        List<View> overlays = overlays(page);
        Intent browse = browse("https://example.com/");
        // The page has not been given a distance yet, so this click leaves the focus on article 0.
        overlays.get(1).performClick();
        assertEquals(0, _folio.getScrollPosition().getFocusIndex());
        // Distance 0 puts the page in view; from here on the link overlays act.
        page.setDistance(0);
        overlays.get(2).performClick();
        assertEquals(browse.getData(), shadowOf(application).getNextStartedActivity().getData());
        overlays.get(1).performClick();
        assertEquals(1, _folio.getScrollPosition().getFocusIndex());
        // The jump to article 1 records the cover as a position the reader can go back to.
        assertTrue(get(NavigationController.class).canGoToPreviousReadingPosition());
    }

    @Test
    public void aLinkAsksFirstOrOpensInTheApplicationWhereItSaysSo() {
        Application application = RuntimeEnvironment.getApplication();
        // The page is built on an activity rather than the application because its link asks
        // through an alert dialog, which needs an activity window.
        try (ActivityController<Activity> reader = Robolectric.buildActivity(Activity.class).setup()) {
            ArticleContentViewController page = new ArticleContentViewController(reader.get(), _cover);
            List<View> overlays = overlays(page);
            Intent browse = browse("https://example.com/confirm");
            page.setDistance(0);
            overlays.get(10).performClick();
            // The negative button declines; idling the main looper runs any posted work, so the
            // null check would catch a start queued for later.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(application).getNextStartedActivity());
            // The same overlay is clicked again, and this time the positive button lets the link
            // open.
            overlays.get(10).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(browse.getData(), shadowOf(application).getNextStartedActivity().getData());

            // Overlay 11 opens in the app: the started intent names WebViewActivity, and that
            // intent is fed to a built WebViewActivity to check which URL it loads.
            overlays.get(11).performClick();
            Intent inApp = shadowOf(application).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), inApp.getComponent().getClassName());
            try (ActivityController<WebViewActivity> browser = Robolectric.buildActivity(WebViewActivity.class, inApp).setup()) {
                // The WebView is taken as the first child of the activity's content view.
                WebView view = (WebView) ((ViewGroup) browser.get().findViewById(android.R.id.content)).getChildAt(0);
                assertEquals("https://example.com/app", shadowOf(view).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void anOverlayStartsByItselfAfterItsDelayUnlessItLeavesView() throws Exception {
        ArticleContentViewController page = new ArticleContentViewController(RuntimeEnvironment.getApplication(), _cover);
        ImageSequenceOverlayView sequence = (ImageSequenceOverlayView) overlays(page).get(9);
        MultiStateOverlayView slideshow = (MultiStateOverlayView) overlays(page).get(3);
        page.setDistance(0);
        // Right after entering view the sequence has not started yet and the slideshow still shows
        // its first child.
        assertFalse(sequence.isPlaying());
        assertEquals(View.VISIBLE, ((ViewGroup) slideshow).getChildAt(0).getVisibility());
        waitFor(sequence::isPlaying);
        // The main looper is advanced 50 ms per check until the analytics log has a line
        // containing "state two", which shows the slideshow moved on by itself.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ShadowLog.getLogsForTag("Dps.ANALYTICS").stream().anyMatch(log -> log.msg.contains("state two"));
        });

        // A fresh page is built because the first one already started its overlays.
        page = new ArticleContentViewController(RuntimeEnvironment.getApplication(), _cover);
        sequence = (ImageSequenceOverlayView) overlays(page).get(9);
        page.setDistance(0);
        // Leaving view straight after entering cancels the pending start, so after 400 ms of real
        // time and an idle looper the sequence is still not playing.
        page.setDistance(1);
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sequence.isPlaying());
    }

    @Test
    public void anAudioOverlayPlaysWithItsNotification() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri audio = Uri.fromFile(new File(SAMPLE_FOLIO.getAbsoluteFile(), "cover/audio.mp3"));
        // The shadow media player is given a 1000 ms duration and zero preparation delay for this
        // exact data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, audio), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ArticleContentViewController page = new ArticleContentViewController(context, _cover);
        AudioOverlayView button = (AudioOverlayView) overlays(page).get(6);
        page.setDistance(0);
        button.performClick();
        // The button text turns into the stop string once playback has started.
        waitFor(() -> button.getText().toString().equals(context.getString(R.string.stop)));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundAudioService.class.getName(), started.getComponent().getClassName());
        // The captured intent is used to create the service and deliver one start command with
        // flags 0 and start id 1, which posts the notification read next.
        Robolectric.buildService(BackgroundAudioService.class, started).create().startCommand(0, 1);
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(R.layout.audio_notification, notification.contentView.getLayoutId());
        // A channel id is required only when the target SDK is 26 or higher.
        assertTrue(notification.getChannelId() != null || context.getApplicationInfo().targetSdkVersion < 26);
        // Moving the page far away stops the audio: the button returns to the play string and no
        // further service start is queued.
        page.onExitFar();
        assertEquals(context.getString(R.string.play), button.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
