// Stand-in for an AppMetrica id-sync internal under its compiled name (the SDK can't be had): the request step that
// dispatch2.DispatchRunnable kind 25 hands a config to. No request is sent here, so it does nothing.
package io.appmetrica.analytics.idsync.impl;

import io.appmetrica.analytics.idsync.internal.model.RequestConfig;

public class n_2 {
    public static void a(n_2 sync, RequestConfig config) {
    }
}
