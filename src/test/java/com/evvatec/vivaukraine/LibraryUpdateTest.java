/*
 * Runs the library update against the sample server and checks the library model afterwards.
 * Catalog folios must arrive with their titles, prices, free flags and preview URLs, and a folio
 * the catalog lacks must be dropped. The view model's list must then refresh on its own. With the
 * server unreachable, the update must fail and leave both the model and the list untouched.
 */
package com.evvatec.vivaukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.library.model.LibraryViewModel;
import com.evvatec.vivaukraine.library.operation.LibraryUpdate;
import com.evvatec.vivaukraine.library.operation.OperationFactory;
import com.evvatec.vivaukraine.model.Folio;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Test;

public class LibraryUpdateTest extends AppTest {
    /**
     * Hands start a direct executor, which runs submitted work on the calling thread; the tests
     * read getThrowable right after this returns.
     */
    private static LibraryUpdate update() throws Exception {
        LibraryUpdate update = get(OperationFactory.class).createLibraryUpdate();
        update.start(MoreExecutors.directExecutor());
        return update;
    }

    @Test
    public void theCatalogComesIntoTheLibraryAndItsListRefreshes() throws Exception {
        startServer();
        LibraryModel libraryModel = get(LibraryModel.class);
        LibraryViewModel viewModel = get(LibraryViewModel.class);
        // A folio the catalog does not list, put in before the update so that the update can be
        // seen removing it.
        libraryModel.getFolios().put("gone", new Folio("gone"));
        assertNull(update().getThrowable());
        Folio premium = libraryModel.getFolios().get("premium");
        assertEquals("Premium Edition", premium.getMagazineTitle());
        assertEquals("$2.99", premium.getPrice());
        assertFalse(premium.isFree());
        assertTrue(libraryModel.getFolios().get("sample").isFree());
        // The preview URL is the server's preview image for the folio, with a v= query appended.
        assertTrue(libraryModel.getFolios().get("sample").getPreviewUrl().startsWith(_server.getUrl() + "/folios/sample/preview.png?v="));
        assertNull(libraryModel.getFolios().get("gone"));
        // The view model refreshes after the model does, so this waits for it; two folios are
        // shown, premium first.
        waitFor(() -> viewModel.getDisplayableFolios() != null && viewModel.getDisplayableFolios().size() == 2);
        assertEquals("premium", viewModel.getDisplayableFolios().get(0).getId());
    }

    @Test
    public void withTheServerDownTheLibraryStaysAsItWas() throws Exception {
        LibraryModel libraryModel = get(LibraryModel.class);
        LibraryViewModel viewModel = get(LibraryViewModel.class);
        Folio folio = new Folio("kept");
        folio.setFree(true);
        libraryModel.getFolios().put("kept", folio);
        // AppTest points the app at localhost port 1 before each test, where nothing listens, so
        // the update ends with a throwable.
        assertNotNull(update().getThrowable());
        assertEquals(1, libraryModel.getFolios().size());
        // A fixed pause gives any refresh time to run; the list staying null shows that none was
        // triggered.
        Thread.sleep(200);
        assertNull(viewModel.getDisplayableFolios());
    }
}
