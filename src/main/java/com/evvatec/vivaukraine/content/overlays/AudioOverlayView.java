/*
 * Ties a Button to the shared MediaPlaybackManager and passes itself as the owner, so several
 * audio overlays can tell whose sound plays. A click either stops this overlay's playback or hands
 * play to the background executor, because preparing a MediaPlayer blocks. play then starts the
 * notification service and switches the label on the UI thread. The lifecycle delegate calls play
 * on auto-start and stops playback when the page leaves the far range.
 */
package com.evvatec.vivaukraine.content.overlays;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.content.MediaPlaybackManager;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.content.delegates.IContentLifecycle;
import com.evvatec.vivaukraine.content.overlays.binding.OverlayBindingActionService;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.foliomodel.AudioOverlay;
import com.evvatec.vivaukraine.image.BitmapFactory;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.ActivityLifecycleService;
import com.evvatec.vivaukraine.utils.BitmapUtils;
import com.evvatec.vivaukraine.utils.MediaUtils;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import java.io.IOException;

/**
 * A button that plays the overlay's audio or stops it. While it plays, the background audio
 * service shows its notification; leaving the article stops it.
 */
public class AudioOverlayView extends Button implements IOverlayView {
    private final Article _article;
    private final AudioOverlay _overlay;
    private final BackgroundExecutor _executor;
    private final ThreadUtils _threadUtils;
    private final MediaPlaybackManager _mediaPlaybackManager;
    private final OverlayLifecycleDelegate _lifecycleDelegate;

    public AudioOverlayView(Context context, Article article, AudioOverlay overlay, Orientation orientation,
                            OverlayBindingActionService bindingService, BackgroundExecutor executor, ActivityLifecycleService activityLifecycleService,
                            ThreadUtils threadUtils, MediaUtils mediaUtils, MediaPlaybackManager mediaPlaybackManager, BitmapFactory bitmapFactory,
                            BitmapUtils bitmapUtils, SignalFactory signalFactory) {
        super(context);
        _article = article;
        _overlay = overlay;
        _executor = executor;
        _threadUtils = threadUtils;
        _mediaPlaybackManager = mediaPlaybackManager;
        setText(R.string.play);
        _lifecycleDelegate = new OverlayLifecycleDelegate(this, bindingService, overlay.autoStart, overlay.autoStartDelay,
                executor, activityLifecycleService, signalFactory) {
            @Override
            public void onAutoStart() {
                // play posts its label change to the UI thread, so it does not need to run on that
                // thread itself.
                play();
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                // Leaving the kept pages stops this overlay's audio and its service, and sets the
                // label back to play.
                stop();
            }
        };
        // The button has nothing to load, so it is ready as soon as it exists.
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to the lifecycle delegate before playback is toggled.
                _lifecycleDelegate.manuallyStart();
                // Checks ownership, not merely whether anything plays: if another overlay's audio
                // is playing, this click starts this one, and the manager stops the other.
                if (_mediaPlaybackManager.isPlaying(AudioOverlayView.this)) {
                    stop();
                } else {
                    _executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            play();
                        }
                    });
                }
            }
        });
    }

    private void play() {
        try {
            _mediaPlaybackManager.play(this, getContext(), _overlay.uri);
            // Started only after the player has started, so a failed prepare leaves no
            // notification behind.
            getContext().startService(new Intent(getContext(), BackgroundAudioService.class)
                    .putExtra(BackgroundAudioService.EXTRA_TITLE, _overlay.title));
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setText(R.string.stop);
                }
            });
        } catch (IOException e) {
            // On failure the label keeps its text and nothing is rethrown; the manager has already
            // released any previous player.
            DpsLog.e(DpsLogCategory.OVERLAYS, e, "Can't play %s", _overlay.uri);
        }
    }

    private void stop() {
        // Stops only audio that this view owns, so leaving the page does not cut off another
        // overlay's sound; the label is reset either way.
        if (_mediaPlaybackManager.isPlaying(this)) {
            _mediaPlaybackManager.stop();
            getContext().stopService(new Intent(getContext(), BackgroundAudioService.class));
        }
        setText(R.string.play);
    }

    @Override
    public AudioOverlay getData() {
        return _overlay;
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public AudioOverlayView getView() {
        return this;
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
