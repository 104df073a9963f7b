/*
 * One cover in the library grid: a preview, a title and an action button whose label follows the
 * bound folio's state. setFolio binds a folio, subscribing to its change signal. Every change,
 * attach and rebind runs update on the UI thread, which picks the label and attaches to or
 * detaches from a running download's progress signal. Detaching from the window drops both
 * subscriptions. A tap and a long press go to FolioOpenController's open and archive.
 */
package com.evvatec.vivaukraine.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.library.operation.FolioDownload;
import com.evvatec.vivaukraine.library.operation.FolioDownloadProgress;
import com.evvatec.vivaukraine.library.operation.Operation;
import com.evvatec.vivaukraine.library.preview.FolioPreviewProvider;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.model.PropertyChange;
import com.evvatec.vivaukraine.signal.Signal;
import com.google.common.base.Strings;

import java.util.List;

import javax.inject.Inject;

/**
 * One folio's cover: its preview, its title, and a button for what it offers: view it, download
 * it, or its price. While it downloads, the button shows how far. A long press removes the
 * folio's content.
 */
public class CoverView extends LinearLayout {
    /**
     * Fixed preview height in dp, converted to pixels with the screen density when the preview is
     * added.
     */
    private static final int PREVIEW_HEIGHT_DP = 200;

    /**
     * Filled by the application graph in the constructor, before any click can use it.
     */
    @Inject
    FolioOpenController _folioOpenController;

    private final Activity _activity;
    private final FolioPreviewProvider _previewProvider;
    private final ImageView _preview;
    private final TextView _title;
    private final Button _action;
    private Folio _folio;
    /**
     * The download whose progress this cover is listening to, or null; update keeps it equal to
     * the folio's current operation when that is a FolioDownload.
     */
    private FolioDownload _download;

    /**
     * One shared runnable, so that each folio change posts the same update to the UI thread.
     */
    private final Runnable _update = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    private final Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>() {
        @Override
        public void onDispatch(List<PropertyChange<Folio>> changes) {
            // Views are touched only on the activity's UI thread, so the handler posts the update
            // there instead of running it in place.
            _activity.runOnUiThread(_update);
        }
    };

    private final Signal.Handler<FolioDownloadProgress> _progressHandler = new Signal.Handler<FolioDownloadProgress>() {
        @Override
        public void onDispatch(final FolioDownloadProgress progress) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A total of 0 or less is skipped to avoid dividing by zero; otherwise e.g.
                    // 512 of 2048 bytes gives 100*512/2048 = 25 percent.
                    if (progress.getTotalBytes() > 0) {
                        _action.setText(_activity.getString(R.string.downloading_percent, 100 * progress.getBytesDownloaded() / progress.getTotalBytes()));
                    }
                }
            });
        }
    };

    public CoverView(Activity activity, FolioPreviewProvider previewProvider) {
        super(activity);
        // Injection must come before any listener can reach _folioOpenController.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _activity = activity;
        _previewProvider = previewProvider;
        setOrientation(VERTICAL);
        _preview = new ImageView(activity);
        _preview.setBackgroundColor(Color.LTGRAY);
        _preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Full width, and 200dp converted to pixels, e.g. 400px at density 2.
        addView(_preview, LayoutParams.MATCH_PARENT, Math.round(PREVIEW_HEIGHT_DP * getResources().getDisplayMetrics().density));
        _title = new TextView(activity);
        addView(_title);
        _action = new Button(activity);
        addView(_action);
        _action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                _folioOpenController.open(_activity, _folio);
            }
        });
        _action.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns archive's result, so the long press counts as handled only when removal
                // actually began.
                return _folioOpenController.archive(_folio);
            }
        });
    }

    public void setFolio(Folio folio) {
        // Unsubscribing from the previous folio first keeps a reused cover from reacting to two
        // folios.
        if (_folio != null) {
            _folio.getChangedSignal().remove(_folioChangedHandler);
        }
        _folio = folio;
        // INVISIBLE rather than GONE keeps an empty cover's slot, so the other covers in the row
        // keep their widths.
        setVisibility(folio == null ? INVISIBLE : VISIBLE);
        if (folio != null) {
            folio.getChangedSignal().add(_folioChangedHandler);
            _title.setText(Strings.nullToEmpty(folio.getMagazineTitle()) + " " + Strings.nullToEmpty(folio.getFolioNumber()));
            _previewProvider.loadPreview(folio, _preview);
        }
        // Runs even for a null folio, so that a stale download subscription is released.
        update();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the subscription that onDetachedFromWindow removed.
        if (_folio != null) {
            _folio.getChangedSignal().add(_folioChangedHandler);
        }
        update();
    }

    /**
     * Folios and downloads outlive the screen: the cover listens to them only while it is in a
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (_folio != null) {
            _folio.getChangedSignal().remove(_folioChangedHandler);
        }
        if (_download != null) {
            _download.getProgressSignal().remove(_progressHandler);
            // Clearing the download makes the next update subscribe to its progress again.
            _download = null;
        }
    }

    private void update() {
        Operation<?> operation = _folio == null ? null : _folio.getCurrentStateChangingOperation();
        // A download that is no longer the folio's current operation, or any download once the
        // folio is null, is unsubscribed.
        if (_download != null && _download != operation) {
            _download.getProgressSignal().remove(_progressHandler);
            _download = null;
        }
        if (_folio == null) {
            return;
        }
        if (operation instanceof FolioDownload) {
            // Subscribes only once per download, so the generic downloading label is set once and
            // progress updates then overwrite it.
            if (_download == null) {
                _download = (FolioDownload) operation;
                _download.getProgressSignal().add(_progressHandler);
                _action.setText(R.string.downloading);
            }
        } else if (_folio.isViewable()) {
            _action.setText(R.string.view);
        } else if (_folio.isFree() || !Strings.isNullOrEmpty(_folio.getEntitlementType())) {
            _action.setText(R.string.download);
        } else {
            // With no price the button offers sign-in, which open answers by showing
            // authentication from LibraryActivity.
            _action.setText(Strings.isNullOrEmpty(_folio.getPrice()) ? getResources().getString(R.string.sign_in) : _folio.getPrice());
        }
    }
}
