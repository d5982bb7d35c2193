/*
 * Handles a page's request to open a new window by creating a fresh WebView with a
 * PopupWebViewClient and returning it through the WebView transport in the message.
 */
package unnamed;

import android.os.Message;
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

        PopupWebViewClient client = new PopupWebViewClient(activity);

        // The new view is built from the context of the activity's existing view.
        WebView newView = new WebView(activity.webview.getContext());
        newView.setWebViewClient(client);

        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newView);

        // Sending the message hands the new view to the requesting WebView. Returning true reports
        // that a window was created.
        resultMsg.sendToTarget();

        return true;
    }
}
