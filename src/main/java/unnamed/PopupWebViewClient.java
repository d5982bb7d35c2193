package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.flutter.plugins.urllauncher.WebViewActivity;

/** Loads the URL that a popup window asks for into the activity's own web view. */
public final class PopupWebViewClient extends WebViewClient {
    public final WebViewActivity activity;

    public PopupWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        activity.webview.loadUrl(request.getUrl().toString());
        return true;
    }
}
