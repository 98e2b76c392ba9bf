/*
 * WebView client for the in-app page opened on a click, reporting page state to an activity held
 * only weakly, so the client never keeps it alive. Starting an http(s) page clears the error view.
 * The error view is shown for main-frame HTTP errors of 400 or more, for main-frame load failures
 * on http(s) URLs except the unsupported-scheme code, and for any SSL error. History updates and
 * finished pages refresh the back button. Both shouldOverrideUrlLoading variants go through
 * handleUrl, which either routes the URL through UrlRouter with urlHandlers as interceptors or,
 * when routing is off, only blocks schemes other than http(s) and about:.
 */
package com.vallania.sdk.base.common;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.webview.BaseWebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 点击内部去处理，
 */

public final class ClickWebViewClient extends BaseWebViewClient {

    public final WeakReference<MaticooInnerActivity> activityRef;
    /**
     * Copied in order into each route's interceptor set; since that set is a LinkedHashSet, a
     * handler added twice is kept once, at its first position.
     */
    public final ArrayList urlHandlers = new ArrayList<>();
    /**
     * Starts false, so unless it is set, no URL is routed and handleUrl only filters schemes.
     */
    public boolean urlActionEnabled = false;
    
    public ClickWebViewClient(MaticooInnerActivity maticooInner) {
        this.activityRef = new WeakReference<>(maticooInner);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // Once the activity has been collected, this and every other handler leave the UI alone.
        MaticooInnerActivity activity = activityRef.get();
        // 仅当处理的是 http（s） 的 url 时才清除异常态
        if (activity != null && isHttpUrl(url)) {
            activity.showLoadError(false);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // 通知更新底部按钮的 back 按钮状态
        try {
            MaticooInnerActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateBackButtonState();
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // 通知更新底部按钮的 back 按钮状态
        try {
            MaticooInnerActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateBackButtonState();
            }
        } catch (Throwable t) {
        }
    }
    
    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        // This older overload only logs and never changes the error view.
        super.onReceivedError(webView, i, s, s1);
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "MaticooInnerTAG  >> [ClickWebViewClient] onReceivedError, errorCode = " + i
                        + "   description = " + s + "");
    }
    
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        
        if (errorResponse != null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "MaticooInnerTAG  >> [ClickWebViewClient] onReceivedHttpError, " +
                            "error = " + errorResponse.getStatusCode() + "   " + errorResponse.getEncoding());
            if (request != null
                    && request.isForMainFrame()  // 只判断主 frame 的失败
                    && errorResponse.getStatusCode() >= 400) { // 仅仅当错误码大于等于 400 才需要处理
                MaticooInnerActivity activity = activityRef.get();
                if (activity != null) {
                    activity.showLoadError(true);
                }
            }
        }
    }
    
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        MaticooInnerActivity activity = activityRef.get();
        if (activity != null && request != null && request.isForMainFrame()) {
            // A null error becomes code 0, which differs from ERROR_UNSUPPORTED_SCHEME, so it
            // still shows the error view for an http(s) URL; an unsupported-scheme failure, or any
            // failure on a non-http URL, is only logged.
            int errorCode = error != null ? error.getErrorCode() : 0;
            String url = request.getUrl() == null ? null : request.getUrl().toString();
            // ERROR_UNSUPPORTED_SCHEME -10 的时候忽略
            if (errorCode != ERROR_UNSUPPORTED_SCHEME && isHttpUrl(url)) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, ErrorLogFormatter.format(errorCode, "MaticooInnerTAG  >> [ClickWebViewClient] main frame failed: "));
                activity.showLoadError(true);
            } else {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "MaticooInnerTAG  >> [ClickWebViewClient] ignore scheme navigation failure, " +
                                "url = " + url + "   errorCode = " + errorCode);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // ssl error 展示产品异常
        if (sslErrorHandler != null) {
            // Cancelling means the page is not loaded past the certificate error; the handler is
            // answered before the activity check, so it is answered even when the activity is
            // gone.
            sslErrorHandler.cancel();
        }
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "MaticooInnerTAG  >> [ClickWebViewClient] onReceivedSslError, error = " + sslError);
        MaticooInnerActivity activity = activityRef.get();
        if (activity != null) {
            activity.showLoadError(true);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null request or URL returns false and leaves loading to the WebView.
        if (request != null && request.getUrl() != null) {
            return handleUrl(view, request.getUrl().toString());
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, url);
    }
    
    /**
     * 返回 true 表示由我们处理
     */
    public boolean handleUrl(WebView webView, String url) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "MaticooInnerTAG  >> [ClickWebViewClient]  change url, url = " + url);
        // Returning false lets the WebView load the URL itself; empty and javascript: URLs are
        // always left to it.
        if (TextUtils.isEmpty(url)) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "MaticooInnerTAG  >> [ClickWebViewClient] change url, but url is empty");
            return false;
        }
        if (url.startsWith("javascript:")) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "MaticooInnerTAG  >> [ClickWebViewClient] change url, but url is start with javascript");
            return false;
        }
        if (urlActionEnabled) {
            // 支持url跳转处理，
            // about: 页面不处理
            if (!isHttpUrl(url) && (!TextUtils.isEmpty(url) && url.regionMatches(true, 0, "about:", 0, 6))) {
                return false;
            }
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "MaticooInnerTAG  >> [ClickWebViewClient] change url, start handle url = " + url);
            UrlHandleParams params = new UrlHandleParams();
            params.interceptors.clear();
            params.interceptors.addAll(urlHandlers);
            params.callback = new ClickUrlCallback(this, url, webView);
            // webView must be non-null here, because its context is read to reach the application
            // context.
            boolean ret = new UrlRouter(params)
                    .route(webView.getContext().getApplicationContext(), url, false);
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "MaticooInnerTAG>> [ClickWebViewClient] change url, handle url finished, result = " + ret);
            // True when the router handled the URL, and also for any non-http(s) URL it did not
            // handle, so such schemes never load in the WebView; an unhandled https URL returns
            // false and loads normally.
            return ret || !isHttpUrl(url);
        } else {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "MaticooInnerTAG  >> [ClickWebViewClient] not support url action");
            // 根据 url 判断，如果包含 http(s)/about: 以外的 scheme 要拦截掉
            return !(isHttpUrl(url) || (!TextUtils.isEmpty(url) && url.regionMatches(true, 0, "about:", 0, 6)));
        }
    }
    
    /**
     * 大小写无关的判断
     * @param url 链接
     * @return 是否以 http 或者 https 开头
     */
    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) &&
                (url.regionMatches(true, 0, "http://", 0, 7)
                        || url.regionMatches(true, 0, "https://", 0, 8));
    }
}
