package com.evvatec.vivaukraine.model;

import com.evvatec.vivaukraine.library.operation.Operation;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.ModificationKey;

import java.util.Collections;
import java.util.List;

/**
 * A model object. Its state changes only through keyed setters, which take the object's own
 * modification key; an operation receives that key when the object becomes its owner. Changes are
 * signalled as property changes.
 */
public class ContentImpl<T> {

    private final ModificationKey modificationKey;

    private final SignalFactory.SignalImpl<List<PropertyChange<T>>> _changedSignal = new SignalFactory.SignalImpl<List<PropertyChange<T>>>();

    private volatile Operation<?> _currentStateChangingOperation;

    public ContentImpl() {
        modificationKey = new ModificationKey();
    }

    /**
     * A part of another model object shares that object's key.
     */
    public ContentImpl(ContentImpl<?> parent) {
        modificationKey = parent.modificationKey;
    }

    /**
     * @return the key, for the operation that owns this object; null for any other
     */
    public ModificationKey getModificationKey(Operation<?> operation) {
        return operation.getOwner() == this ? modificationKey : null;
    }

    protected void checkKey(ModificationKey key) {
        if (key == null || key != modificationKey) {
            throw new IllegalArgumentException("Wrong modification key for " + getClass().getSimpleName());
        }
    }

    public Signal<List<PropertyChange<T>>> getChangedSignal() {
        return _changedSignal;
    }

    /**
     * Signals the change when the new value differs from the old one.
     */
    protected void changed(String propertyName, Object oldValue, Object newValue) {
        if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
            _changedSignal.dispatch(Collections.singletonList(new PropertyChange<T>(propertyName)));
        }
    }

    /**
     * @return the running operation that changes this object's state, or null
     */
    public Operation<?> getCurrentStateChangingOperation() {
        return _currentStateChangingOperation;
    }

    public void setCurrentStateChangingOperation(ModificationKey key, Operation<?> operation) {
        checkKey(key);
        Object old = _currentStateChangingOperation;
        _currentStateChangingOperation = operation;
        changed("currentStateChangingOperation", old, operation);
    }
}
