/*
 * Robolectric tests of the bridge between the HTML library page in LibraryActivity's WebView and
 * the app's services. The setup turns on the HTML library through a system property, opens the
 * activity, takes the JavaScript interface registered under BRIDGE_NAME as the LibraryApiMediator
 * and tells it the page's bridge lives at window.libraryBridge. Page to app traffic goes through
 * event() and call(), which pass JSON to the mediator and run the main looper; app to page traffic
 * is read back by input() from the last javascript: URL the WebView loaded. Most tests start with
 * ready(), which sends the ready event and collects the initial state of each service by its path.
 */
package com.evvatec.vivaukraine.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;

import com.evvatec.vivaukraine.AppTest;
import com.evvatec.vivaukraine.HtmlLibraryFragment;
import com.evvatec.vivaukraine.LibraryActivity;
import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.analytics.TrackerService;
import com.evvatec.vivaukraine.entitlement.EntitlementService;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.library.operation.OperationFactory;
import com.evvatec.vivaukraine.library.settings.SettingsActivity;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.web.WebViewUtils;
import com.google.common.util.concurrent.MoreExecutors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LibraryBridgeTest extends AppTest {
    private ActivityController<LibraryActivity> _library;
    private WebView _webView;
    private LibraryApiMediator _mediator;

    @Before
    public void openTheLibraryPage() {
        // The property is set before the activity is built, so the activity shows the HTML library
        // page checked below.
        System.setProperty("HtmlLibrary", "true");
        _library = Robolectric.buildActivity(LibraryActivity.class).setup();
        _webView = (WebView) ((ViewGroup) _library.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(HtmlLibraryFragment.LIBRARY_PAGE, shadowOf(_webView).getLastLoadedUrl());
        _mediator = (LibraryApiMediator) shadowOf(_webView).getJavascriptInterface(WebViewUtils.BRIDGE_NAME);
        // The bridge location sent here is the object that input() expects in every javascript:
        // URL.
        event("{event: {type: 'BridgeInitialized', bridgeLocation: 'window.libraryBridge'}}");
    }

    @After
    public void closeTheLibrary() {
        _library.close();
    }

    private void event(String json) {
        _mediator.out(json);
        // Idling runs whatever the mediator posted to the main thread before the test checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void call(String service, String data) {
        // The data text is inserted unquoted, so it must be a JSON object itself; for example
        // call("settingsService", "{method: 'displaySettingsDialog'}") sends actions
        // [{destination: 'settingsService', action: 'call', data: {method:
        // 'displaySettingsDialog'}}].
        event("{event: {type: 'LibraryAPIActions', actions: [{destination: '" + service + "', action: 'call', data: " + data + "}]}}");
    }

    /**
     * @return the messages last sent to the page, and their type
     */
    private JSONArray input(String type) throws Exception {
        String url = shadowOf(_webView).getLastLoadedUrl();
        String prefix = "javascript:window.libraryBridge.input(";
        // The expected form is javascript:window.libraryBridge.input([...],'type').
        assertTrue(url.startsWith(prefix) && url.endsWith(",'" + type + "')"));
        // The suffix ,'type') is type length plus 3 characters: for "_update" that is 7 + 3 = 10,
        // leaving just the JSON array.
        return new JSONArray(url.substring(prefix.length(), url.length() - type.length() - 3));
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Returns the newest message for the tag; with no message for it the get fails.
        return logs.get(logs.size() - 1).msg;
    }

    private Map<String, JSONObject> ready() throws Exception {
        event("{event: {type: 'LibraryAPIReady', version: '1.1', id: 'library'}}");
        Map<String, JSONObject> services = new HashMap<String, JSONObject>();
        JSONArray messages = input("_initialize");
        for (int i = 0; i < messages.length(); i++) {
            // Messages are keyed by their "path", so two messages with one path keep only the
            // later.
            services.put(messages.getJSONObject(i).getString("path"), messages.getJSONObject(i));
        }
        return services;
    }

    @Test
    public void theReadyEventGivesEachServiceItsInitialState() throws Exception {
        Folio folio = new Folio("sample");
        folio.setMagazineTitle("Sample Magazine");
        get(LibraryModel.class).getFolios().put("sample", folio);
        Map<String, JSONObject> services = ready();
        // Eight services in all: five are checked for values, the other three for presence.
        assertEquals(8, services.size());
        assertEquals("Sample Magazine", services.get("libraryService").getJSONObject("update").getJSONArray("folioMap").getJSONObject(0).getString("title"));
        assertFalse(services.get("authenticationService").getJSONObject("update").getBoolean("isUserAuthenticated"));
        assertTrue(services.get("settingsService").getJSONObject("update").getJSONObject("analytics").getJSONObject("update").getBoolean("isEnabled"));
        assertFalse(services.get("deviceService").getJSONObject("update").getBoolean("isPurchasingEnabled"));
        assertEquals("com.evvatec.vivaukraine", services.get("configurationService").getJSONObject("update").getString("applicationID"));
        assertNotNull(services.get("transactionService"));
        assertNotNull(services.get("dialogService"));
        assertNotNull(services.get("analyticsService"));
    }

    @Test
    public void actionsReachTheirServices() throws Exception {
        ready();
        call("authenticationService", "{method: 'displaySignIn'}");
        assertNotNull(_library.get().getFragmentManager().findFragmentByTag("authentication"));
        call("settingsService", "{method: 'displaySettingsDialog'}");
        assertEquals(SettingsActivity.class.getName(), shadowOf(_library.get()).getNextStartedActivity().getComponent().getClassName());
        // The reply comes as an _update message that repeats callbackId '7' and here reports the
        // URL as not openable.
        call("configurationService", "{method: 'canOpenURL', url: 'https://example.com/', callbackId: '7'}");
        JSONObject reply = input("_update").getJSONObject(0).getJSONObject("update");
        assertEquals("7", reply.getString("callbackId"));
        assertFalse(reply.getBoolean("urlCanBeOpened"));
        call("analyticsService", "{method: 'trackCustomEvent', event: {analyticsEvent: 'customEvent3', variables: {folioManifestId: 'sample'}}}");
        assertTrue(lastLog("Dps.ANALYTICS").startsWith("CUSTOM_EVENT3"));
        // A method no service knows is logged under Dps.JS_BRIDGE as not supported.
        call("configurationService", "{method: 'openTheDoors'}");
        assertTrue(lastLog("Dps.JS_BRIDGE").contains("not supported"));
    }

    @Test
    public void thePageOpensDownloadsAndArchivesFolios() throws Exception {
        startServer();
        get(OperationFactory.class).createLibraryUpdate().start(MoreExecutors.directExecutor());
        ready();
        // An id missing from the library is logged as not supported.
        call("transactionService", "{method: 'open', id: 'unknown'}");
        assertTrue(lastLog("Dps.JS_BRIDGE").contains("not supported"));
        Folio sample = get(LibraryModel.class).getFolios().get("sample");
        // The first open of "sample" starts its download; once it is viewable and no operation is
        // changing its state, a second open starts the reader with the id as "folioId".
        call("transactionService", "{method: 'open', id: 'sample'}");
        waitFor(() -> sample.isViewable() && sample.getCurrentStateChangingOperation() == null);
        call("transactionService", "{method: 'open', id: 'sample'}");
        assertEquals("sample", shadowOf(_library.get()).getNextStartedActivity().getStringExtra("folioId"));
        File root = sample.getRoot();
        // Archiving uninstalls the folio and deletes its root folder, which is saved before the
        // call.
        call("transactionService", "{method: 'archive', id: 'sample'}");
        waitFor(() -> !sample.isInstalled());
        assertFalse(root.exists());
        // Opening "premium" shows the sign-in fragment instead of starting any activity.
        call("transactionService", "{method: 'open', id: 'premium'}");
        assertNotNull(_library.get().getFragmentManager().findFragmentByTag("authentication"));
        assertNull(shadowOf(_library.get()).getNextStartedActivity());
    }

    @Test
    public void aChangeOfNetworkTellsThePage() throws Exception {
        ready();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the broadcast leads to isOnline false and
        // networkType UNKNOWN.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject update = input("_update").getJSONObject(0).getJSONObject("update");
        assertFalse(update.getBoolean("isOnline"));
        assertEquals("UNKNOWN", update.getString("networkType"));
    }

    @Test
    public void signingInTellsThePage() throws Exception {
        startServer();
        ready();
        get(EntitlementService.class).signIn("reader", "secret");
        JSONObject update = input("_update").getJSONObject(0);
        assertEquals("authenticationService", update.getString("path"));
        assertTrue(update.getJSONObject("update").getBoolean("isUserAuthenticated"));
        assertEquals("reader", update.getJSONObject("update").getString("userName"));
    }

    @Test
    public void foliosAddedChangedAndRemovedReachThePage() throws Exception {
        ready();
        Folio folio = new Folio("new");
        get(LibraryModel.class).getFolios().put("new", folio);
        // Each message is read straight after the change, without idling the main looper: an add
        // lists the new folio under libraryService.folioMap.
        JSONObject added = input("_update").getJSONObject(0);
        assertEquals("libraryService.folioMap", added.getString("path"));
        assertEquals("new", added.getJSONArray("add").getJSONObject(0).getString("id"));
        folio.setMagazineTitle("Renamed");
        // A title change is sent only for that folio, under the path
        // libraryService.folioMap['new'].
        JSONObject changed = input("_update").getJSONObject(0);
        assertEquals("libraryService.folioMap['new']", changed.getString("path"));
        assertEquals("Renamed", changed.getJSONObject("update").getString("title"));
        get(LibraryModel.class).getFolios().remove("new");
        // A removal sends the folio id in the "remove" list.
        assertEquals("new", input("_update").getJSONObject(0).getJSONArray("remove").getString(0));
    }

    @Test
    public void theSettingsSwitchTurnsTrackingOffAndTellsThePage() throws Exception {
        ready();
        // Settings run in their own activity while the library page stays open to receive the
        // update.
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            Switch tracking = settings.get().findViewById(R.id.analytics_tracking);
            assertTrue(tracking.isChecked());
            // Turning the switch off disables the tracker and sends settingsService.analytics with
            // isEnabled false.
            tracking.performClick();
            assertFalse(get(TrackerService.class).getTrackerEnabled());
            JSONObject update = input("_update").getJSONObject(0);
            assertEquals("settingsService.analytics", update.getString("path"));
            assertFalse(update.getJSONObject("update").getBoolean("isEnabled"));
        }
    }
}
