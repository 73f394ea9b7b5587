/*
 * Adds or removes a named JavaScript message listener on a WebView. The four-argument a passes all
 * its arguments to WebViewCompat.a. The two-argument a first checks WebViewFeature.f.b() and
 * throws the exception from WebViewFeature.a() when that check is false. Otherwise it removes the
 * listener for jsObjectName through the provider-side WebView.
 */
package com.iab.omid.library.applovin.utils;

import webkit.WebMessageListener;
import webkit.WebViewCompat;

import support.WebViewFeature;
import support.WebViewProviderHolder;

import android.webkit.WebView;

import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public class i_2 {
    public void a(WebView webView, String jsObjectName, Set<String> allowedOriginRules, WebMessageListener webMessageListener) {
        WebViewCompat.a(webView, jsObjectName, allowedOriginRules, webMessageListener);
    }

    public void a(WebView webView, String jsObjectName) {
        // reading the field makes sure WebViewCompat is initialized
        int compatState = WebViewCompat.a;
        if (!WebViewFeature.f.b()) {
            throw WebViewFeature.a();
        }
        ((WebViewProviderBoundaryInterface) WebViewProviderHolder.INSTANCE.createWebView(webView)).removeWebMessageListener(jsObjectName);
    }
}
