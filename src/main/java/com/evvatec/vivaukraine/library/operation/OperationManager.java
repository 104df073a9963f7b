/*
 * Holds one signaling list of running operations, shared through Dagger as a singleton.
 */
package com.evvatec.vivaukraine.library.operation;

import com.evvatec.vivaukraine.signal.collection.SignalingArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows the operations that are running.
 */
@Singleton
public class OperationManager {
    /**
     * Operation.start adds each operation here and removes it after its work-done signal; the
     * signaling list lets watchers observe both changes.
     */
    private final SignalingArrayList<Operation<?>> _currentOperations = new SignalingArrayList<Operation<?>>();

    @Inject
    public OperationManager() {}

    public SignalingArrayList<Operation<?>> getCurrentOperations() {
        return _currentOperations;
    }
}
