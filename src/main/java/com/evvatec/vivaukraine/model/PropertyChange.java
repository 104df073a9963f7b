package com.evvatec.vivaukraine.model;

/**
 * One changed property of a model object of type T.
 */
public class PropertyChange<T> {
    private final String _propertyName;

    public PropertyChange(String propertyName) {
        _propertyName = propertyName;
    }

    public String getPropertyName() {
        return _propertyName;
    }
}
