/*
 * WebView subclass from the com.tencent.smtt library, set up to run an H5 game. Both constructors
 * log which engine backs the view and then run the same initSetting, so views made in code and
 * views inflated from XML are configured alike. initSetting registers a QYSDK object as the
 * H5GameAndroid bridge, turns on JavaScript, cookies, DOM storage, app cache and database storage
 * under the app's files directory, and hides scrolling. It then installs a client whose overrides
 * defer to the default behaviour. A caller may set a reload listener, which reloadUrlNecessary
 * invokes when one is present.
 */
package com.game.guajiyx;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

public class H5GameWebView extends WebView {
    /**
     * While this is null, shouldInterceptRequest returns the default result straight away.
     */
    private HashMap<String, String> gameResHashMap;
    private String baseCDNUrl;

    public H5GameWebView(Context context) {
        super(context);
        // A non-null extension means the X5 core is loaded and is logged as X5; null means the
        // system webview backs the view.
        if (getX5WebViewExtension() != null) {
            Log.e("getX5WebViewExtension", "getX5WebViewExtension == X5");
        } else {
            Log.e("getX5WebViewExtension", "getX5WebViewExtension == webview");
        }
        // Setup runs once per construction, before any page is loaded.
        initSetting();
    }

    public H5GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getX5WebViewExtension() != null) {
            Log.e("getX5WebViewExtension", "getX5WebViewExtension == X5");
        } else {
            Log.e("getX5WebViewExtension", "getX5WebViewExtension == webview");
        }
        initSetting();
    }

    private void initSetting() {
        QYSDK javascriptInterface = new QYSDK();
        // The bridge is registered before any load, so the first page loaded already sees it as
        // the H5GameAndroid global.
        addJavascriptInterface(javascriptInterface, H5GameJsInterface.INTERFACE_NAME);
        com.tencent.smtt.sdk.WebSettings settings = getSettings();
        // SINGLE_COLUMN lays content out to fit the view's width.
        settings.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAppCacheEnabled(true);
        com.tencent.smtt.sdk.CookieManager.getInstance().setAcceptCookie(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(getContext().getFilesDir().getAbsolutePath() + "/cache/");
        // 1024 * 1024 * 100 = 104,857,600 bytes, a 100 MB cap on the app cache kept under
        // files/cache/.
        settings.setAppCacheMaxSize(1024 * 1024 * 100);
        settings.setAppCacheEnabled(true);
        // LOAD_DEFAULT serves cached resources when HTTP cache headers allow it and fetches from
        // the network otherwise.
        settings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        String dbPath = getContext().getFilesDir().getAbsolutePath() + "/db/";
        settings.setDatabasePath(dbPath);
        settings.setDatabaseEnabled(true);
        Log.d("dbPath : ", dbPath);
        // setWebViewClient replaces any earlier client, so the anonymous client set below is the
        // one that receives callbacks.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient());
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setScrollContainer(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each error callback only calls the default, so load and HTTP errors are not handled
        // here.
        setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, com.tencent.smtt.export.external.interfaces.WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedHttpError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, com.tencent.smtt.export.external.interfaces.WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest) {
                // The URL is read as a string to test for a ?v= query, but every branch returns
                // the default result, so requests load normally.
                String url = webResourceRequest.getUrl().toString();
                if (null == gameResHashMap) {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
                if (url.contains("?v=")) {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        });
        // setWebContentsDebuggingEnabled exists from API 19. It is enabled only when the app
        // carries FLAG_DEBUGGABLE, so release builds leave remote debugging off. The call uses the
        // static android.webkit method.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            ApplicationInfo applicationInfo = getContext().getApplicationInfo();
            if (0 != (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                android.webkit.WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, compatibility mode lets an HTTPS page load some HTTP sub-resources,
            // much as a browser would.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Loading about:blank clears the page. A null view is ignored.
     */
    private void loadEmptyUrl(com.tencent.smtt.sdk.WebView webView) {
        if (null != webView) {
            webView.loadUrl("about:blank");
        }
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void reloadUrlNecessary(com.tencent.smtt.sdk.WebView webView) {
        if (null != mOnRequireToReloadUrlListener) {
            mOnRequireToReloadUrlListener.handleReload(webView);
        }
    }

    private OnRequireToReloadUrlListener mOnRequireToReloadUrlListener;

    /**
     * Supplied by the host to decide how a given view should be reloaded.
     */
    public interface OnRequireToReloadUrlListener {

        void handleReload(com.tencent.smtt.sdk.WebView webView);
    }

    public void setOnRequireToReloadUrlListener(OnRequireToReloadUrlListener onRequireToReloadUrlListener) {
        mOnRequireToReloadUrlListener = onRequireToReloadUrlListener;
    }
}
