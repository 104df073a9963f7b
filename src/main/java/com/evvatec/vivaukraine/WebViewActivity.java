package com.evvatec.vivaukraine;

public class WebViewActivity {
}
