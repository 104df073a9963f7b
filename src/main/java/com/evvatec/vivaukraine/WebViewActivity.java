package com.evvatec.vivaukraine;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvatec.vivaukraine.utils.DpsActivity;

/**
 * Shows a link of a folio inside the application: the intent's data, in a web view whose own
 * links stay in it.
 */
public class WebViewActivity extends DpsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getDataString());
    }
}
