/*
 * Keeps a stack of waiting downloads and at most one active download, all guarded by the manager's
 * lock. monitor pushes a download and tries to start one. When a started download signals its
 * removal, the handler clears the active slot and pops the next. Cancelling through
 * clearDownloadQueueExceptTop or informOfArchive cancels the operations themselves, so an active
 * download ends through its own removal signal.
 */
package com.evvatec.vivaukraine.library.operation;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs one download at a time; of those waiting, the newest runs next.
 */
public class StackDownloadManager implements DownloadManager {
    /**
     * A single thread, so downloads never overlap even apart from the active-slot check.
     */
    private final Executor _executor = Executors.newSingleThreadExecutor(ThreadUtils.getNamedThreadFactory("Download"));
    /**
     * push and pop both work at the head, so the newest runs next: with A active, monitoring B
     * then C runs C after A, then B.
     */
    private final Deque<BaseFolioDownload<?>> _waiting = new ArrayDeque<BaseFolioDownload<?>>();
    /**
     * Null while nothing downloads; read and written only under the manager's lock.
     */
    private BaseFolioDownload<?> _active;

    public StackDownloadManager(MainApplication application) {
    }

    /**
     * Queues the download, unless its folio is downloading or waiting already.
     */
    @Override
    public synchronized void monitor(BaseFolioDownload<?> download) {
        // The folio is matched by object identity, not by id, so a second download for the same
        // Folio instance is ignored.
        if (findFolio(download._folio) == null) {
            _waiting.push(download);
            startNext();
        }
    }

    @Override
    public synchronized void clearDownloadQueueExceptTop() {
        // The active download is not in _waiting, so it is left running.
        for (BaseFolioDownload<?> download : _waiting) {
            download.cancel();
        }
        _waiting.clear();
    }

    /**
     * The folio's content is going away: its download stops.
     */
    @Override
    public synchronized void informOfArchive(Folio folio) {
        // The active download is cancelled but not cleared here; its removal signal frees the slot
        // and starts the next.
        BaseFolioDownload<?> download = findFolio(folio);
        if (download != null) {
            download.cancel();
            _waiting.remove(download);
        }
    }

    private BaseFolioDownload<?> findFolio(Folio folio) {
        // Identity comparison, as in monitor.
        if (_active != null && _active._folio == folio) {
            return _active;
        }
        for (BaseFolioDownload<?> download : _waiting) {
            if (download._folio == folio) {
                return download;
            }
        }
        return null;
    }

    private synchronized void startNext() {
        // Does nothing while a download is active or when none waits.
        if (_active == null && !_waiting.isEmpty()) {
            start(_waiting.pop());
        }
    }

    private <T> void start(BaseFolioDownload<T> download) {
        _active = download;
        // The removed signal is dispatched on the download thread after the operation leaves the
        // current operations, hence the lock; addOnce keeps the handler from firing twice.
        download.getRemovedSignal().addOnce(new Signal.Handler<Operation<T>>() {
            @Override
            public void onDispatch(Operation<T> operation) {
                synchronized (StackDownloadManager.this) {
                    _active = null;
                    startNext();
                }
            }
        });
        try {
            download.start(_executor);
        } catch (Operation.DoubleStartException e) {
            // A download that was started before is logged and leaves the active slot empty.
            DpsLog.e(DpsLogCategory.DOWNLOAD, e);
            _active = null;
        }
    }
}
