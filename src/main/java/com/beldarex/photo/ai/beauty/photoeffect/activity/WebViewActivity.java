/*
 * Shows one of two bundled HTML pages, privacy policy or terms of use, chosen by the
 * LOAD_WEB_SERVICE intent extra, under a matching title. A back button closes the screen.
 * initViews must find the web view and the title before loadContentFromIntent uses them.
 */
package com.beldarex.photo.ai.beauty.photoeffect.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.obravia.baseapp.activity.BaseAboutActivity;

public class WebViewActivity extends BaseAboutActivity {
    public TextView titleView;
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        webView = findViewById(R.id.web_view);
        bindClick(R.id.btnBack, this);
        titleView = findViewById(R.id.tvTitle);
        loadContentFromIntent();
    }

    public final void loadContentFromIntent() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("LOAD_WEB_SERVICE");
        // Only the two exact asset URLs are recognized; any other value leaves the title and the
        // web view as laid out.
        if (data.equals("file:///android_asset/pol.html")) {
            titleView.setText(R.string.privacy_policy);
            webView.loadUrl("file:///android_asset/tos.html");
            webView.loadUrl(data);
        } else if (data.equals("file:///android_asset/tos.html")) {
            titleView.setText(R.string.terms_of_use);
            webView.loadUrl("file:///android_asset/tos.html");
            webView.loadUrl(data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }
}
