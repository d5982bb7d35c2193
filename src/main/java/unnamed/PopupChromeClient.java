/*
 * Handles a page's request to open a new window by creating a fresh WebView with a
 * PopupWebViewClient and returning it through the WebView transport in the message.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.flutter.plugins.urllauncher.WebViewActivity;

public final class PopupChromeClient extends WebChromeClient {

    public final WebViewActivity activity;

    public PopupChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onCreateWindow(
            WebView view,
            boolean isDialog,
            boolean isUserGesture,
            Message resultMsg) {

        WebViewActivity webViewActivity = activity;
        PopupWebViewClient client = new PopupWebViewClient(webViewActivity);

        View webView = webViewActivity.webview;

        Context context = webView.getContext();
        // The new view is built from the context of the activity's existing view.
        WebView newView = new WebView(context);
        newView.setWebViewClient(client);

        Object transport = resultMsg.obj;

        ((WebView.WebViewTransport) transport).setWebView(newView);

        // Sending the message hands the new view to the requesting WebView. Returning true reports
        // that a window was created.
        resultMsg.sendToTarget();

        return true;
    }
}
