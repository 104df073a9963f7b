/*
 * Lays out one horizontal row of numColumns CoverViews of equal width, all sharing one preview
 * provider; callers reach each cover by index to bind a folio to it.
 */
package com.evvatec.vivaukraine.library;

import android.app.Activity;
import android.widget.LinearLayout;

import com.evvatec.vivaukraine.library.preview.FolioPreviewProvider;
import com.evvatec.vivaukraine.library.preview.PreviewLoadPriority;

/**
 * One row of the library: numColumns covers, with the grid's spacing between them.
 */
public class CoverGroup extends LinearLayout {
    private final CoverView[] _coverViews;

    public CoverGroup(Activity activity, int numColumns, int horizontalSpacing, int verticalSpacing,
                      PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator, FolioPreviewProvider previewProvider) {
        super(activity);
        setOrientation(HORIZONTAL);
        // Half the spacing as row padding plus half as each cover's side margin gives the full
        // spacing at both edges and between covers: with spacing 20, an edge gets 10+10 and two
        // neighbours 10+10. verticalSpacing goes below the row.
        setPadding(horizontalSpacing / 2, 0, horizontalSpacing / 2, verticalSpacing);
        _coverViews = new CoverView[numColumns];
        for (int i = 0; i < numColumns; i++) {
            _coverViews[i] = new CoverView(activity, previewProvider);
            // Width 0 with weight 1 splits the row's width equally among the covers.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.leftMargin = params.rightMargin = horizontalSpacing / 2;
            addView(_coverViews[i], params);
        }
    }

    public int getNumColumns() {
        return _coverViews.length;
    }

    public CoverView getCoverView(int index) {
        // index must be below getNumColumns(), or the array access throws.
        return _coverViews[index];
    }
}
