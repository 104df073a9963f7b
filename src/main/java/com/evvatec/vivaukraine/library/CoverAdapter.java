package com.evvatec.vivaukraine.library;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.evvatec.vivaukraine.library.model.LibraryViewModel;
import com.evvatec.vivaukraine.library.preview.FolioPreviewProvider;
import com.evvatec.vivaukraine.library.preview.PreviewLoadPriority;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.signal.Signal;

import java.util.List;

/**
 * An adapter class for handling which folios to display.
 */
public class CoverAdapter extends BaseAdapter implements Filterable {

    private List<Folio> _folioList = null;

    private final Activity _activity;

    private final Signal.Handler<Void> _changeHandler;

    /**
     * Each list row holds _numColumns folios. setNumColumns keeps this at 1 or more, since
     * getCount divides by it.
     */
    private int _numColumns = 1;

    private int _horizontalSpacing;

    private int _verticalSpacing;

    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;

    private LibraryViewModel _libraryViewModel;

    private CoverFilter _coverFilter = null;

    FolioPreviewProvider _previewProvider;

    /**
     * Creates a new CoverAdapter. Registers view model change signals.
     * @param activity the activity.
     * @param libraryViewModel the view model.
     * @param previewProvider The preview provider.
     * @param folioList the list of folios to display.
     */
    public CoverAdapter(Activity activity, LibraryViewModel libraryViewModel, FolioPreviewProvider previewProvider, List<Folio> folioList) {
        super();
        _previewProvider = previewProvider;
        _activity = activity;
        _folioList = folioList;
        _libraryViewModel = libraryViewModel;
        // Model changes replace the whole list. setFolioList posts to the UI thread, so this
        // handler may run on any thread.
        _changeHandler = new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void unused) {
                setFolioList(_libraryViewModel.getDisplayableFolios());
            }
        };

        libraryViewModel.getChangedSignal().add(_changeHandler);
        _loadPriorityGenerator = new PreviewLoadPriority.PreviewLoadPriorityGenerator(
                PreviewLoadPriority.LoadReason.IN_VIEW);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        _libraryViewModel.getChangedSignal().add(_changeHandler);
    }

    /**
     * The view model outlives the adapter: the adapter follows it only while a list watches it.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        _libraryViewModel.getChangedSignal().remove(_changeHandler);
    }

    /**
     * Set the number of columns.
     * @param numColumns The new number of columns.
     */
    public void setNumColumns(int numColumns) {
        // Zero or negative counts are ignored. Unchanged values are skipped too, so repeated calls
        // from onMeasure trigger no refresh.
        if (numColumns > 0 && _numColumns != numColumns) {
            _numColumns = numColumns;
            notifyDataSetChanged();
        }
    }


    /**
     * Set the spacing between columns.
     * @param horizontalSpacing The horizontal spacing.
     * @param verticalSpacing The vertical spacing.
     */
    public void setSpacing(int horizontalSpacing, int verticalSpacing) {
        // The values are only stored. They apply to CoverGroups created after this call, and
        // recycled rows keep their old spacing.
        _verticalSpacing = verticalSpacing;
        _horizontalSpacing = horizontalSpacing;
    }

    @Override
    public int getCount() {
        // This counts rows, not folios: 7 folios in 3 columns give ceil(7/3) = 3 rows.
        return (int) (_folioList == null ? 0 : Math.ceil((double)_folioList.size() / _numColumns));
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // With 3 columns, row 2 covers folios 6 to 8. The end is clamped to the list size, so with
        // 7 folios the last row holds only index 6.
        int fromIndex = _numColumns * position;
        int toIndex = Math.min(_numColumns * position + _numColumns, _folioList.size());

        return _folioList == null ? null : _folioList.subList(fromIndex, toIndex);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoverGroup coverGroup;
        // A recycled row is reused only if it was built for the current column count. Otherwise a
        // new row is built.
        if (convertView instanceof CoverGroup && ((CoverGroup) convertView).getNumColumns() == _numColumns) {

            coverGroup = (CoverGroup) convertView;
        } else {

            coverGroup = new CoverGroup(_activity, _numColumns, _horizontalSpacing, _verticalSpacing, _loadPriorityGenerator, _previewProvider);
        }

        // Every cell is set. Cells past the end of the list get null, so a recycled row drops the
        // folio it showed before.
        for (int i = 0; i < _numColumns; i++) {
            int folioIndex = position * _numColumns + i;

            CoverView coverView = coverGroup.getCoverView(i);

            if (folioIndex < _folioList.size()) {
                coverView.setFolio(_folioList == null ? null : _folioList.get(folioIndex));
            } else {
                coverView.setFolio(null);
            }
        }

        return coverGroup;
    }

    /**
     * Sets the folio list and notifies the adapter data set
     * changed if the lists differ.
     * @param folioList The new folio list.
     */
    private void setFolioList(final List<Folio> folioList) {
        // The swap and notifyDataSetChanged run on the UI thread. A null list is ignored, and an
        // equal list leaves the current one in place with no refresh.
        _activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (folioList != null && !folioList.equals(_folioList)) {
                    _folioList = folioList;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /*
     * Get the filter to perform the refresh of displayable folios.
     */
    @Override
    public Filter getFilter() {
        // The filter is created lazily, once per adapter.
        if (_coverFilter == null) {
            _coverFilter = new CoverFilter();
        }

        return _coverFilter;
    }

    /**
     * Custom filter implementation - we don't care about filtering, rather than filtering
     * is the custom trigger which will allow us to refresh the displayable folios
     * in LibraryViewModel.
     */
    private class CoverFilter extends Filter {

        /*
         * (non-Javadoc)
         * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // This runs on the Filter worker thread. Fresh data comes back through the model's
            // changed signal rather than through publishResults, so the null result is not used.
            _libraryViewModel.updateDisplayableFolios();
            return null;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // do nothing
        }
    }

}
