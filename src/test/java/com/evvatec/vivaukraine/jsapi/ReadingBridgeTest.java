/*
 * Checks that an HTML tile marked trusted gets a JavaScript bridge in its WebView and sends
 * reading state to the page, and that an untrusted tile gets no bridge. The test plays the page's
 * part by calling the bridge object's out method with the page's two readiness events. It then
 * reads the app's reply from the last URL that Robolectric's shadow WebView loaded. That URL is a
 * javascript: call to window.readingBridge.input with a JSON array and a quoted message type.
 * Changes to the current folio on the shared FolioViewModel must reach the page as further
 * messages.
 */
package com.evvatec.vivaukraine.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.evvatec.vivaukraine.AppTest;
import com.evvatec.vivaukraine.content.HtmlAssetView;
import com.evvatec.vivaukraine.content.LoadPriority;
import com.evvatec.vivaukraine.foliomodel.HtmlAsset;
import com.evvatec.vivaukraine.folioview.model.FolioViewModel;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.ActivityLifecycleService;
import com.evvatec.vivaukraine.web.WebViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class ReadingBridgeTest extends AppTest {
    private static final Uri PAGE = Uri.parse("file:///folio/story/story.html");

    /**
     * The trusted flag decides whether the bridge interface is registered, as the second test
     * shows. The other arguments are the tile's anchor "top" and services taken from AppTest's
     * injector.
     */
    private static HtmlAssetView htmlTile(boolean trusted) {
        return new HtmlAssetView(RuntimeEnvironment.getApplication(), new HtmlAsset(PAGE), LoadPriority.ContentType.TILE_FOREGROUND,
                "top", trusted, get(SignalFactory.class), get(ActivityLifecycleService.class));
    }

    /**
     * Expects a URL of the form javascript:window.readingBridge.input(ARRAY,'TYPE'). The text
     * after the last comma must be exactly 'TYPE'), so for "_update" it is '_update'). The last
     * comma is used because the JSON array has commas of its own and the type has none. The array
     * is the text between the call prefix and that comma.
     */
    private static JSONArray messages(WebView view, String type) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals("'" + type + "')", url.substring(url.lastIndexOf(",") + 1));
        return new JSONArray(url.substring("javascript:window.readingBridge.input(".length(), url.lastIndexOf(",")));
    }

    /**
     * Only the newest element of the newest call counts, so earlier messages in the same call are
     * ignored.
     */
    private static JSONObject lastMessage(WebView view, String type) throws Exception {
        JSONArray messages = messages(view, type);
        return messages.getJSONObject(messages.length() - 1);
    }

    @Test
    public void trustedHtmlReadsTheCurrentFolioThroughTheBridge() throws Exception {
        FolioViewModel viewModel = get(FolioViewModel.class);
        Folio folio = installInLibrary(SAMPLE_FOLIO, "internal");
        viewModel.setCurrentFolio(folio);
        HtmlAssetView view = htmlTile(true);
        // Coming into view makes the tile load its page with the anchor. The assertion on the next
        // line shows the page loaded before any bridge traffic.
        view.getLifecycleDelegate().onInView();
        assertEquals(PAGE + "#top", shadowOf(view).getLastLoadedUrl());
        // The object registered under the bridge name is the mediator that the page's script talks
        // to.
        ReadingApiMediator mediator = (ReadingApiMediator) shadowOf(view).getJavascriptInterface(WebViewUtils.BRIDGE_NAME);
        // This is the handshake a page would send: first the bridge says where it lives, then the
        // Reading API says it is ready.
        mediator.out("[{event: {type: 'BridgeInitialized', bridgeLocation: 'window.readingBridge'}},"
                + " {event: {type: 'ReadingAPIReady', version: '1.0', id: 'reading'}}]");
        // The mediator's replies are posted to the main looper. They reach the WebView only after
        // it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray services = messages(view, "_initialize");
        // The _initialize call carries one entry per service, seven in all. readingService comes
        // first and folioDataService comes last, at index 6.
        assertEquals(7, services.length());
        JSONObject reading = services.getJSONObject(0);
        assertEquals("readingService", reading.getString("path"));
        assertEquals("sample", reading.getJSONObject("update").getJSONObject("currentFolio").getString("id"));
        assertTrue(reading.getJSONObject("update").getJSONObject("currentFolio").getBoolean("isFree"));
        assertEquals("folioDataService", services.getJSONObject(6).getString("path"));

        // Switching to the premium folio from the server folder must push an _update with the new
        // folio's price and isFree set to false.
        Folio next = installInLibrary(new File(SERVER_FOLDER, "premium"), "internal");
        viewModel.setCurrentFolio(next);
        JSONObject premium = lastMessage(view, "_update").getJSONObject("update").getJSONObject("currentFolio");
        assertEquals("$2.99", premium.getString("price"));
        assertFalse(premium.getBoolean("isFree"));
        // A change to a field of the current folio is sent as a narrow update: its path is
        // readingService.currentFolio and it holds just the changed title.
        next.setMagazineTitle("Next");
        JSONObject change = lastMessage(view, "_update");
        assertEquals("readingService.currentFolio", change.getString("path"));
        assertEquals("Next", change.getJSONObject("update").getString("title"));
        // The folio that is no longer current must not send anything. The newest message still
        // reads "Next", so the listener has moved to the new folio.
        folio.setMagazineTitle("No longer read");
        assertEquals("Next", lastMessage(view, "_update").getJSONObject("update").getString("title"));
    }

    @Test
    public void untrustedHtmlHasNoBridge() {
        assertNull(shadowOf(htmlTile(false)).getJavascriptInterface(WebViewUtils.BRIDGE_NAME));
    }
}
