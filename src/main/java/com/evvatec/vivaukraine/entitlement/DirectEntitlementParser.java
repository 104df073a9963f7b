/*
 * Declares a class with no fields, constructors of its own or methods.
 */
package com.evvatec.vivaukraine.entitlement;

public class DirectEntitlementParser {
}
