package com.evvatec.vivaukraine.analytics;

import java.util.Locale;

/**
 * How a folio was bought.
 */
public enum PurchaseType {
    UNKNOWN,
    SINGLE,
    SUBSCRIPTION,
    FREE;

    /**
     * @return the type named, in any case; UNKNOWN for an empty or unknown name
     */
    public static PurchaseType fromString(String name) {
        for (PurchaseType type : values()) {
            if (type.name().equals(name.toUpperCase(Locale.US))) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
