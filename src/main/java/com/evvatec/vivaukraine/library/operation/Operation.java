package com.evvatec.vivaukraine.library.operation;

import com.evvatec.vivaukraine.model.ContentImpl;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.ModificationKey;

import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Work on a model object, its owner, done once on an executor. The operation holds the owner's
 * modification key; a state-changing operation is its owner's current state-changing operation
 * while it runs. The operation is in the OperationManager's current operations from its start
 * until its work is done.
 */
public abstract class Operation<T> {

    public static class DoubleStartException extends Exception {
        public DoubleStartException() {
            super("The operation was started already");
        }
    }

    @Inject
    OperationManager _operationManager;

    protected ModificationKey _key;

    private final boolean _isStateChanging;
    private ContentImpl<?> _owner;
    private boolean _started;
    private volatile boolean _cancelled;
    private volatile Throwable _throwable;

    private final SignalFactory.SignalImpl<Operation<T>> _workDoneSignal = new SignalFactory.SignalImpl<Operation<T>>();
    private final SignalFactory.SignalImpl<Operation<T>> _removedSignal = new SignalFactory.SignalImpl<Operation<T>>();
    private final SignalFactory.SignalImpl<T> _progressSignal = new SignalFactory.SignalImpl<T>();

    public Operation(boolean isStateChanging) {
        _isStateChanging = isStateChanging;
    }

    public void setOwner(ContentImpl<?> owner) {
        _owner = owner;
        _key = owner.getModificationKey(this);
    }

    public ContentImpl<?> getOwner() {
        return _owner;
    }

    /**
     * The work; a throw is the operation's failure.
     */
    protected abstract void doWork() throws Throwable;

    public void start(Executor executor) throws DoubleStartException {
        synchronized (this) {
            if (_started) {
                throw new DoubleStartException();
            }
            _started = true;
        }
        _operationManager.getCurrentOperations().add(this);
        if (_isStateChanging && _owner != null) {
            _owner.setCurrentStateChangingOperation(_key, this);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!_cancelled) {
                        doWork();
                    }
                } catch (Throwable throwable) {
                    _throwable = _cancelled ? null : throwable;
                }
                if (_isStateChanging && _owner != null && _owner.getCurrentStateChangingOperation() == Operation.this) {
                    _owner.setCurrentStateChangingOperation(_key, null);
                }
                _workDoneSignal.dispatch(Operation.this);
                _operationManager.getCurrentOperations().remove(Operation.this);
                _removedSignal.dispatch(Operation.this);
            }
        });
    }

    /**
     * Work that has not begun will not; work under way stops where it looks at isCancelled. A
     * cancelled operation ends without a throwable.
     */
    public void cancel() {
        _cancelled = true;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    /**
     * @return why the operation failed, or null
     */
    public Throwable getThrowable() {
        return _throwable;
    }

    public Signal<Operation<T>> getWorkDoneSignal() {
        return _workDoneSignal;
    }

    public Signal<Operation<T>> getRemovedSignal() {
        return _removedSignal;
    }

    public Signal<T> getProgressSignal() {
        return _progressSignal;
    }

    protected void setProgress(T progress) {
        _progressSignal.dispatch(progress);
    }
}
