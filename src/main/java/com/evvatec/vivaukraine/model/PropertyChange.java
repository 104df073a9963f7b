package com.evvatec.vivaukraine.model;

/**
 * One changed property of a model object.
 */
public class PropertyChange<T> {
    private final T _source;
    private final String _propertyName;
    private final Object _newValue;

    public PropertyChange(T source, String propertyName, Object newValue) {
        _source = source;
        _propertyName = propertyName;
        _newValue = newValue;
    }

    public T getSource() {
        return _source;
    }

    public String getPropertyName() {
        return _propertyName;
    }

    public Object getNewValue() {
        return _newValue;
    }
}
