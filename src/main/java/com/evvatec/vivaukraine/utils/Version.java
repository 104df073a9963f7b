/*
 * Holds a major.minor pair parsed from text, orders versions by major and then by minor, and
 * prints them back as "major.minor".
 */
package com.evvatec.vivaukraine.utils;

import org.json.JSONException;

/**
 * A major.minor version.
 */
public class Version implements Comparable<Version> {
    private final int _major;
    private final int _minor;

    public Version(int major, int minor) {
        _major = major;
        _minor = minor;
    }

    /**
     * Reads "major[.minor[...]]"; parts after the minor number are ignored.
     */
    public static Version fromString(String version) throws JSONException {
        // The text is trimmed first, so " 2.5 " reads as 2.5; "3" and "2." each give one part and
        // a minor of 0, and "1.2.3" keeps 1 and 2.
        String[] parts = version.trim().split("\\.");
        try {
            // A missing or non-numeric part, as in "", ".5" or "a.1", throws
            // NumberFormatException, which comes out as JSONException; a null string is not caught
            // here.
            return new Version(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        } catch (NumberFormatException e) {
            throw new JSONException("Not a version: " + version);
        }
    }

    @Override
    public int compareTo(Version other) {
        // Example: comparing 1.10 with 1.9 compares the minors 10 and 9, so 1.10 is the newer
        // version, unlike a text comparison.
        return _major != other._major ? Integer.compare(_major, other._major) : Integer.compare(_minor, other._minor);
    }

    @Override
    public String toString() {
        return _major + "." + _minor;
    }
}
