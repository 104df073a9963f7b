/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.evvatec.vivaukraine.webview;

public class DpsWebViewJavascriptInterface {
}
