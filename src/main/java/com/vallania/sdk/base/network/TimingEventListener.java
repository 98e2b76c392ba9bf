/*
 * Times the phases of one OkHttp call in milliseconds and collects them in a single summary
 * string. Each start event stores System.nanoTime() in its own field, and the matching end event
 * appends 'label:ms,' computed from it, so segments appear in the order the phases end. callEnd
 * adds the total and the URL and hands the string to a weakly held TimingListener. Nothing is ever
 * reset, so each call needs a new instance.
 */
package com.vallania.sdk.base.network;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 用于统计网络请求情况
 */
public final class TimingEventListener extends okhttp3.EventListener {
    /**
     * Grows by one segment per ended phase, so a phase that ends twice appears twice. Example:
     * dns:12,connect:40,secure:25,reqHeader:1,respHeader:90,respBody:3,total:180,url:<url>.
     */
    public final StringBuilder summary;
    public final String url;
    public long callStart;
    public long dnsStart;
    public long connectStart;
    public long secureStart;
    public long requestHeaderStart;
    public long responseHeaderStart;
    public long responseBodyStart;

    /**
     * Expected to hold a TimingListener, which callEnd casts it to.
     */
    public final WeakReference callback;

    public TimingEventListener(String url, WeakReference callback) {
        super();
        this.url = url;
        this.summary = new StringBuilder();
        this.callback = callback;
    }

    @Override
    public final void callEnd(okhttp3.Call call) {
        // If callStart() never ran, callStart is 0 and the total is meaningless. The summary goes out only
        // if the callback is still reachable.
        long total = System.nanoTime() - callStart;
        // Nanoseconds are divided by 1000000 and truncated, so 1999999 ns prints as 1.
        summary.append("total:").append(total / 1000000);
        summary.append(",");
        summary.append("url:").append(url);
        Reference callbackRef = this.callback;
        if (callbackRef != null) {
            TimingListener listener = (TimingListener) callbackRef.get();
            if (listener != null) {
                listener.onTimingSummary(summary.toString());
            }
        }
    }

    @Override
    public final void callStart(okhttp3.Call call) {
        callStart = System.nanoTime();
    }

    @Override
    public final void connectEnd(okhttp3.Call call, java.net.InetSocketAddress address, java.net.Proxy proxy, okhttp3.Protocol protocol) {
        // connectStart is overwritten by each new connect attempt, so this measures only the
        // latest attempt.
        long interval = System.nanoTime() - connectStart;
        summary.append("connect:").append(interval / 1000000);
        summary.append(",");
    }

    @Override
    public final void connectStart(okhttp3.Call call, java.net.InetSocketAddress address, java.net.Proxy proxy) {
        connectStart = System.nanoTime();
    }

    @Override
    public final void dnsEnd(okhttp3.Call call, String domainName, java.util.List<java.net.InetAddress> addresses) {
        long interval = System.nanoTime() - dnsStart;
        summary.append("dns:").append(interval / 1000000);
        summary.append(",");
    }

    @Override
    public final void dnsStart(okhttp3.Call call, String domainName) {
        dnsStart = System.nanoTime();
    }

    @Override
    public final void requestHeadersEnd(okhttp3.Call call, okhttp3.Request request) {
        long interval = System.nanoTime() - requestHeaderStart;
        summary.append("reqHeader:").append(interval / 1000000);
        summary.append(",");
    }

    @Override
    public final void requestHeadersStart(okhttp3.Call call) {
        requestHeaderStart = System.nanoTime();
    }

    @Override
    public final void responseBodyEnd(okhttp3.Call call, long byteCount) {
        long interval = System.nanoTime() - responseBodyStart;
        summary.append("respBody:").append(interval / 1000000);
        summary.append(",");
    }

    @Override
    public final void responseBodyStart(okhttp3.Call call) {
        responseBodyStart = System.nanoTime();
    }

    @Override
    public final void responseHeadersEnd(okhttp3.Call call, okhttp3.Response response) {
        long interval = System.nanoTime() - responseHeaderStart;
        summary.append("respHeader:").append(interval / 1000000);
        summary.append(",");
    }

    @Override
    public final void responseHeadersStart(okhttp3.Call call) {
        responseHeaderStart = System.nanoTime();
    }


    @Override
    public final void secureConnectEnd(okhttp3.Call call, okhttp3.Handshake handshake) {
        long interval = System.nanoTime() - secureStart;
        summary.append("secure:").append(interval / 1000000);
        summary.append(",");
    }

    @Override
    public final void secureConnectStart(okhttp3.Call call) {
        secureStart = System.nanoTime();
    }
}
