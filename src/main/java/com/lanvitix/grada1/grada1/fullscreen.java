/*
 * Wraps the markup passed as "id" in a page with no margin and no padding, where any iframe is
 * stretched to the full width and height of the viewport, and loads that page into the WebView of
 * video's layout.
 */
package com.lanvitix.grada1.grada1;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** A video's embed, given as "id", filling the screen. */
public class fullscreen extends video {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        String html = "<html><body style=\"margin:0; padding:0;\">"
                + "<style>iframe{width:100%; height:100vh; border:0;}</style>"
                + getIntent().getStringExtra("id")
                + "</body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
