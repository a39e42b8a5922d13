/*
 * Shows the terms page from the terms_url resource in a WebView, with a progress dialog during
 * loads. Only that exact URL may load, and any other link is ignored. The fromMenu extra decides
 * whether the drawer is usable or locked, and back steps through the WebView history before
 * closing.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

public class TermsAndConditionActivity extends BaseActivity {

    private WebView webView;
    ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms);

        // Defaults to false, so a launch without the extra gets the locked drawer.
        final boolean fromMenu = getIntent().getBooleanExtra("fromMenu", false);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.wait_loading));
        loadingDialog.show();

        webView = (WebView) findViewById(R.id.webview);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches means the WebView never follows a link by
                // itself. For any link other than terms_url, the dialog is shown and hidden at
                // once, and nothing loads.
                loadingDialog.show();
                if (url.equals(getResources().getString(R.string.terms_url))) {
                    view.loadUrl(url);
                } else {
                    loadingDialog.hide();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.hide();
            }
        });

        webView.loadUrl(this.getResources().getString(R.string.terms_url));

        setupToolbar();

        if (fromMenu) {
            setupDrawer();
        } else {
            setupLockedDrawer();
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        AnalyticsTracker.trackPage(this, "Contato");
    }

    @Override
    public void onBackPressed() {

        // Back walks the page history first; with none left, it dismisses the dialog and closes
        // without an exit animation.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            loadingDialog.dismiss();
            finish();
            super.onBackPressed();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's home button dismisses the dialog and closes the screen; the event is
            // still passed on to the superclass.
            case android.R.id.home:
                loadingDialog.dismiss();
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
