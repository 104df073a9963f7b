/*
 * A magazine issue persisted by ORMLite in the folios table, with each @DatabaseField as a column
 * and _id as the key. The article list and parts map are not annotated, so only memory holds them.
 * Catalog fields have public setters that raise a change signal through changed. Install state
 * goes through keyed setters that need the owning operation's modification key. persist saves the
 * whole object through the statically injected persistence manager.
 */
package com.evvatec.vivaukraine.model;

import android.net.Uri;

import com.evvatec.vivaukraine.foliomodel.SupportedOrientations;
import com.evvatec.vivaukraine.persistence.PersistenceManager;
import com.evvatec.vivaukraine.utils.ModificationKey;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

/**
 * A folio (a magazine issue): what the library shows of it, where its content lies, and its
 * articles in reading order.
 */
@DatabaseTable(tableName = "folios")
public class Folio extends ContentImpl<Folio> {

    /**
     * Static, so all folios share it; persist needs the graph to have injected it first.
     */
    @Inject
    static PersistenceManager _persistenceManager;

    /**
     * The primary key of the folios table.
     */
    @DatabaseField(id = true)
    private String _id;
    @DatabaseField
    private String _magazineTitle;
    @DatabaseField
    private String _folioNumber;
    @DatabaseField
    private Date _date;
    @DatabaseField
    private String _productId;
    @DatabaseField
    private String _price;
    @DatabaseField
    private boolean _free;
    @DatabaseField
    private String _entitlementType;
    @DatabaseField
    private boolean _stage;
    @DatabaseField
    private String _previewUrl;
    @DatabaseField
    private boolean _rightBinding;
    /**
     * A folio built in code starts with BOTH; one loaded from the database gets the stored column
     * value.
     */
    @DatabaseField
    private SupportedOrientations _supportedOrientations = SupportedOrientations.BOTH;
    /**
     * Kept as URI text; null means the folio has no content folder.
     */
    @DatabaseField
    private String _rootUri;
    @DatabaseField
    private boolean _installed;
    @DatabaseField
    private boolean _viewable;
    @DatabaseField
    private String _volumeId;
    /**
     * Only the focus index of the scroll position is stored.
     */
    @DatabaseField
    private int _scrollIndex;

    /**
     * Copy-on-write, so a reader iterating on one thread sees a stable snapshot while another
     * thread changes the list.
     */
    private final List<Article> _articles = new CopyOnWriteArrayList<Article>();

    /**
     * A plain HashMap with no locking, and not stored in the database.
     */
    private final Map<String, FolioPart> _partsMap = new HashMap<String, FolioPart>();

    Folio() {
        // for the database
    }

    public Folio(String id) {
        _id = id;
    }

    /**
     * root must not be null, since its text form is taken at once.
     */
    public Folio(String id, Uri root) {
        _id = id;
        _rootUri = root.toString();
    }

    /**
     * Saves the folio, its reading position included.
     */
    public void persist() throws SQLException {
        _persistenceManager.save(this);
    }

    public String getId() {
        return _id;
    }

    public String getMagazineTitle() {
        return _magazineTitle;
    }

    public void setMagazineTitle(String magazineTitle) {
        Object old = _magazineTitle;
        _magazineTitle = magazineTitle;
        changed("magazineTitle", old, magazineTitle);
    }

    public String getFolioNumber() {
        return _folioNumber;
    }

    public void setFolioNumber(String folioNumber) {
        Object old = _folioNumber;
        _folioNumber = folioNumber;
        changed("folioNumber", old, folioNumber);
    }

    public Date getDate() {
        return _date;
    }

    public void setDate(Date date) {
        Object old = _date;
        _date = date;
        changed("date", old, date);
    }

    public String getProductId() {
        return _productId;
    }

    public void setProductId(String productId) {
        Object old = _productId;
        _productId = productId;
        changed("productId", old, productId);
    }

    public String getPrice() {
        return _price;
    }

    public void setPrice(String price) {
        Object old = _price;
        _price = price;
        changed("price", old, price);
    }

    public boolean isFree() {
        return _free;
    }

    public void setFree(boolean free) {
        // Boxing both values lets changed compare them with equals, so setting true over true
        // signals nothing.
        Object old = _free;
        _free = free;
        changed("isFree", old, free);
    }

    /**
     * @return how the signed-in reader is entitled to the folio, or null
     */
    public String getEntitlementType() {
        return _entitlementType;
    }

    public void setEntitlementType(String entitlementType) {
        Object old = _entitlementType;
        _entitlementType = entitlementType;
        changed("entitlementType", old, entitlementType);
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean isStage() {
        return _stage;
    }

    public String getPreviewUrl() {
        return _previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        Object old = _previewUrl;
        _previewUrl = previewUrl;
        changed("previewUrl", old, previewUrl);
    }

    public boolean isRightBinding() {
        return _rightBinding;
    }

    public void setRightBinding(boolean rightBinding) {
        // Neither keyed nor signalled; listeners are not told of this change.
        _rightBinding = rightBinding;
    }

    public SupportedOrientations getSupportedOrientations() {
        return _supportedOrientations;
    }

    public void setSupportedOrientations(SupportedOrientations supportedOrientations) {
        _supportedOrientations = supportedOrientations;
    }

    /**
     * @return the folder that holds the folio's content, or null when it has none
     */
    public File getRoot() {
        // Turns the stored file URI back into a File from its path; FolioDownload stores
        // Uri.fromFile of the folder, so this yields that same folder.
        return _rootUri == null ? null : new File(Uri.parse(_rootUri).getPath());
    }

    public void setRoot(ModificationKey key, Uri root) {
        checkKey(key);
        // Null clears the root, after which getRoot and getLocalStorageId return null.
        _rootUri = root == null ? null : root.toString();
    }

    public Object getLocalStorageId() {
        // The folder's name; for a root of folios/X under the internal volume, as FolioDownload
        // sets it, this is X, the folio id.
        return getRoot() == null ? null : getRoot().getName();
    }

    public boolean isInstalled() {
        return _installed;
    }

    /**
     * Needs the owner's key; a wrong or null key throws IllegalArgumentException before any
     * change.
     */
    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        Object old = _installed;
        _installed = installed;
        changed("isInstalled", old, installed);
    }

    public boolean isViewable() {
        return _viewable;
    }

    public void setViewable(ModificationKey key, boolean viewable) {
        checkKey(key);
        Object old = _viewable;
        _viewable = viewable;
        changed("isViewable", old, viewable);
    }

    public String getVolumeId() {
        return _volumeId;
    }

    public void setVolumeId(ModificationKey key, String volumeId) {
        checkKey(key);
        // Keyed but not signalled.
        _volumeId = volumeId;
    }

    public ScrollPosition getScrollPosition() {
        // A new ScrollPosition on each call, built from the stored index.
        return new ScrollPosition(_scrollIndex);
    }

    public void setScrollPosition(ScrollPosition scrollPosition) {
        // Only the focus index is kept, and it reaches the database only on the next persist.
        _scrollIndex = scrollPosition.getFocusIndex();
    }

    public List<Article> getArticles() {
        // The live list, not a copy; changes to it show up in every holder.
        return _articles;
    }

    public Map<String, FolioPart> getPartsMap() {
        return _partsMap;
    }
}
