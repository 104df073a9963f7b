/*
 * Shows one article as a text row: its title, or its id when the title is empty, with equal
 * padding on every side.
 */
package com.evvatec.vivaukraine.folioview.toc;

import android.content.Context;
import android.widget.TextView;

import com.evvatec.vivaukraine.model.Article;

public class TocListItemView extends TextView {
    public TocListItemView(Context context) {
        super(context);
        // 16dp is converted to pixels, e.g. 32px at density 2.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void setArticle(Article article) {
        setText(article.getTitle().isEmpty() ? article.getId() : article.getTitle());
    }
}
