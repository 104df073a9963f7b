/*
 * Stacks the content view and, added after it so drawn above it, a white drawer pinned to the left
 * edge at full height. Opening and closing only switch the drawer between VISIBLE and GONE, and
 * the drawer counts as open exactly while it is VISIBLE.
 */
package com.evvatec.vivaukraine.folioview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The folio's content, with a drawer that slides over it from the left.
 */
public class FolioDrawerLayout extends FrameLayout {
    private static final int DRAWER_WIDTH_DP = 280;

    private final View _drawer;

    public FolioDrawerLayout(Context context, View content, View drawer) {
        super(context);
        _drawer = drawer;
        addView(content);
        drawer.setBackgroundColor(Color.WHITE);
        drawer.setVisibility(GONE);
        // 280dp is converted to pixels, e.g. 420px at density 1.5.
        addView(drawer, new LayoutParams(Math.round(DRAWER_WIDTH_DP * getResources().getDisplayMetrics().density),
                LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    public boolean isDrawerOpen(int gravity) {
        return _drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        _drawer.setVisibility(VISIBLE);
    }

    public void closeDrawer(int gravity) {
        _drawer.setVisibility(GONE);
    }
}
