package com.vallania.sdk.base.network;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 用于统计网络请求情况
 */
public final class TimingEventListener extends com.vallania.sdk.okhttp3.p_2 {
    /**
     * Each end method appends "name:ms," using its start field. For example, a start of
     * 1_000_000_000 ns and an end of 1_250_000_000 ns gives "dns:250,". Integer division
     * truncates, so 999_999 ns prints 0. Nothing here clears summary.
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
     * Held weakly; a collected listener simply misses the summary.
     */
    public final WeakReference callback;

    public TimingEventListener(String url, WeakReference callback) {
        super();
        this.url = url;
        this.summary = new StringBuilder();
        this.callback = callback;
    }

    @Override
    public final void a() {
        // If b() never ran, callStart is 0 and the total is meaningless. The summary goes out only
        // if the callback is still reachable.
        long total = System.nanoTime() - callStart;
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
    public final void b() {
        callStart = System.nanoTime();
    }

    @Override
    public final void c() {
        long interval = System.nanoTime() - connectStart;
        summary.append("connect:").append(interval / 1000000);
        summary.append(",");
    }

    @Override
    public final void d() {
        connectStart = System.nanoTime();
    }

    @Override
    public final void e() {
        long interval = System.nanoTime() - dnsStart;
        summary.append("dns:").append(interval / 1000000);
        summary.append(",");
    }

    @Override
    public final void f() {
        dnsStart = System.nanoTime();
    }

    @Override
    public final void h() {
        long interval = System.nanoTime() - requestHeaderStart;
        summary.append("reqHeader:").append(interval / 1000000);
        summary.append(",");
    }

    @Override
    public final void i() {
        requestHeaderStart = System.nanoTime();
    }

    @Override
    public final void j() {
        long interval = System.nanoTime() - responseBodyStart;
        summary.append("respBody:").append(interval / 1000000);
        summary.append(",");
    }

    @Override
    public final void k() {
        responseBodyStart = System.nanoTime();
    }

    @Override
    public final void l() {
        long interval = System.nanoTime() - responseHeaderStart;
        summary.append("respHeader:").append(interval / 1000000);
        summary.append(",");
    }

    @Override
    public final void m() {
        responseHeaderStart = System.nanoTime();
    }


    @Override
    public final void n() {
        long interval = System.nanoTime() - secureStart;
        summary.append("secure:").append(interval / 1000000);
        summary.append(",");
    }

    @Override
    public final void o() {
        secureStart = System.nanoTime();
    }
}
