/*
 * Declares an empty class in the persistence package, with no members.
 */
package com.evvatec.vivaukraine.persistence;

public class UpgradeHelper {
}
