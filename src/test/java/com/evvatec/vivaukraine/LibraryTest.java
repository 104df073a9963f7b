/*
 * Checks how the library view model sorts and filters folios, and how the library activity's cover
 * grid shows them. Before each test, five folios with chosen titles, numbers, dates and prices are
 * put straight into the library model. The model tests set a filter on the view model and read
 * back the ids. The activity tests build LibraryActivity and wait on the row count of the grid's
 * wrapped CoverAdapter, because the grid fills in only after the looper has run. One test also
 * checks that a closed activity can be garbage-collected.
 */
package com.evvatec.vivaukraine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.evvatec.vivaukraine.library.CoverAdapter;
import com.evvatec.vivaukraine.library.CoverGridView;
import com.evvatec.vivaukraine.library.CoverGroup;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.library.model.LibraryViewModel;
import com.evvatec.vivaukraine.model.Folio;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LibraryTest extends AppTest {
    private final List<Folio> _folios = new ArrayList<Folio>();

    @Before
    public void fillLibrary() throws Exception {
        folio("old", "Kids", "1", "2025-01-01", true, null);
        // Priced but not free, and still expected to show.
        folio("new", "News", "7", "2026-06-01", false, "$1");
        // These two share a date, so the order must fall back to title: Alpha comes before Beta
        // even though Beta is added first.
        folio("same-day-b", "Beta", "2", "2026-03-01", true, null);
        folio("same-day-a", "Alpha", "9", "2026-03-01", true, null);
        // The newest folio, but neither free nor priced; every test expects it never to be
        // displayed.
        folio("hidden", "Hidden", "3", "2026-07-01", false, null);
    }

    /**
     * Puts a folio into the library model under its id, with a product id of "com.example." plus
     * that id.
     */
    private void folio(String id, String title, String number, String date, boolean free, String price) throws Exception {
        Folio folio = new Folio(id);
        folio.setMagazineTitle(title);
        folio.setFolioNumber(number);
        folio.setProductId("com.example." + id);
        // Parsed with a fixed pattern and Locale.US in the default time zone; only the relative
        // order of the dates matters here.
        folio.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        folio.setFree(free);
        folio.setPrice(price);
        get(LibraryModel.class).getFolios().put(id, folio);
        _folios.add(folio);
    }

    /**
     * Sets the filter, makes the view model recompute at once and returns the displayed ids in
     * order; a null constraint means no filtering.
     */
    private List<String> displayedIds(String constraint) {
        LibraryViewModel viewModel = get(LibraryViewModel.class);
        viewModel.setFilterConstraint(constraint);
        viewModel.updateDisplayableFolios();
        List<String> ids = new ArrayList<String>();
        for (Folio folio : viewModel.getDisplayableFolios()) {
            ids.add(folio.getId());
        }
        return ids;
    }

    @Test
    public void displayableFoliosAreNewestFirstThenByTitle() {
        // The hidden folio is left out; the rest run newest first: new (2026-06), the two 2026-03
        // folios by title, then old (2025).
        assertEquals(Arrays.asList("new", "same-day-a", "same-day-b", "old"), displayedIds(null));
    }

    @Test
    public void searchMatchesTitleNumberOrProductIdInAnyCase() {
        // Lower-case "kid" finds the title Kids, "9" finds Alpha's folio number, and the
        // upper-case product id finds Beta; the hidden folio matches nothing, not even its own
        // title.
        assertEquals(Arrays.asList("old"), displayedIds("kid"));
        assertEquals(Arrays.asList("same-day-a"), displayedIds("9"));
        assertEquals(Arrays.asList("same-day-b"), displayedIds("EXAMPLE.SAME-DAY-B"));
        assertEquals(Arrays.asList(), displayedIds("hidden"));
    }

    @Test
    public void theSearchFieldFiltersTheCovers() throws Exception {
        // Closing the controller at the end of the try destroys the activity before the test ends.
        try (ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup()) {
            CoverGridView grid = controller.get().findViewById(R.id.cover_grid);
            // More than one row shows that the grid has been filled from the library.
            waitFor(() -> rows(grid) > 1);
            ((EditText) controller.get().findViewById(R.id.search_field)).setText("news");
            // Only "new", titled News, contains "news", so a single row remains.
            waitFor(() -> rows(grid) == 1);
            CoverGroup row = (CoverGroup) ((CoverAdapter) adapter(grid)).getView(0, null, grid);
            // The one match fills the first cell; the second cell is INVISIBLE rather than GONE,
            // so the empty slot still takes up its space in the row.
            assertEquals(View.VISIBLE, row.getCoverView(0).getVisibility());
            assertEquals(View.INVISIBLE, row.getCoverView(1).getVisibility());
        }
    }

    @Test
    public void aClosedLibraryIsLetGo() throws Exception {
        // The activity is built and closed in a helper so that no local variable in this frame
        // keeps it reachable.
        WeakReference<LibraryActivity> activity = closedLibrary();
        // Up to twenty rounds of System.gc and a 50 ms pause, stopping as soon as the reference
        // clears, because a single gc request is not guaranteed to collect it.
        for (int i = 0; i < 20 && activity.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(activity.get());
    }

    private WeakReference<LibraryActivity> closedLibrary() throws Exception {
        try (ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup()) {
            CoverGridView grid = controller.get().findViewById(R.id.cover_grid);
            waitFor(() -> rows(grid) > 1);
            // Only a weak reference leaves the helper; the controller closes the activity on the
            // way out of the try.
            return new WeakReference<LibraryActivity>(controller.get());
        }
    }

    @Test
    public void columnsFollowTheWidthAndOrientation() throws Exception {
        // Portrait widths of 280, 400, 600 and 1100 dp give one to four columns per row.
        assertEquals(Arrays.asList(1, 2, 3, 4), columnsAt(280, 400, 600, 1100));
        // Activities built from here on get the landscape configuration, where similar widths give
        // more columns: two at 350 dp, up to six at 1100 dp.
        RuntimeEnvironment.setQualifiers("land");
        assertEquals(Arrays.asList(2, 3, 4, 5, 6), columnsAt(350, 450, 600, 800, 1100));
    }

    private List<Integer> columnsAt(int... widths) throws Exception {
        List<Integer> columns = new ArrayList<Integer>();
        try (ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup()) {
            CoverGridView grid = controller.get().findViewById(R.id.cover_grid);
            waitFor(() -> rows(grid) > 0);
            // Converts dp to pixels with the horizontal dpi over 160; for example, at 320 xdpi a
            // width of 400 dp becomes 800 px.
            float density = grid.getResources().getDisplayMetrics().xdpi / 160f;
            for (int width : widths) {
                // Each exact-width measure is followed by building a fresh row view, whose column
                // count is read; the 2000 px height only needs to be fixed.
                grid.measure(View.MeasureSpec.makeMeasureSpec(Math.round(width * density), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                // getView with a null convertView builds a new row, so each count reflects the
                // most recent measure.
                columns.add(((CoverGroup) adapter(grid).getView(0, null, grid)).getNumColumns());
            }
        }
        return columns;
    }

    private static CoverAdapter adapter(CoverGridView grid) {
        // The grid's adapter is a HeaderViewListAdapter around the CoverAdapter, as a ListView
        // sets up when it has headers or footers; the cast fails if it is not.
        return (CoverAdapter) ((android.widget.HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
    }

    private static int rows(CoverGridView grid) {
        // Counts rows, not folios, because each adapter item is a CoverGroup row of several
        // covers.
        return adapter(grid).getCount();
    }
}
