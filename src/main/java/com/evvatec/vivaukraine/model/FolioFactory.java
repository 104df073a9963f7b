/*
 * Declares an empty class in the model package, with no fields or methods.
 */
package com.evvatec.vivaukraine.model;

public class FolioFactory {
}
