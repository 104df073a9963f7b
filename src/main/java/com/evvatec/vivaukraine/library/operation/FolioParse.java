package com.evvatec.vivaukraine.library.operation;

import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Folio;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.List;

import javax.inject.Inject;

/**
 * Parses the articles of a folio, beginning with the one in focus and going outwards from it, so
 * that the reader can show it first. It fails with the first article that fails.
 */
public class FolioParse extends Operation<FolioParse.Progress> {

    public static class Progress {
    }

    @Inject
    OperationFactory _operationFactory;

    private final Folio _folio;
    private final int _focusIndex;

    public FolioParse(Folio folio, int focusIndex) {
        super(false);
        _folio = folio;
        _focusIndex = focusIndex;
        setOwner(folio);
    }

    public String getFolioId() {
        return _folio.getId();
    }

    @Override
    protected void doWork() throws Throwable {
        List<Article> articles = _folio.getArticles();
        int count = articles.size();
        for (int distance = 0; distance < count && !isCancelled(); distance++) {
            parse(articles, _focusIndex + distance);
            if (distance > 0) {
                parse(articles, _focusIndex - distance);
            }
        }
    }

    private void parse(List<Article> articles, int index) throws Throwable {
        if (index < 0 || index >= articles.size() || articles.get(index).isParsed() || isCancelled()) {
            return;
        }
        ArticleParse parse = _operationFactory.createArticleParse(articles.get(index), _folio.isRightBinding());
        parse.start(MoreExecutors.directExecutor());
        if (parse.getThrowable() != null) {
            throw parse.getThrowable();
        }
    }
}
