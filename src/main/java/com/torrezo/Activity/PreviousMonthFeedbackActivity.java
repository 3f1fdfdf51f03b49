/*
 * Loads a page for one store into a WebView and closes when the back icon is tapped. The request
 * URL is the CommonApi base plus a fixed path, with the STORE_ID extra as the store_id query
 * value.
 */
package com.torrezo.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrezo.R;
import com.torrezo.Utills.CommonApi;

/**
 * Shows the page the server renders from the last feedback of the STORE_ID extra's store.
 */
public class PreviousMonthFeedbackActivity extends BaseDialogActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_month_feedback);

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        // A missing extra is concatenated as the text "null" in the query.
        webView.loadUrl(CommonApi.apiMainUrl + "nikonapi/previousFeedback?store_id=" + getIntent().getStringExtra("STORE_ID"));

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
