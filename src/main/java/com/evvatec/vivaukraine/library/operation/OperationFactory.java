/*
 * Builds each operation with its constructor and passes it through the Dagger ObjectGraph, which
 * fills its @Inject fields and returns the same instance. The single LibraryModel given at
 * construction goes to LibraryUpdate, SignIn and SignOut. None of the returned operations is
 * started; the caller chooses the executor with start.
 */
package com.evvatec.vivaukraine.library.operation;

import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.model.Folio;

import dagger.ObjectGraph;

import javax.inject.Inject;

/**
 * Creates operations, injected and not started.
 */
public class OperationFactory {
    private final ObjectGraph _graph;
    private final LibraryModel _libraryModel;

    /**
     * Dagger supplies both the graph and the library model; each factory method reuses them for
     * every operation it builds.
     */
    @Inject
    public OperationFactory(ObjectGraph graph, LibraryModel libraryModel) {
        _graph = graph;
        _libraryModel = libraryModel;
    }

    public FolioParse createFolioParse(Folio folio, int focusIndex) {
        // ObjectGraph.inject returns its argument, so the new operation comes back with injected
        // fields such as its OperationManager.
        return _graph.inject(new FolioParse(folio, focusIndex));
    }

    public ArticleParse createArticleParse(Article article, boolean isRightBinding) {
        return _graph.inject(new ArticleParse(article, isRightBinding));
    }

    public LibraryUpdate createLibraryUpdate() {
        return _graph.inject(new LibraryUpdate(_libraryModel));
    }

    public FolioDownload createFolioDownload(Folio folio) {
        return _graph.inject(new FolioDownload(folio));
    }

    public FolioArchive createFolioArchive(Folio folio) {
        return _graph.inject(new FolioArchive(folio));
    }

    public SignIn createSignIn(String userName, String password) {
        return _graph.inject(new SignIn(_libraryModel, userName, password));
    }

    public SignOut createSignOut() {
        return _graph.inject(new SignOut(_libraryModel));
    }
}
