/*
 * Declares an empty class in the net package, with no members.
 */
package com.evvatec.vivaukraine.net;

public class HttpUrlConnectionFactory {
}
