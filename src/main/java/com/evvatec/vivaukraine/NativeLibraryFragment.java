/*
 * Builds the native library view. It binds a cover adapter over the view model's displayable
 * folios to the grid, then filters that adapter as the search text changes. Each edit both stores
 * the text as the view model's filter constraint and runs the adapter's filter.
 */
package com.evvatec.vivaukraine;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evvatec.vivaukraine.library.CoverAdapter;
import com.evvatec.vivaukraine.library.CoverGridView;
import com.evvatec.vivaukraine.library.model.LibraryViewModel;
import com.evvatec.vivaukraine.library.preview.FolioPreviewProvider;

import javax.inject.Inject;

/**
 * The native library: a search field over the grid of covers.
 */
public class NativeLibraryFragment extends Fragment {
    @Inject
    LibraryViewModel _libraryViewModel;
    @Inject
    FolioPreviewProvider _previewProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to happen before the view model and the preview provider are read below.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        View view = inflater.inflate(R.layout.library_native, container, false);
        final CoverAdapter adapter = new CoverAdapter(getActivity(), _libraryViewModel, _previewProvider, _libraryViewModel.getDisplayableFolios());
        ((CoverGridView) view.findViewById(R.id.cover_grid)).setAdapter(adapter);
        ((EditText) view.findViewById(R.id.search_field)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable text) {
                // Each edit updates two places: the constraint is stored in the view model and the
                // adapter is filtered.
                _libraryViewModel.setFilterConstraint(text.toString());
                // Android's Filter runs the filtering off the calling thread and publishes the
                // results later.
                adapter.getFilter().filter(text);
            }
        });
        return view;
    }
}
