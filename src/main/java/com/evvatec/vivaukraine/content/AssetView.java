/*
 * Image view that renders one asset lazily. Its lifecycle delegate calls load when the content
 * comes in view or near. On exiting far, the delegate clears the image and marks the content not
 * ready. load renders on the background executor and posts the bitmap back to the UI thread. There
 * the bitmap is applied only if rendering worked and the content has not exited meanwhile, and the
 * _loading flag stops a second render from starting while one runs.
 */
package com.evvatec.vivaukraine.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.content.delegates.IContentLifecycle;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.foliomodel.Asset;
import com.evvatec.vivaukraine.folioview.controller.WindowLocation;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * Shows one asset as an image, drawn by its renderer in the background once its page is near,
 * and let go of when the page goes away.
 */
public class AssetView extends ImageView implements IContent {
    @Inject
    BackgroundExecutor _executor;
    @Inject
    ThreadUtils _threadUtils;

    private final Asset _asset;
    private final RendererFactory.Renderer _renderer;
    private final ContentLifecycleDelegate _lifecycleDelegate;
    private boolean _loading;

    public AssetView(Context context, Asset asset, RendererFactory.Renderer renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        super(context);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _asset = asset;
        _renderer = renderer;
        // Lets the view resize so it keeps the rendered bitmap's aspect ratio.
        setAdjustViewBounds(true);
        _lifecycleDelegate = new ContentLifecycleDelegate(this, contentType, signalFactory) {
            @Override
            public void onInView() {
                super.onInView();
                load();
            }

            @Override
            public void onNear(int startOffset, WindowLocation location) {
                super.onNear(startOffset, location);
                load();
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                // Dropping the drawable releases the view's hold on the bitmap; because the ready
                // state is reset, the next near or in-view event renders again.
                setImageDrawable(null);
                setReadyState(IContentLifecycle.ReadyState.NOT_READY);
            }
        };
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    @Override
    public AssetView getView() {
        return this;
    }

    private void load() {
        // Returns early while a render is running or once the image is shown, so repeated in-view
        // and near calls render only once.
        if (_loading || _lifecycleDelegate.getReadyState() == IContentLifecycle.ReadyState.READY) {
            return;
        }
        _loading = true;
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap rendered = null;
                try {
                    // Any exception from the renderer is logged and leaves the bitmap null, so the
                    // content stays not ready.
                    rendered = _renderer.render();
                } catch (Exception e) {
                    DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "Can't render %s", _asset.uri);
                }
                final Bitmap bitmap = rendered;
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared even when rendering failed, so a later lifecycle event can try
                        // again.
                        _loading = false;
                        // A render that finishes after the content exited is thrown away, so a
                        // page that went away does not get a stale image.
                        if (bitmap != null && _lifecycleDelegate.getState() != IContentLifecycle.LifecycleState.EXITED) {
                            setImageBitmap(bitmap);
                            _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
                        }
                    }
                });
            }
        });
    }
}
