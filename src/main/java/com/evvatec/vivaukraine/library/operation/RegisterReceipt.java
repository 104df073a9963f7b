/*
 * Contains no fields, constructors or methods of its own.
 */
package com.evvatec.vivaukraine.library.operation;

public class RegisterReceipt {
}
