/*
 * Shows a payment page in a WebView and turns the page's navigation into an activity result. The
 * URL comes from the intent extra named url. Each navigation is checked by the last segment of its
 * path: reaching processa-pagamento finishes with RESULT_OK, and reaching finaliza-pedido finishes
 * with RESULT_CANCELED. A loading indicator is shown when a page starts and hidden when it
 * finishes.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.solvovia.diskcook.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class PaypalWebviewActivity extends BaseActivity {
    @Bind(R.id.paypal_webview)
    protected WebView mPaypalWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal_webview);
        // Binding must come after setContentView, because the WebView is looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra("url");

        setupToolbar();
        loadPage(url);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        getSupportActionBar().setTitle(R.string.paypal_webview_title);
    }

    private void loadPage(String url) {
        mPaypalWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String lastPathSegment = Uri.parse(url).getLastPathSegment();
                // URLs without a path have no last segment
                if (lastPathSegment == null) {
                    return false;
                }
                // For example, a URL whose path ends in /pedido/finaliza-pedido gives the segment
                // finaliza-pedido; any other segment lets navigation go on unchanged.
                switch (lastPathSegment) {
                    case "processa-pagamento":
                        setResult(Activity.RESULT_OK);
                        finish();

                        break;
                    case "finaliza-pedido":
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                        break;
                }
                // Returning false lets the WebView load the URL itself, even in the two cases that
                // finish the activity.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
            }
        });

        mPaypalWebview.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes the screen without calling setResult, so the caller receives the
                // default RESULT_CANCELED.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
