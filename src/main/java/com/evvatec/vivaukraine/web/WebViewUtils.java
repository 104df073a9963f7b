/*
 * Exposes a JsApiMediator to the pages of a WebView as a named JavaScript object, turning
 * JavaScript on first so that pages can call it.
 */
package com.evvatec.vivaukraine.web;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.evvatec.vivaukraine.jsapi.JsApiMediator;

public final class WebViewUtils {
    /**
     * The name under which a page finds the bridge: window.viewerBridge.out(json).
     */
    public static final String BRIDGE_NAME = "viewerBridge";

    private WebViewUtils() {}

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static void addBridge(WebView webView, JsApiMediator mediator) {
        // Without JavaScript enabled, no page script could reach the bridge object.
        webView.getSettings().setJavaScriptEnabled(true);
        // WebView injects the object only into pages loaded after this call, so it should run
        // before the page loads.
        webView.addJavascriptInterface(mediator, BRIDGE_NAME);
    }
}
