/*
 * Builds the HTML library view: a web view that keeps navigation inside itself, carries the
 * library bridge, and loads the library page bundled with the app.
 */
package com.evvatec.vivaukraine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvatec.vivaukraine.jsapi.LibraryApiMediator;
import com.evvatec.vivaukraine.web.WebViewUtils;

/**
 * The HTML library: the page shipped in assets/library, with the library bridge.
 */
public class HtmlLibraryFragment extends Fragment {
    public static final String LIBRARY_PAGE = "file:///android_asset/library/index.html";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // A plain WebViewClient makes links the reader follows load in this web view instead of
        // going to another app.
        webView.setWebViewClient(new WebViewClient());
        WebViewUtils.addBridge(webView, new LibraryApiMediator(webView));
        webView.loadUrl(LIBRARY_PAGE);
        return webView;
    }
}
