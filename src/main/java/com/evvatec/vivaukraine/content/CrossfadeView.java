/*
 * Stacks up to three full-size layers in a frame: background, foreground and an optional viewport.
 * Each layer present becomes a child of this view's lifecycle delegate and reports readiness to
 * one shared handler. The foreground starts transparent and fades in once it is ready, and the
 * view then turns ready. Until then the view is preview-ready when the background is ready, and
 * not ready otherwise.
 */
package com.evvatec.vivaukraine.content;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.content.delegates.IContentLifecycle.ReadyState;
import com.evvatec.vivaukraine.content.overlays.AnimatorSetFactory;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;

import javax.inject.Inject;

/**
 * Layers of one piece of content: a background, shown until the foreground is ready, which then
 * fades in, and an optional viewport layer above. It is ready to preview once its background is.
 */
public class CrossfadeView extends FrameLayout implements IContent {
    private static final int DEFAULT_FADE_DURATION = 300;

    @Inject
    AnimatorSetFactory _animatorSetFactory;

    private final ContentLifecycleDelegate _lifecycleDelegate;
    private final IContent _background;
    private final IContent _foreground;
    private final int _fadeDuration;

    /**
     * @param fadeDuration in milliseconds; -1 for the default
     */
    public CrossfadeView(Context context, LoadPriority.ContentType contentType, IContent background, IContent foreground,
                         IContent viewport, SignalFactory signalFactory, int fadeDuration) {
        super(context);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _lifecycleDelegate = createLifecycleDelegate(contentType, signalFactory);
        _background = background;
        _foreground = foreground;
        // Any negative value, not only -1, selects 300 ms; zero is kept as it is.
        _fadeDuration = fadeDuration < 0 ? DEFAULT_FADE_DURATION : fadeDuration;
        Signal.Handler<IContent> readyHandler = new Signal.Handler<IContent>() {
            @Override
            public void onDispatch(IContent layer) {
                updateReadyState();
            }
        };
        // Children added later draw on top, so the viewport sits over the foreground, which sits
        // over the background.
        for (IContent layer : new IContent[] {background, foreground, viewport}) {
            if (layer != null) {
                addView(layer.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                _lifecycleDelegate.addChild(layer, false);
                layer.getLifecycleDelegate().addReadyToDisplayHandler(readyHandler);
            }
        }
        // The foreground must be non-null; it stays hidden until it reports ready.
        _foreground.getView().setAlpha(0f);
    }

    /**
     * Runs from the constructor before the fields are assigned, so an override cannot rely on
     * them.
     */
    protected ContentLifecycleDelegate createLifecycleDelegate(LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        return new ContentLifecycleDelegate(this, contentType, signalFactory);
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    @Override
    public CrossfadeView getView() {
        return this;
    }

    /**
     * Runs on every readiness change of any layer, including the viewport, although the viewport's
     * state does not affect the result.
     */
    private void updateReadyState() {
        if (_foreground.getLifecycleDelegate().getReadyState() == ReadyState.READY) {
            // Fades in only on the change to ready, so repeated notifications while already ready
            // do not restart the animation.
            if (_lifecycleDelegate.getReadyState() != ReadyState.READY) {
                _animatorSetFactory.createFadeIn(_foreground.getView(), _fadeDuration).start();
            }
            _lifecycleDelegate.setReadyState(ReadyState.READY);
        } else {
            // If the foreground drops back from ready, it is hidden at once with no fade out.
            _foreground.getView().setAlpha(0f);
            // Example: with the background ready and the foreground not, the result is
            // PREVIEW_READY; with no background, it is NOT_READY.
            _lifecycleDelegate.setReadyState(_background != null && _background.getLifecycleDelegate().getReadyState() == ReadyState.READY
                    ? ReadyState.PREVIEW_READY : ReadyState.NOT_READY);
        }
    }
}
