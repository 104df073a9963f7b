/*
 * Covers signing in and out, both through operations and through the library activity's screens,
 * against the sample server from AppTest. Operations run on a direct executor, so their throwable
 * can be read as soon as start returns. provider() injects a fresh AuthenticationFragment to see
 * which AuthenticationProvider the graph picks: EntitlementService by default, and
 * DistributionService when AdobeContentViewer is true. The tests then check the library model's
 * signed-in state and change signal, folio entitlements and downloads, the sign-in form's
 * messages, the account and settings menu items, and the entitlement banner.
 */
package com.evvatec.vivaukraine.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvatec.vivaukraine.AppTest;
import com.evvatec.vivaukraine.LibraryActivity;
import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.distribution.DistributionService;
import com.evvatec.vivaukraine.entitlement.EntitlementService;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.library.settings.SettingsActivity;
import com.evvatec.vivaukraine.library.operation.Operation;
import com.evvatec.vivaukraine.library.operation.OperationFactory;
import com.evvatec.vivaukraine.model.Folio;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationTest extends AppTest {

    /**
     * Starts the operation on a direct executor, which runs its work on the calling thread, and
     * returns the operation so its throwable can be read.
     */
    private static <T extends Operation<?>> T run(T operation) throws Exception {
        operation.start(MoreExecutors.directExecutor());
        return operation;
    }

    /**
     * The fragment is never shown; injecting it is only a way to read the provider that the graph
     * fills into its field.
     */
    private static AuthenticationProvider provider() {
        AuthenticationFragment fragment = new AuthenticationFragment();
        MainApplication.getApplication().getApplicationGraph().inject(fragment);
        return fragment._authenticationProvider;
    }

    /**
     * Signs in as reader/secret and then out, checking the library model, the provider and the
     * premium folio's entitlement each way; the provider must be an instance of the given class.
     */
    private void signInAndOut(Class<? extends AuthenticationProvider> providerClass) throws Exception {
        startServer();
        AuthenticationProvider provider = provider();
        assertTrue(providerClass.isInstance(provider));
        LibraryModel library = get(LibraryModel.class);
        List<String> changes = new ArrayList<String>();
        // Records the first changed property name of each change batch; sign-in must report
        // isSignedIn among them.
        library.getChangedSignal().add(list -> changes.add(list.get(0).getPropertyName()));
        assertNull(run(get(OperationFactory.class).createSignIn("reader", "secret")).getThrowable());
        assertTrue(library.isSignedIn() && provider.isAuthenticated() && changes.contains("isSignedIn"));
        assertEquals("reader", provider.getUserName());
        // No library update has run, so premium is in the library only because of the sign-in,
        // which also set its entitlement.
        Folio premium = library.getFolios().get("premium");
        assertEquals("entitled", premium.getEntitlementType());
        assertNull(run(get(OperationFactory.class).createSignOut()).getThrowable());
        assertFalse(library.isSignedIn() || provider.isAuthenticated());
        // The same Folio object is checked after sign-out, so its entitlement type must be cleared
        // in place.
        assertNull(premium.getEntitlementType());
    }

    @Test
    public void aReaderSignsInAndOutForEntitlements() throws Exception {
        signInAndOut(EntitlementService.class);
    }

    @Test
    public void aContentViewerReaderSignsInAndOutOfTheDistribution() throws Exception {
        // AppTest clears this property after each test, so DistributionService is chosen only for
        // this test.
        System.setProperty("AdobeContentViewer", "true");
        signInAndOut(DistributionService.class);
    }

    @Test
    public void theServerRefusesAWrongPassword() throws Exception {
        startServer();
        Operation<Void> signIn = run(get(OperationFactory.class).createSignIn("reader", "wrong"));
        // The server's refusal text comes through unchanged as the throwable's message, and
        // neither the library nor the provider counts as signed in.
        assertEquals("Unknown user or wrong password", signIn.getThrowable().getMessage());
        assertFalse(get(LibraryModel.class).isSignedIn() || provider().isAuthenticated());
    }

    @Test
    public void aFolioThatIsNotFreeDownloadsOnlyWithItsEntitlement() throws Exception {
        startServer();
        OperationFactory factory = get(OperationFactory.class);
        // The update gives the library its premium folio, which is not free.
        run(factory.createLibraryUpdate());
        Folio premium = get(LibraryModel.class).getFolios().get("premium");
        assertEquals("Not entitled to premium", run(factory.createFolioDownload(premium)).getThrowable().getMessage());
        // A refused download leaves the folio uninstalled.
        assertFalse(premium.isInstalled());
        run(factory.createSignIn("guest", "guest"));
        // guest signs in but has no entitlement to premium, so the download is refused with the
        // same message.
        assertEquals("Not entitled to premium", run(factory.createFolioDownload(premium)).getThrowable().getMessage());
        run(factory.createSignIn("reader", "secret"));
        // Only reader's entitlement lets the download through, after which the folio is viewable.
        assertNull(run(factory.createFolioDownload(premium)).getThrowable());
        assertTrue(premium.isViewable());
    }

    @Test
    public void signInRefusesEmptyFieldsAndShowsTheServersRefusal() throws Exception {
        startServer();
        try (ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup()) {
            // Shows the sign-in form as a fragment tagged "authentication"; it is added later,
            // hence the wait.
            controller.get().showAuthentication();
            waitFor(() -> controller.get().getFragmentManager().findFragmentByTag("authentication") != null);
            View view = controller.get().getFragmentManager().findFragmentByTag("authentication").getView();
            TextView message = view.findViewById(R.id.message);
            ((EditText) view.findViewById(R.id.user_name)).setText("reader");
            // With the password still empty, the refusal appears synchronously, so no wait is
            // needed before the check.
            view.findViewById(R.id.sign_in).performClick();
            assertEquals(controller.get().getString(R.string.sign_in_empty_field), message.getText().toString());
            ((EditText) view.findViewById(R.id.password)).setText("wrong");
            // With both fields filled, the server's refusal text reaches the same message view
            // later.
            view.findViewById(R.id.sign_in).performClick();
            waitFor(() -> message.getText().toString().equals("Unknown user or wrong password"));
        }
    }

    /**
     * Waits for the options menu to be created, triggers the account item and returns the
     * authentication fragment's view once it has been added.
     */
    private static View openAccountFromTheMenu(LibraryActivity activity) throws Exception {
        waitFor(() -> shadowOf(activity).getOptionsMenu() != null);
        assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.account_menu, 0));
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("authentication") != null);
        return activity.getFragmentManager().findFragmentByTag("authentication").getView();
    }

    @Test
    public void theLibraryMenuSignsAContentViewerReaderInAndOutAndOpensSettings() throws Exception {
        System.setProperty("AdobeContentViewer", "true");
        startServer();
        try (ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup()) {
            LibraryActivity activity = controller.get();
            View view = openAccountFromTheMenu(activity);
            ((EditText) view.findViewById(R.id.user_name)).setText("reader");
            ((EditText) view.findViewById(R.id.password)).setText("secret");
            view.findViewById(R.id.sign_in).performClick();
            // A successful sign-in removes the form, so its fragment leaves the fragment manager.
            waitFor(() -> activity.getFragmentManager().findFragmentByTag("authentication") == null);
            assertTrue(get(LibraryModel.class).isSignedIn() && provider() instanceof DistributionService);

            // Opened again while signed in, the form shows the signed-in line with the user name
            // and hides the sign-in button.
            view = openAccountFromTheMenu(activity);
            assertEquals(activity.getString(R.string.signed_in_as, "reader"), ((TextView) view.findViewById(R.id.message)).getText().toString());
            assertEquals(View.GONE, view.findViewById(R.id.sign_in).getVisibility());
            view.findViewById(R.id.sign_out).performClick();
            // The sign-out completes after the click returns, so the test waits for it.
            waitFor(() -> !get(LibraryModel.class).isSignedIn());

            assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.settings_menu, 0));
            // The settings item starts SettingsActivity; Robolectric records the intent instead of
            // launching it.
            assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theEntitlementBannerHidesOnSignIn() throws Exception {
        startServer();
        try (ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup()) {
            View banner = controller.get().findViewById(R.id.entitlement_banner_view);
            // While signed out, the banner is visible; it hides after sign-in and shows again
            // after sign-out, each change reaching the view later, hence the waits.
            assertEquals(View.VISIBLE, banner.getVisibility());
            run(get(OperationFactory.class).createSignIn("reader", "secret"));
            waitFor(() -> banner.getVisibility() == View.GONE);
            run(get(OperationFactory.class).createSignOut());
            waitFor(() -> banner.getVisibility() == View.VISIBLE);
        }
    }
}
