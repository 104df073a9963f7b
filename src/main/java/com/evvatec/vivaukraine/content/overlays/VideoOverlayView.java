/*
 * Plays the overlay's uri in a VideoView and keeps the playback position in the view model: pause
 * saves it while playing, and play seeks to it before starting. The lifecycle delegate starts
 * playback on auto start and pauses on onNear and onExitFar. A tap calls manuallyStart on the
 * delegate and then toggles between playing and paused.
 */
package com.evvatec.vivaukraine.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.content.delegates.IContentLifecycle;
import com.evvatec.vivaukraine.content.overlays.binding.OverlayBindingActionService;
import com.evvatec.vivaukraine.folioview.controller.WindowLocation;
import com.evvatec.vivaukraine.folioview.model.VideoOverlayViewModel;
import com.evvatec.vivaukraine.foliomodel.VideoOverlay;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.ActivityLifecycleService;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * A video: a tap plays or pauses it; it pauses when it leaves view, and goes on from there when
 * played again, even after its page was rebuilt.
 */
public class VideoOverlayView extends VideoView implements IOverlayView {
    @Inject
    BackgroundExecutor _executor;
    @Inject
    ThreadUtils _threadUtils;

    private final VideoOverlayViewModel _viewModel;
    private final OverlayLifecycleDelegate _lifecycleDelegate;

    public VideoOverlayView(Context context, Article article, VideoOverlayViewModel viewModel, Orientation orientation,
                            OverlayBindingActionService bindingService, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        super(context);
        // Injection must come first: _executor is handed to the delegate, and _threadUtils is read
        // when auto start fires.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _viewModel = viewModel;
        VideoOverlay overlay = viewModel.getOverlay();
        _lifecycleDelegate = new OverlayLifecycleDelegate(this, bindingService, overlay.autoStart, overlay.autoStartDelay,
                _executor, activityLifecycleService, signalFactory) {
            @Override
            public void onAutoStart() {
                // Playback is moved onto the UI thread, where VideoView calls belong.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        play();
                    }
                });
            }

            @Override
            public void onNear(int startOffset, WindowLocation location) {
                super.onNear(startOffset, location);
                // Pausing here goes through the overridden pause, so the current position is saved
                // before playback stops.
                pause();
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                pause();
            }
        };
        setVideoURI(overlay.uri);
        // The delegate is marked ready as soon as the uri is set, without waiting for the video to
        // be prepared.
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delegate is told about the manual start before the tap plays or pauses.
                _lifecycleDelegate.manuallyStart();
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
    }

    private void play() {
        // Resumes from the position last saved by pause. A new view built on the same view model
        // after a page rebuild therefore carries on where the old one stopped.
        seekTo(_viewModel.getPosition());
        start();
    }

    @Override
    public void pause() {
        // The position is saved only while playing. A second pause, for example onExitFar after
        // onNear, keeps the saved position instead of overwriting it.
        if (isPlaying()) {
            _viewModel.setPosition(getCurrentPosition());
        }
        super.pause();
    }

    @Override
    public VideoOverlay getData() {
        return _viewModel.getOverlay();
    }

    @Override
    public Article getArticle() {
        return _viewModel.getArticle();
    }

    @Override
    public VideoOverlayView getView() {
        return this;
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
