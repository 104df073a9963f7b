/*
 * Decodes every image of the overlay into a frame list when the page comes near or into view,
 * shows the first frame and reports READY. Leaving the far range stops playback, frees the frames
 * and drops back to NOT_READY. Playback is a Runnable that reposts itself on the UI thread every
 * 1000 / framesPerSecond ms and steps one frame each time; it stops at the last frame unless the
 * overlay loops.
 */
package com.evvatec.vivaukraine.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.content.delegates.IContentLifecycle;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.foliomodel.Asset;
import com.evvatec.vivaukraine.foliomodel.ImageSequenceOverlay;
import com.evvatec.vivaukraine.folioview.controller.WindowLocation;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.ActivityLifecycleService;
import com.evvatec.vivaukraine.utils.BitmapUtils;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Images played in turn as an animation; a tap plays or stops it.
 */
public class ImageSequenceOverlayView extends ImageView implements IOverlayView {
    @Inject
    BackgroundExecutor _executor;
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    SignalFactory _signalFactory;

    private final Article _article;
    private final ImageSequenceOverlay _overlay;
    private final BitmapUtils _bitmapUtils;
    private final OverlayLifecycleDelegate _lifecycleDelegate;
    private final List<Bitmap> _frames = new ArrayList<Bitmap>();
    /**
     * Index of the frame shown; showFrame keeps it within 0..size-1.
     */
    private int _frame;
    private boolean _playing;

    private final Runnable _nextFrame = new Runnable() {
        @Override
        public void run() {
            showFrame(_frame + 1);
            // Goes on while playing and either looping or not yet on the last frame. For example,
            // with 3 frames and no loop, after index 2 is shown the check 2 < 2 fails and playback
            // ends.
            if (_playing && (_overlay.loop || _frame < _frames.size() - 1)) {
                // Integer division: 24 fps gives 41 ms, any rate above 1000 gives 0, and a rate of
                // 0 throws ArithmeticException.
                _threadUtils.postOnUiThread(this, 1000 / _overlay.framesPerSecond, true);
            } else {
                _playing = false;
            }
        }
    };

    public ImageSequenceOverlayView(Article article, ImageSequenceOverlay overlay, Context context, Orientation orientation,
                                    BitmapUtils bitmapUtils, ActivityLifecycleService activityLifecycleService) {
        super(context);
        // Injection fills _executor, _threadUtils and _signalFactory, which the delegate below
        // needs, so it must come first.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _article = article;
        _overlay = overlay;
        _bitmapUtils = bitmapUtils;
        setScaleType(ScaleType.FIT_XY);
        _lifecycleDelegate = new OverlayLifecycleDelegate(this, null, overlay.autoStart, overlay.autoStartDelay,
                _executor, activityLifecycleService, _signalFactory) {
            @Override
            public void onInView() {
                load();
                super.onInView();
            }

            @Override
            public void onNear(int startOffset, WindowLocation location) {
                super.onNear(startOffset, location);
                // load returns at once when frames already exist, so calling it from both onNear
                // and onInView decodes the images only once.
                load();
            }

            @Override
            public void onAutoStart() {
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        play();
                    }
                });
            }

            @Override
            public void onUnfocus() {
                super.onUnfocus();
                // Losing focus halts the animation but keeps the current frame and the loaded
                // bitmaps.
                stop();
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                stop();
                setImageDrawable(null);
                // Clearing the list makes the next onNear or onInView decode the images again.
                _frames.clear();
                // The drop to NOT_READY is dispatched, so listening parents learn that the content
                // is no longer ready.
                setReadyState(IContentLifecycle.ReadyState.NOT_READY);
            }
        };
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                _lifecycleDelegate.manuallyStart();
                if (_playing) {
                    stop();
                } else {
                    play();
                }
            }
        });
    }

    private void load() {
        if (_frames.isEmpty()) {
            try {
                for (Asset image : _overlay.images) {
                    _frames.add(_bitmapUtils.decode(image));
                }
                showFrame(0);
                _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
            } catch (IOException e) {
                DpsLog.e(DpsLogCategory.OVERLAYS, e);
                // A failure partway through discards the frames already decoded, so the next
                // lifecycle call retries from the start; the ready state is left unchanged.
                _frames.clear();
            }
        }
    }

    private void showFrame(int frame) {
        if (!_frames.isEmpty()) {
            // The modulo wraps the index, so after the last frame showFrame(_frame + 1) returns to
            // 0.
            _frame = frame % _frames.size();
            setImageBitmap(_frames.get(_frame));
        }
    }

    public boolean isPlaying() {
        return _playing;
    }

    private void play() {
        // Starts again from the beginning if a non-looping sequence sits on its last frame.
        if (_frame == _frames.size() - 1 && !_overlay.loop) {
            showFrame(0);
        }
        _playing = true;
        _threadUtils.postOnUiThread(_nextFrame, 1000 / _overlay.framesPerSecond, true);
    }

    private void stop() {
        _playing = false;
        // Cancels the pending post, so no further frame is shown after stop.
        _threadUtils.cancel(_nextFrame);
    }

    @Override
    public ImageSequenceOverlay getData() {
        return _overlay;
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public ImageSequenceOverlayView getView() {
        return this;
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
