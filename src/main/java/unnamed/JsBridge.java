/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface. back() finishes the
 * activity passed to the constructor.
 */
package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class JsBridge {

    public Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void back() {
        activity.finish();
    }

    @JavascriptInterface
    public void redirect(String url) {
        new StringBuilder().append("redirect: ").append(url);
    }
}
