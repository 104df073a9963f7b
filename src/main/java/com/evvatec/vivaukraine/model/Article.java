package com.evvatec.vivaukraine.model;

import com.evvatec.vivaukraine.foliomodel.Overlay;
import com.evvatec.vivaukraine.foliomodel.Tile;
import com.evvatec.vivaukraine.model.vo.ArticleDescriptor;
import com.evvatec.vivaukraine.utils.FileUtils;
import com.evvatec.vivaukraine.utils.ModificationKey;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * An article of a folio, kept in its own folder under the folio's root. Its tiles and overlays
 * are known once its Folio.xml is parsed.
 */
public class Article extends ContentImpl<Article> {

    @Inject
    static FileUtils _fileUtils;

    private final Folio _folio;
    private final String _id;
    private final String _title;
    private final boolean _trustedContent;
    private String _namedAnchor;
    private volatile boolean _parsed;
    private List<Tile> _tiles = Collections.emptyList();
    private List<Overlay> _overlays = Collections.emptyList();

    public Article(Folio folio, String id, String title, boolean trustedContent) {
        super(folio);
        _folio = folio;
        _id = id;
        _title = title;
        _trustedContent = trustedContent;
    }

    public Folio getFolio() {
        return _folio;
    }

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }

    /**
     * Trusted content may use the reading bridge.
     */
    public boolean isTrustedContent() {
        return _trustedContent;
    }

    public File getRoot() {
        return _fileUtils.createFile(_folio.getRoot().getPath() + File.separatorChar + _id);
    }

    public Object getLocalStorageId() {
        return getRoot().getName();
    }

    /**
     * The anchor that the article's HTML is to be scrolled to when it is next shown.
     */
    public synchronized void setNamedAnchor(String namedAnchor) {
        _namedAnchor = namedAnchor;
    }

    public synchronized String getAndResetNamedAnchor() {
        String anchor = _namedAnchor;
        _namedAnchor = null;
        return anchor;
    }

    public boolean isParsed() {
        return _parsed;
    }

    public List<Tile> getTiles() {
        return _tiles;
    }

    public List<Overlay> getOverlays() {
        return _overlays;
    }

    public void updateWith(ModificationKey key, ArticleDescriptor descriptor) {
        checkKey(key);
        _tiles = descriptor.tiles;
        _overlays = descriptor.overlays;
        _parsed = true;
        changed("isParsed", false, true);
    }
}
