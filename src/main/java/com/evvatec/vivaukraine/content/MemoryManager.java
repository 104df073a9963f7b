/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.evvatec.vivaukraine.content;

public class MemoryManager {
}
