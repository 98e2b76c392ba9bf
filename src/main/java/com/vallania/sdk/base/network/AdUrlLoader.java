/*
 * Performs one ad request attempt against a given host. It builds the "/ad" URL from the host,
 * builds request params through the owning AdLoader, and picks one of two request implementations
 * by a config flag. It then stores that request on the AdLoader and submits it. Results reach the
 * host callback through an AdLoadListener, and any failure during setup is logged and reported to
 * the same callback.
 */
package com.vallania.sdk.base.network;

import android.content.Context;
import android.text.TextUtils;

import com.vallania.sdk.base.common.ErrorFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.paramter.RequestParams;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.network.host.HostAttempt;
import com.vallania.sdk.base.network.host.HostCallback;
import com.vallania.sdk.base.network.host.HostUrls;

import java.io.IOException;

public final class AdUrlLoader implements HostAttempt {

    public final AdLoader requester;
    public final Context context;

    public AdUrlLoader(AdLoader requester, Context context) {
        this.requester = requester;
        this.context = context;
    }

    @Override
    public final void attempt(String configUrl, HostCallback listener) {
        try {
            String adUrl = HostUrls.build(configUrl, "/ad");
            // An empty built URL fails this host at once with an IOException instead of sending a
            // request.
            if (TextUtils.isEmpty(adUrl)) {
                listener.onError(new IOException("invalid ad url for ".concat(configUrl)));
                return;
            }
            RequestParams our = this.requester.buildParams(adUrl, this.requester.placementId, "");
            final HostCallback childListener = listener;
            AdLoadListener child = new AdLoadListener(childListener);
            // adRequestMode 1 selects AlternateAdRequest; a null config or any other mode falls
            // back to DefaultAdRequest, which also takes the placement id. The request is kept on
            // the AdLoader, so a later attempt replaces it.
            requester.request = SettingsHolder.settings.config != null && SettingsHolder.settings.config.adRequestMode == 1
                    ? new AlternateAdRequest(our,
                    requester.adContext,
                    context,
                    requester.requestTag,
                    child)
                    : new DefaultAdRequest(our,
                    requester.adContext,
                    requester.placementId,
                    context,
                    requester.requestTag,
                    child);
            // Logs the URL and the body decoded with the platform default charset, or "<no body>"
            // when getBody returns null.
            VallaniaLog.log(VallaniaLog.AdLogEvent.REQUESTED, requester.request.getUrl(), requester.request.getBody() != null ? new String(requester.request.getBody()) : "<no body>");
            this.requester.submit(this.requester.request, child);
        } catch (Throwable e) {
            // Any Throwable from building params, creating the request or submitting it is logged
            // and reported, so the attempt still ends with a callback.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, ErrorFormatter.format(" >> [AdLoader] MainHost attempt failed ", e));
            listener.onError(e);
        }
    }
}
