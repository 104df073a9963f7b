package com.evvatec.vivaukraine.content.overlays;

import android.app.Activity;

import com.evvatec.vivaukraine.content.LoadPriority;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegate;
import com.evvatec.vivaukraine.content.delegates.IContentLifecycle;
import com.evvatec.vivaukraine.content.overlays.binding.OverlayBindingActionService;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.foliomodel.Overlay;
import com.evvatec.vivaukraine.folioview.FolioActivity;
import com.evvatec.vivaukraine.folioview.controller.WindowLocation;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.ActivityLifecycleService;

import java.util.concurrent.Executor;

/**
 * A {@link ContentLifecycleDelegate} for {@link Overlay}s. Handles registering the {@link Overlay}
 * with the {@link OverlayBindingActionService}, and auto-starting the {@link Overlay} after a set amount of time.
 */
public class OverlayLifecycleDelegate extends ContentLifecycleDelegate {

	/**
	 * Null when built through the constructor without a binding service; registration calls are
	 * then skipped.
	 */
	private OverlayBindingActionService _bindingService;
	private Executor _executor;
	private final ActivityLifecycleService _activityLifecycleService;
	/**
	 * Null exactly when no ActivityLifecycleService was given.
	 */
	private final Signal.Handler<Activity> _activityPausedHandler;
	/**
	 * Whether or not autoStart is enabled for this overlay
	 */
	private boolean _autoStart;
	/**
	 * How long to wait before auto starting the overlay (milliseconds)
	 */
	private int _autoStartDelay;
	/**
	 * Non-null while a start is pending, and also after it has run, until resetAutoStart clears
	 * it. This blocks a second auto start.
	 */
	private DelayedStarter _starter;

	/**
	 * Constructor for an OverlayLifecycleDelegate. The OverlayLifecycleDelegate
	 * will provide auto-starting functionality for the given overlay. If no autoStartDelay
	 * is given, or if the autoStartDelay is less than or equal to zero, the given overlay
	 * will start immediately. If no executor is given, an immediate auto start will occur on the
	 * current calling thread. Auto-Start is defined as an overlay starting automatically
	 * when it is in full view and focused on the screen.
	 *
	 * @param overlay the overlay that needs auto-start functionality
	 * @param autoStart if this overlay should auto start
	 * @param autoStartDelay how long to wait before auto starting the overlay (in milliseconds)
	 * @param executor where to run the auto-start (if NULL an immediate auto start runs on the current thread.)
	 */
	public OverlayLifecycleDelegate(final IOverlayView overlay, final OverlayBindingActionService bindingService,
			final boolean autoStart, final int autoStartDelay, final Executor executor,
			ActivityLifecycleService activityLifecycleService,
			SignalFactory signalFactory) {
		super(overlay, LoadPriority.ContentType.OVERLAY, signalFactory);
		_bindingService = bindingService;
		_autoStart = autoStart;
		_autoStartDelay = autoStartDelay;
		_executor = executor;

		// Cancel a pending auto start when the folio activity pauses
		if ( activityLifecycleService != null ) {
			_activityLifecycleService = activityLifecycleService;
			_activityPausedHandler = new Signal.Handler<Activity>() {
				@Override
				public void onDispatch(Activity activity) {
					// Only pauses of the folio activity cancel a pending start; other activities
					// are ignored.
					if ( activity instanceof FolioActivity) cancelAutoStart();
				}
			};
			_activityLifecycleService.getActivityPausedSignal().add(_activityPausedHandler);
		} else {
			_activityLifecycleService = null;
			_activityPausedHandler = null;
		}
	}
	public OverlayLifecycleDelegate(final IOverlayView overlay, final boolean autoStart,
			final int autoStartDelay, final Executor executor, final ActivityLifecycleService activityLifecycleService,
			SignalFactory signalFactory) {
		this(overlay, null, autoStart, autoStartDelay, executor, activityLifecycleService, signalFactory);
	}

	public OverlayLifecycleDelegate(IOverlayView overlay, OverlayBindingActionService bindingService,
									SignalFactory signalFactory) {
		// No auto start, executor or lifecycle service, so no pause handler is registered.
		this(overlay, bindingService, false, 0, null, null, signalFactory);
	}
	// Lifecycle Methods

	@Override
	public void onInView() {
		// Registers before the base class moves to IN_VIEW, then tries to auto start once the new
		// state is set.
		registerWithBindingService();
		super.onInView();

		autoStart();
	}

	/**
	 * Called when the overlay auto starts; does nothing by default.
	 */
	public void onAutoStart() {}

	/**
	 * Cancels a pending auto start; only valid while the overlay is in view.
     */
	public void manuallyStart() {

		if (_state != IContentLifecycle.LifecycleState.IN_VIEW) {
			DpsLog.e(DpsLogCategory.OVERLAYS, "OverlayLifecycleDelegate.manuallyStart(%s) _state(%s) != LifecycleState.IN_VIEW",
					_content.getClass().getSimpleName(), _state);
			return;
		}

		cancelAutoStart();
	}

