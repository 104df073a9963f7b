/*
 * Tests how folios are read and parsed and how an Operation behaves over its life. It uses the
 * sample folio folder and small Folio.xml files written to a temporary folder. A folio is read
 * from its folder's top-level Folio.xml, and each article's own Folio.xml is read later by a
 * FolioParse from OperationFactory. Operations run on a direct executor, so start returns only
 * after the work and its signals have finished, and results can be checked right after the call.
 * The last test saves a folio and reloads it through PersistenceManager.
 */
package com.evvatec.vivaukraine.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.evvatec.vivaukraine.AppTest;
import com.evvatec.vivaukraine.foliomodel.parser.FolioReaderException;
import com.evvatec.vivaukraine.foliomodel.parser.FolioXmlReader;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.model.ScrollPosition;
import com.evvatec.vivaukraine.persistence.PersistenceManager;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OperationTest extends AppTest {
    @Rule
    public TemporaryFolder _temporaryFolder = new TemporaryFolder();

    /**
     * The absolute folder URI is the folio's base. Parsing then looks for each article under the
     * folder by its id: article "a" is read from folder/a/Folio.xml, as the second test relies on.
     */
    private static Folio read(File folder) throws Exception {
        return get(FolioXmlReader.class).readTopLevelFolioXml(new FileInputStream(new File(folder, "Folio.xml")), Uri.fromFile(folder.getAbsoluteFile()));
    }

    /**
     * Before parsing, a listener is put on each article. It records the article's id when the
     * first change in a batch is isParsed, which gives the parse order. The result is the
     * throwable the parse ended with, or null when it succeeded.
     */
    private static Throwable parse(Folio folio, int focusIndex, List<String> order) throws Exception {
        for (Article article : folio.getArticles()) {
            article.getChangedSignal().add(changes -> {
                if (changes.get(0).getPropertyName().equals("isParsed")) {
                    order.add(article.getId());
                }
            });
        }
        FolioParse parse = get(OperationFactory.class).createFolioParse(folio, focusIndex);
        parse.start(MoreExecutors.directExecutor());
        return parse.getThrowable();
    }

    @Test
    public void aFolioFromItsDirectoryIsParsedFromTheArticleInFocusOutwards() throws Exception {
        Folio folio = read(SAMPLE_FOLIO);
        assertEquals("Sample Magazine", folio.getMagazineTitle());
        List<String> order = new ArrayList<String>();
        assertNull(parse(folio, 1, order));
        // With focus on index 1 ("story"), the parse goes outward: index 1, then 2 ("pdf"), then 0
        // ("cover").
        assertEquals(Arrays.asList("story", "pdf", "cover"), order);
        Article cover = folio.getArticles().get(0);
        assertTrue(cover.isParsed());
        assertEquals(1, cover.getTiles().size());
        assertEquals(12, cover.getOverlays().size());
    }

    @Test
    public void aMissingOrMalformedArticleFailsTheParse() throws Exception {
        File folder = _temporaryFolder.newFolder("folio");
        // Neither article has a folder, so reading article "a" fails with FileNotFoundException.
        Files.write(new File(folder, "Folio.xml").toPath(), "<folio id='broken'><article id='a'/><article id='b'/></folio>".getBytes());
        Folio folio = read(folder);
        assertTrue(parse(folio, 0, new ArrayList<String>()) instanceof FileNotFoundException);

        new File(folder, "a").mkdir();
        // A truncated XML file makes the article reader fail.
        Files.write(new File(folder, "a/Folio.xml").toPath(), "<article><tile".getBytes());
        assertTrue(parse(read(folder), 0, new ArrayList<String>()) instanceof FolioReaderException);

        // The XML is well formed here, but an image overlay with no other attributes is still
        // rejected by the reader.
        Files.write(new File(folder, "a/Folio.xml").toPath(), "<article><overlay type='image'/></article>".getBytes());
        assertTrue(parse(read(folder), 0, new ArrayList<String>()) instanceof FolioReaderException);
    }

    @Test
    public void anOperationRunsOnceAndIsCurrentWhileItRuns() throws Exception {
        Folio folio = read(SAMPLE_FOLIO);
        FolioParse parse = get(OperationFactory.class).createFolioParse(folio, 0);
        List<Object> seen = new ArrayList<Object>();
        // Each handler records whether the operation is in the manager's current list at that
        // moment. The expected result [true, false] means the operation is listed when its work
        // finishes and already gone when it is removed.
        parse.getWorkDoneSignal().addOnce(operation -> seen.add(get(OperationManager.class).getCurrentOperations().contains(operation)));
        parse.getRemovedSignal().add(operation -> seen.add(get(OperationManager.class).getCurrentOperations().contains(operation)));
        parse.start(MoreExecutors.directExecutor());
        assertEquals(Arrays.asList(true, false), seen);
        try {
            // A second start on the same operation must throw DoubleStartException.
            parse.start(MoreExecutors.directExecutor());
            fail("started twice");
        } catch (Operation.DoubleStartException expected) {
        }
    }

    @Test
    public void aCancelledOperationDoesNoWork() throws Exception {
        Folio folio = read(SAMPLE_FOLIO);
        FolioParse parse = get(OperationFactory.class).createFolioParse(folio, 0);
        // Cancelling before start means start runs no work. It reports no error, and the first
        // article stays unparsed.
        parse.cancel();
        parse.start(MoreExecutors.directExecutor());
        assertNull(parse.getThrowable());
        assertFalse(folio.getArticles().get(0).isParsed());
    }

    @Test
    public void aPersistedFolioIsLoadedAgainWithItsReadingPosition() throws Exception {
        Folio folio = installInLibrary(SAMPLE_FOLIO, "internal");
        // Scroll position 2 is saved with the folio. After reloading, it must compare equal, the
        // folio must be viewable with its three articles, and each article's folio must be the
        // reloaded instance itself.
        folio.setScrollPosition(new ScrollPosition(2));
        folio.persist();
        List<Folio> loaded = get(PersistenceManager.class).loadFolios();
        assertEquals(1, loaded.size());
        Folio reloaded = loaded.get(0);
        assertEquals("sample", reloaded.getId());
        assertEquals(new ScrollPosition(2), reloaded.getScrollPosition());
        assertTrue(reloaded.isViewable());
        assertEquals(3, reloaded.getArticles().size());
        assertSame(reloaded, reloaded.getArticles().get(0).getFolio());
    }
}
