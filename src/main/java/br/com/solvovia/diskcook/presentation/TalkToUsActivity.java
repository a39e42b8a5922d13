/*
 * Shows the contact page in a WebView inside the app, with a progress dialog over each page load.
 * The URL comes from the saved configuration key MOBILE.ANDROID.CONTACT_US_URL and falls back to a
 * built-in address when that is null. Back steps through the WebView history before closing the
 * screen.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.utils.ConfigPreferences;

public class TalkToUsActivity extends BaseActivity {

    private WebView webView;
    ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_talk_to_us);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.wait_loading));
        loadingDialog.show();

        webView = (WebView) findViewById(R.id.webview);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Once the activity is no longer alive, returning false hands the link back to the
                // WebView without touching the dialog. Otherwise the link loads in this same view
                // behind the dialog.
                if (!isActivityAlive()) {
                    return false;
                } else {
                    loadingDialog.show();
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // hide keeps the dialog for the next load; onDestroy and the back path dismiss it
                // for good.
                loadingDialog.hide();
            }
        });

        // Verifica se tem o link de contato em configurações
        // Senão utiliza a URL padrão
        String contactUsUrl = ConfigPreferences.getStringConfig(this, "MOBILE.ANDROID.CONTACT_US_URL", null);
        if (contactUsUrl == null) {
            webView.loadUrl("http://support.example/hc");
        } else {
            webView.loadUrl(contactUsUrl);
        }

        setupToolbar();
        setupDrawer();
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsTracker.trackPage(this, "Contato");
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back walks the page history first; only with no history left does the activity close,
        // with no exit animation.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            loadingDialog.dismiss();
            finish();
            super.onBackPressed();
            overridePendingTransition(0, 0);
        }
    }

}
