/*
 * Loads every requested URL, of any scheme, in the same WebView and reports it as handled.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class webViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        view.loadUrl(url);

        return true;
    }
}
