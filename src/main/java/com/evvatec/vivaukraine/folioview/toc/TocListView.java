package com.evvatec.vivaukraine.folioview.toc;

import android.content.Context;
import android.widget.ListView;

/**
 * The folio's table of contents.
 */
public class TocListView extends ListView {
    public TocListView(Context context) {
        super(context);
    }
}
