/*
 * Backs a list with the given articles, kept in the order given. Each row's item is the article at
 * that position, and its id is the position itself. Its view is a TocListItemView showing that
 * article.
 */
package com.evvatec.vivaukraine.folioview.toc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvatec.vivaukraine.model.Article;

import java.util.List;

/**
 * The articles of the folio, in reading order.
 */
public class TocListAdapter extends BaseAdapter {
    private final List<Article> _articles;

    public TocListAdapter(List<Article> articles) {
        _articles = articles;
    }

    @Override
    public int getCount() {
        return _articles.size();
    }

    @Override
    public Article getItem(int position) {
        return _articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A passed-back view is reused only when it is already a TocListItemView; any other view
        // is replaced by a new one built from the parent's context.
        TocListItemView itemView = convertView instanceof TocListItemView ? (TocListItemView) convertView : new TocListItemView(parent.getContext());
        itemView.setArticle(getItem(position));
        return itemView;
    }
}
