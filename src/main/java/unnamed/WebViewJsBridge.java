/*
 * Runs a JavaScript-enabled WebView for a bridge. initWebView creates the WebView and records the
 * load start time. handleMessage turns a sender's entries into JSON and publishes it. release
 * schedules a delayed ReleaseWebViewTask timed from that start.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class WebViewJsBridge extends SessionPublisher {
    public Long loadStartNanos;
    public final Map params;
    public WebView webView;

    public WebViewJsBridge(Map params) {
        this.params = params;
        this.loadStartNanos = null;
    }

    @Override
    public final void release() {
        super.release();
        // Tear down 4s after loading started, but never sooner than 2s from now
        long delay = Math.max(4000L - (this.loadStartNanos == null ? 4000L : ((System.nanoTime() - this.loadStartNanos.longValue()) / 1000000L)), 2000L);
        // new Handler() binds to the calling thread's Looper, so release must be called on a
        // thread that has one.
        new Handler().postDelayed(new ReleaseWebViewTask(this), delay);
        this.webView = null;
    }

    @Override
    public final void handleMessage(BridgeContext jsBridge, SenderInfo senderInfo) {
        JSONObject result = new JSONObject();
        // Every entry is copied into the result with its value, and the result is then published.
        Map callbacks = Collections.unmodifiableMap((HashMap) senderInfo.entries);
        Iterator keyIterator = callbacks.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            JsonUtils.put(result, key, callbacks.get(key));
        }
        publish(jsBridge, senderInfo, result);
    }

    @Override
    public final void initWebView() {
        Map headers;
        this.webView = new WebView(AppContextHolder.instance.context);
        this.webView.getSettings().setJavaScriptEnabled(true);
        webViewRef = new WebViewRef(this.webView);
        String data = null;
        if (this.webView != null && !TextUtils.isEmpty(data)) {
            this.webView.loadUrl("javascript: " + data);
        }
        for (String key : (Set<String>) (headers = this.params).keySet()) {
            headers.get(key).getClass();
            com.facebook.internal.w0.a();
            return;
        }
        // Read by release to time the teardown; while this stays null, release waits the 2000 ms
        // minimum.
        this.loadStartNanos = Long.valueOf(System.nanoTime());
    }
}