	@Override
	public void onNear(int startOffset, WindowLocation location) {
		// Leaving view cancels a pending start but keeps the overlay registered with the binding
		// service.
		registerWithBindingService();
		super.onNear(startOffset, location);
		cancelAutoStart();
	}

	@Override
	public void onFar(int startOffset, WindowLocation location) {
		registerWithBindingService();
		super.onFar(startOffset, location);
		cancelAutoStart();
	}

	@Override
	public void onExitFar() {
		// Unregisters and drops the pause handler, so a far-away overlay gets no binding actions
		// and holds no signal reference.
		super.onExitFar();
		cancelAutoStart();
		unregisterWithBindingService();
		if ( _activityLifecycleService != null ) _activityLifecycleService.getActivityPausedSignal().remove(_activityPausedHandler);
	}


	@Override
	public void onFocus() {
		super.onFocus();

		autoStart();
	}


	@Override
	public void onUnfocus() {
		super.onUnfocus();

		// Unlike cancelAutoStart, this clears _starter even after the start has run, so a later
		// focus can auto start again.
		resetAutoStart();
	}

	@Override
	public boolean removeVisibilityBlocker(Object blocker) {
		boolean value = super.removeVisibilityBlocker(blocker);
		// Blockers stop canAutoStart, so removing one retries the start.
		autoStart();
		return value;
	}

	protected boolean canAutoStart() {
		return (_state == IContentLifecycle.LifecycleState.IN_VIEW && _isFocused && _visibilityBlockers.isEmpty());
	}

	private void autoStart() {
		if (_autoStart && _starter == null) {

			// If we can auto start, auto start!
			if (canAutoStart()) {
				// A zero or negative delay starts at once. Without an executor, onAutoStart runs
				// on the caller thread before this method returns.
				if (_autoStartDelay <= 0) {
					_starter = new DelayedStarter(0);

					if (_executor != null) {
						_executor.execute(_starter);
					} else {
						_starter.run();
					}
				} else {
					_starter = new DelayedStarter(_autoStartDelay);
					// A delayed start always runs on the executor
					_executor.execute(_starter);
				}
			}
		}
	}

	protected void resetAutoStart() {
		if (_starter != null) {
			_starter.cancel();
			_starter = null;
		}
	}

	/**
	 * Keeps _starter when cancel reports that the start already ran. The overlay then will not
	 * auto start again until resetAutoStart.
	 */
	private void cancelAutoStart() {
		if (_starter != null) {
			if (_starter.cancel()) {
				_starter = null;
			}
		}
	}

	/**
	 * Called on every in-view, near and far transition, so registerOverlay may see the same
	 * overlay more than once.
	 */
	private void registerWithBindingService() {
		if (_bindingService != null) {
			Article article = ((IOverlayView) _content).getArticle();
			Overlay overlay = ((IOverlayView) _content).getData();
			_bindingService.registerOverlay(article, overlay, _content.getView());
		}
	}

	private void unregisterWithBindingService() {
		if (_bindingService != null) {
			Article article = ((IOverlayView) _content).getArticle();
			Overlay overlay = ((IOverlayView) _content).getData();
			_bindingService.unregisterOverlay(article, overlay);
		}
	}

	/**
	 * Runs one auto start after an optional delay. Its monitor guards _canceled and _hasStarted
	 * between the waiting thread and cancel().
	 */
	private class DelayedStarter implements Runnable {

		private int _delay;
		/**
		 * Whether or not onAutoStart was called (so we never call it twice)
		 */
		private boolean _hasStarted = false;
		/**
		 * Whether or not autoStart has been canceled. This makes sure that if an overlay
		 * is waiting to autostart, but then gets canceled (i.e. it leaves the visible zone, etc),
		 * it won't actually start when it is back in the visible zone. This variable should
		 * only be modified inside of synchronized blocks, so no other thread should modify it.
		 */
		private boolean _canceled = false;

		public DelayedStarter(final int delay) {
			_delay = delay;
		}

		@Override
		public synchronized void run() {
			if (_delay > 0) {
				try {
					// wait releases the monitor, so cancel() can run and its notifyAll ends the
					// wait early. An interrupt or early wakeup also ends the wait, and the checks
					// below still apply.
					this.wait(_delay);

				} catch (final InterruptedException ex) {
				}
			}

			// If we didn't cancel in the meantime, auto start
			if (!_canceled && _state == IContentLifecycle.LifecycleState.IN_VIEW && _isFocused) {
				_hasStarted = true;
				onAutoStart();
			}

		}

		/**
		 * Returns true if onAutoStart has not run. Being synchronized, it can only get in while
		 * run is waiting, never during the final check.
		 */
		public synchronized boolean cancel() {
			_canceled = true;
			notifyAll();
			return !_hasStarted;
		}

	}


}
