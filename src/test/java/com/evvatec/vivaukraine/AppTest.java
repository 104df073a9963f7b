package com.evvatec.vivaukraine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.evvatec.vivaukraine.foliomodel.parser.FolioXmlReader;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.model.ContentImpl;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.persistence.ApplicationOpenHelper;
import com.evvatec.vivaukraine.utils.ModificationKey;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import publisher.PublisherServer;

/**
 * What the tests share: the graph, the server stand-in on the sample folder, and waiting for the
 * app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final File SERVER_FOLDER = new File("src/test/resources/server");
    public static final File SAMPLE_FOLIO = new File(SERVER_FOLDER, "sample");

    protected PublisherServer _server;

    @Before
    public void pointAtNoServer() {
        System.setProperty("ServerUrl", "http://localhost:1");
    }

    /**
     * Each test has an application of its own, but the database helper is kept in a static.
     */
    @After
    public void stopServerAndForgetDatabase() {
        if (_server != null) {
            _server.stop();
        }
        get(ApplicationOpenHelper.class).close();
        OpenHelperManager.setHelper(null);
        System.clearProperty("AdobeContentViewer");
        System.clearProperty("HtmlLibrary");
        System.clearProperty("Marketplace");
    }

    public static <T> T get(Class<T> type) {
        return MainApplication.getApplication().getApplicationGraph().get(type);
    }

    /**
     * Starts the server on a free port and points the app at it.
     */
    protected void startServer() throws Exception {
        _server = new PublisherServer(SERVER_FOLDER, 0);
        System.setProperty("ServerUrl", _server.getUrl());
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Puts the folio of the folder into the library, installed on the volume given, as a download
     * leaves it.
     */
    public static Folio installInLibrary(File folder, String volumeId) throws Exception {
        Folio folio = get(FolioXmlReader.class).readTopLevelFolioXml(new FileInputStream(new File(folder, "Folio.xml")),
                Uri.fromFile(folder.getAbsoluteFile()));
        ModificationKey key = key(folio);
        folio.setInstalled(key, true);
        folio.setViewable(key, true);
        folio.setVolumeId(key, volumeId);
        get(LibraryModel.class).getFolios().put(folio.getId(), folio);
        return folio;
    }

    public static ModificationKey key(ContentImpl<?> content) throws Exception {
        Field field = ContentImpl.class.getDeclaredField("modificationKey");
        field.setAccessible(true);
        return (ModificationKey) field.get(content);
    }
}
