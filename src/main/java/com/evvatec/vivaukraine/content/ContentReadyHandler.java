/*
 * Watches the ready state of a fixed list of content items and tells a listener, under a
 * caller-chosen key, when all of them have reached a threshold state and when that stops being
 * true. Each item goes into a ready set or a pending set by comparing the ordinal of its
 * ReadyState with the threshold's ordinal. The handler registers itself on each item's lifecycle
 * delegate so it is told of changes. Dispatches from other threads are reposted to the main thread
 * before the sets change or the listener is called. Disabling unregisters the handler and clears
 * the sets, and enabling rebuilds them from the current states.
 */
package com.evvatec.vivaukraine.content;

import com.evvatec.vivaukraine.content.delegates.IContentLifecycle;
import com.evvatec.vivaukraine.content.overlays.IOverlayView;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Keeps track of when a list of content items is ready for display.

public class ContentReadyHandler implements Signal.Handler<IContent> {
	/**
	 * Show and hide calls alternate: each is sent only when _contentShown flips, so the listener
	 * never gets two of the same kind in a row, and the first call is always a show.
	 */
	public interface ContentReadyListener {
		public void onShowContent(Object key);
		public void onHideContent(Object key);
	}

	private final ThreadUtils _threadUtils;
	private final Object _key;
	private final List<IContent> _contentList;
	private final ContentReadyListener _listener;
	private final IContentLifecycle.ReadyState _readyState;
	/**
	 * Comparisons use the enum's declaration order, and a state counts as ready at or after the
	 * threshold. For example, with the threshold at ordinal 2, states at ordinal 2 or 3 are ready
	 * and states at 0 or 1 are pending.
	 */
	private final int _readyStateOrdinal;
	private final Set<IContent> _pendingContent = new HashSet<IContent>();
	private final Set<IContent> _readyContent = new HashSet<IContent>();
	/**
	 * Records the last notification sent. It is kept across disable, so re-enabling notifies only
	 * if the state differs from what the listener last heard.
	 */
	private boolean _enabled = true;
	private boolean _contentShown = false;

	public ContentReadyHandler(final Object key,
							   final List<IContent> contentList, final ContentReadyListener listener,
							   final IContentLifecycle.ReadyState readyState, final ThreadUtils threadUtils) {
		_threadUtils = threadUtils;
		_key = key;
		_listener = listener;
		_contentList = contentList;
		_readyState = readyState;
		_readyStateOrdinal = _readyState.ordinal();

		// Keep track of how many content items are ready
		for (final IContent content : contentList) {
			if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
				_readyContent.add(content);
			} else {
				_pendingContent.add(content);
			}

			// We'll be notified whenever a content item's ready state changes.
            content.getLifecycleDelegate().addReadyToDisplayHandler(this);
		}
		// An empty list leaves nothing pending, so onShowContent fires from within the
		// constructor.
		updateContentShown();
	}

	public void setEnabled(final boolean enabled) {
		if (_enabled != enabled) {
			_enabled = enabled;
			for (final IContent content : _contentList) {
				if (_enabled) {
					if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
						_readyContent.add(content);
						_pendingContent.remove(content);
					} else {
						_pendingContent.add(content);
						_readyContent.remove(content);
					}
					content.getLifecycleDelegate().addReadyToDisplayHandler(this);
				} else {
					content.getLifecycleDelegate().removeReadyToDisplayHandler(this);
					// After disabling, both sets are empty and no hide is sent, so the listener
					// keeps whatever it was last told.
					_pendingContent.clear();
					_readyContent.clear();
				}
			}
			if (_enabled) {
				updateContentShown();
			}
		}
	}

	// Signal.Handler
	@Override
	public void onDispatch(final IContent data) {
		// Reposting keeps the unsynchronised HashSets on one thread. The reposted call checks
		// _enabled again when it runs, so a dispatch queued before disabling is dropped.
		if (!_threadUtils.isMainThread()) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onDispatch(data);
				}
			});
		} else if (_enabled) {
			final IContentLifecycle.ReadyState readyState = data.getLifecycleDelegate().getReadyState();
			// An item that drops back below the threshold returns to pending, which can turn a
			// shown state into hidden.
			if (readyState.ordinal() >= _readyStateOrdinal) {
				_readyContent.add(data);
				_pendingContent.remove(data);
			} else {
				_pendingContent.add(data);
				_readyContent.remove(data);
			}
            DpsLog.v(DpsLogCategory.FOLIO_VIEW, "ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s", _key, readyState, _readyState, _pendingContent.size(), _readyContent.size(), data.getClass().getSimpleName(), ((data instanceof IOverlayView) ? ((IOverlayView)data).getData().id : null));
			updateContentShown();
		}
	}

	// Private methods
	private void updateContentShown() {
		// Ready items are not counted: the state is shown exactly when nothing is pending.
		if (_pendingContent.isEmpty()) {
			if (!_contentShown) {
				_contentShown = true;
				_listener.onShowContent(_key);
			}
		} else if (_contentShown) {
			_contentShown = false;
			_listener.onHideContent(_key);
		}
	}
}
