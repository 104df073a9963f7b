/*
 * Declares a class that has no fields and no methods.
 */
package com.evvatec.vivaukraine.content.delegates;

public class ContentLifecycleDelegateFactory {
}
