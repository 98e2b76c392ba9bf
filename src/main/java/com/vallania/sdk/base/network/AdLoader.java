/*
 * Loads ads for one placement. The constructor builds the POST parameters and picks a request
 * object according to the settings' adRequestMode. deliverNextAd drives the flow from there: when
 * there is no batch yet, it starts currentRequest, either directly through dispatchRequest (OkHttp
 * direct or the campaign Volley queue) or through HostResolver when the main host is used. When
 * pendingResponse holds a batch, each call hands out one ad, and once the batch runs out it
 * follows the batch's nextUrl with a new request. parseResponse turns a reply into an
 * AdResponseBatch or an SdkNetworkError, and deliverError rewraps failures before they reach
 * listener.
 */
package com.vallania.sdk.base.network;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.JsonReader;

import com.iab.omid.library.zmaticoo.Omid;
import com.maticoo.sdk.ad.video.MessageBuilder;
import com.vallania.sdk.base.common.AdFormat2;
import com.vallania.sdk.base.common.CommonConstants;
import com.vallania.sdk.base.common.ErrorFormatter;
import com.vallania.sdk.base.common.ErrorLogFormatter;
import com.vallania.sdk.base.common.campaign.CampaignData;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.paramter.RequestParams;
import com.vallania.sdk.base.common.setting.SettingsConfig;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.network.host.HostResolver;
import com.vallania.sdk.base.network.volley.RequestQueue;
import com.vallania.sdk.base.network.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class AdLoader {

    // 请求参数
    public final WeakReference contextRef;
    /**
     * Its code is sent as adload_type and is passed to the parsers and request objects so replies
     * are parsed for the same format.
     */
    public final AdFormat2 loadConfig;
    /**
     * Converted with Integer.valueOf in buildRequest, so it must be a decimal integer string;
     * otherwise NumberFormatException escapes from the constructor.
     */
    public final String placementId;
    /**
     * Must be non-null, because the constructor calls containsKey on it before buildRequest's null
     * check. Its sdk_request_id entry becomes requestId, and all its entries are added to the
     * request body.
     */
    public final HashMap bodyParams;
    /**
     * Added after everything else, and only for keys the body does not already hold, so they never
     * replace a built-in or bodyParams field.
     */
    public final Map extraParams;
    /**
     * Stays empty unless bodyParams maps sdk_request_id to a String; a non-String value also
     * leaves it empty.
     */
    public String requestId = "";

    // 已解析的广告响应
    public AdResponseBatch pendingResponse;
    // 实例级锁
    public final Object lock = new Object();
    /**
     * Created once in the constructor around this loader; every request object and every
     * dispatchRequest call share this same instance.
     */
    public final AdLoaderListener adListener;
    /**
     * Receives each ad from deliverNextAd and each error from deliverError; both calls are skipped
     * while it is null.
     */
    public AdResponseCallback listener;
    /**
     * Set by startAdRequest only when a context is available; while it is true, deliverNextAd
     * returns at once.
     */
    public volatile boolean requestStarted;
    /**
     * When true, deliverNextAd reports an 'ad loader failed' error with reason 8 instead of
     * loading anything.
     */
    public volatile boolean requestFailed;

    // 当前持有的请求
    public volatile MaticooRequest currentRequest;
    /**
     * True only when the constructor gets an empty bidToken. It is cleared before a nextUrl
     * request, so follow-up requests always skip HostResolver.
     */
    public boolean useMainHost; // 标记是否使用主域名加载

    /**
     * Everything for the first request is derived here, once. An empty bidToken targets the
     * ad-load URL; a non-empty one targets the bidding-result URL and also sends the token as a
     * request_id query.
     */
    public AdLoader(AdFormat2 loadConfig,
                    String placementId,
                    Context context,
                    String bidToken,
                    HashMap bodyParams,
                    Map extraParams)  {
        this.contextRef = new WeakReference<>(context);
        this.loadConfig = loadConfig;
        this.placementId = placementId;
        this.bodyParams = bodyParams;
        this.extraParams = extraParams;
        if (bodyParams.containsKey("sdk_request_id")) {
            Object obj = bodyParams.get("sdk_request_id");
            if (obj != null) {
                try {
                    requestId = obj instanceof String ? (String) obj : "";
                } catch (Exception ex) {
                    requestId = "";
                }
            } else {
                requestId = "";
            }
        }
        // The listener must exist before currentRequest is built, because each request object is
        // handed this same adListener.
        AdLoaderListener listener = new AdLoaderListener(this);
        this.adListener = listener;
        // 状态标记
        requestStarted = false;
        requestFailed = false;
        useMainHost = TextUtils.isEmpty(bidToken);
        String requestBaseHost=CommonConstants.getHost();
        String adUrl = CommonConstants.getAdLoadUrl(requestBaseHost);
        // Example: bidToken "abc" gives getAdBiddingResultUrl(host, "abc"), a request_id=abc
        // query, and useMainHost false. A null or "" token keeps the plain ad-load URL.
        if (!TextUtils.isEmpty(bidToken)){
            adUrl = CommonConstants.getAdBiddingResultUrl(requestBaseHost,bidToken);
        }
        RequestParams request = buildRequest(adUrl,placementId,bidToken);
        SettingsConfig settings = SettingsHolder.instance;
        // Mode 1 picks AdRequest2, which parses the reply with JsonReader. Null params or any
        // other mode falls back to AdRequestLegacy. deliverNextAd repeats this same choice for
        // nextUrl requests.
        if (settings.params != null && settings.params.adRequestMode == 1) {
            //优化请求实例
            this.currentRequest = new AdRequest2(request, loadConfig, context,requestId,adListener);
        }else {
            //原有的请求实例
            this.currentRequest = new AdRequestLegacy(request, loadConfig, placementId, context,requestId,adListener);
        }
    }

    /**
     * Chooses the transport with isOkHttpDirect(). Only the queue path records the request as
     * currentRequest and returns it; the direct path always returns null, and its replies arrive
     * through AdResponseParser and ListenerCallback.
     */
    public final MaticooRequest dispatchRequest(MaticooRequest request, MaticooRequest.Listener listener) {
        SettingsConfig cfg = SettingsHolder.instance;
        if (cfg.isOkHttpDirect()) {
            try {
                // Timeouts are parsed from the network config's timeout JSON and narrowed to int
                // for the direct call; the method is always POST.
                OrientationProperties ort = OrientationProperties.parse(
                        cfg.params.getNetworkConfig().getTimeoutConfig().toJson());
                String url = request.getUrl();
                // The body bytes are decoded with the platform default charset.
                String body = request.getBody() != null
                        ? new String(request.getBody()) : null;
                boolean requestSettingsEnabled = cfg.params.requestSettings.enabled;
                OkHttpDirectRequester.enqueueRequest(
                        url, "POST", body,
                        (int) ort.connectTimeout,
                        (int) ort.readTimeout,
                        (int) ort.writeTimeout,
                        1,
                        new AdResponseParser(this),
                        new ListenerCallback(this,listener));
            } catch (Throwable t) {
                // Any failure while setting up the direct call, including null params or a missing
                // network config, is logged and sent to the given listener as a VolleyError
                // instead of being thrown.
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                        ErrorFormatter.format(" >> [AdLoader] fetchAd OkHttp direct failed ", t));
                listener.onErrorResponse(toVolleyError(t));
            }
            return null;
        } else {
            RequestQueue queue = Networking.getCampaignRequestQueue();
            // currentRequest is replaced before add, so it always names the request that was
            // actually queued.
            currentRequest = request;
            queue.add(request);
            return request;
        }
    }


    /**
     * Checks the status, then the body, then the payload, and either returns a batch or throws an
     * SdkNetworkError whose reason tells the caller which kind of failure occurred.
     */
    public final AdResponseBatch parseResponse(com.vallania.sdk.okhttp3.i0_2 response) throws SdkNetworkError, IOException {
        int statusCode = response.c;

        // 204 counts as no fill: the status-only constructor gives reason 2 and keeps the status.
        if (statusCode == 204) {
            throw new SdkNetworkError(statusCode);
        }
        // Any other status outside 200..299, for example 302 or 500, gives reason 8 with the
        // status in the message.
        if (statusCode < 200 || statusCode > 299) {
            throw new SdkNetworkError(statusCode,
                    ErrorLogFormatter.formatWithCode(statusCode,
                            "AdLoader unexpected response code "));
        }
        com.vallania.sdk.okhttp3.k0_2 responseBody = response.g;
        // A missing body, or a zero from g(), is also reported as no fill with the status kept.
        if (responseBody == null) {
            throw new SdkNetworkError(statusCode);
        }
        if (responseBody.g() == 0) {
            throw new SdkNetworkError(statusCode);
        }
        // The reply is read as UTF-8 unless the content type names a charset.
        Charset respChatset = StandardCharsets.UTF_8;
        com.vallania.sdk.okhttp3.w_2 contentType = responseBody.h();
        if (contentType != null && contentType.a((Charset) null) != null) {
            respChatset = contentType.a((Charset) null);
        }
        SettingsConfig cfg = SettingsHolder.instance;
        // Both branches check code 1008 first, then state 1, then success; so a reply with code
        // 1008 and state 1 gives reason 10, not 4.
        if (cfg.params != null && cfg.params.adRequestMode == 1) {
            // 流式解析：直接从网络流读取，不经过中间 String
            InputStream is = responseBody.i().e();
            InputStreamReader reader =
                    new InputStreamReader(is, respChatset);
            JsonReader jsonReader = new JsonReader(reader);
            try {
                AdResponseData parsed = null;
                // Any exception from the streaming parser becomes reason 6 (BAD_BODY), with the
                // exception kept as the cause.
                try {
                    parsed = CreateUserDocContinuation.parseAdResponse(jsonReader, loadConfig.code, requestId);
                } catch (Exception ex) {
                    throw new SdkNetworkError(ex, 6);
                }
                if (parsed.code == 1008) {
                    throw new SdkNetworkError(10, (CampaignData) null);
                }
                if (parsed.state == 1) {
                    throw new SdkNetworkError(4, (CampaignData) null);
                }
                // Only the exact message 'placement not found or inactive' maps to reason 3. Any
                // other message, even an empty one, gives reason 8 with that text.
                if (!parsed.success) {
                    String msg = parsed.message;
                    if ("placement not found or inactive".equals(msg)) {
                        throw new SdkNetworkError(3, (CampaignData) null);
                    } else {
                        throw new SdkNetworkError(msg, 8);
                    }
                }
                ArrayList<AdResponse> ads = parsed.ads;
                return new AdResponseBatch(parsed.requestId, ads);
            } finally {
                // Closing the JsonReader also closes the InputStreamReader beneath it, on the
                // return path and on every thrown error.
                jsonReader.close();
            }
        } else {
            // 原有 String 模式
            byte[] dataBytes = responseBody.f();
            String response2String = new String(dataBytes, respChatset);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response2String);
            } catch (Throwable t) {
                throw new SdkNetworkError(t, 6);
            }
            // A missing state defaults to 0 and a missing code defaults to 1, so an absent field
            // never triggers either check.
            int state = jsonObject.optInt("state", 0);
            int code = jsonObject.optInt("code", 1);
            if (code == 1008) {
                throw new SdkNetworkError(10, (CampaignData) null);
            }
            if (state == 1) {
                throw new SdkNetworkError(4, (CampaignData) null);
            }
            // Here the presence of ad_responses alone decides success, where mode 1 relies on the
            // parsed success flag.
            if (jsonObject.has("ad_responses")) {
                return new AdResponseBatch(jsonObject, loadConfig, requestId);
            } else {
                String msg = jsonObject.optString("msg", "");
                if ("placement not found or inactive".equals(msg)) {
                    throw new SdkNetworkError(3, (CampaignData) null);
                } else {
                    throw new SdkNetworkError(msg, 8);
                }
            }
        }
    }

    /**
     * Hands the next ad to listener, or starts whatever request is needed to get one.
     * requestStarted is checked again inside lock, so two threads cannot both start a request.
     */
    public final void deliverNextAd() {
        if (requestStarted) {
            return;
        }
        if (requestFailed) {
            deliverError(new SdkNetworkError("ad loader failed", 8));
            return;
        }
        synchronized (lock) {
            if (requestStarted) {
                return;
            }
            AdResponseBatch response = pendingResponse;
            // With no batch yet, currentRequest is started only if RequestMap holds no entry for
            // placementId. A collected context makes startAdRequest return without starting.
            if (response == null) {
                RequestMap instance = RequestMapHolder.instance;
                String requestKey = placementId;
                if (instance.entries.get(requestKey) != null) {
                    throw new ClassCastException();
                } else {
                    Context context = (Context) contextRef.get();
                    startAdRequest(currentRequest, context);
                    return;
                }
            }
            // Each call takes one ad from the batch iterator. If next() throws, the exception is
            // swallowed and the listener receives null.
            boolean hasNext = response.hasNext();
            if (hasNext) {
                AdResponse ad = null;
                try {
                    ad = (AdResponse) response.iterator.next();
                } catch (Exception ignored) {
                }
                Context context = (Context) contextRef.get();
                if (context != null) {
                    SystemClock.uptimeMillis();
                }
                AdResponseCallback callback = listener;
                if (callback != null) {
                    callback.onAdResponse(ad);
                }
                return;
            }
            // When the batch is exhausted, a non-empty nextUrl is fetched with a new request of
            // the same kind. It carries no bid token and has useMainHost cleared, so it is
            // dispatched directly.
            String nextUrl = response.nextUrl;
            if (!TextUtils.isEmpty(nextUrl)) {
                useMainHost = false;
                RequestParams request = buildRequest(nextUrl,placementId,"");
                Context requestContext = (Context) contextRef.get();
                SettingsConfig settings = SettingsHolder.instance;
                if (settings.params != null && settings.params.adRequestMode == 1) {
                    //优化请求实例
                    this.currentRequest =  new AdRequest2(request, loadConfig, requestContext,requestId,adListener);
                }else {
                    //原有的请求实例
                    this.currentRequest =  new AdRequestLegacy(request, loadConfig, placementId, requestContext,requestId,adListener);
                }
                Context context = (Context) contextRef.get();
                startAdRequest(currentRequest, context);
                return;
            }
        }
        // Reached only when the batch is exhausted and has no nextUrl; it reports no fill (reason
        // 2) outside the lock.
        deliverError(new SdkNetworkError(2, (CampaignData) null));
    }

    /**
     * With no context it returns null and leaves requestStarted false, so nothing is marked as in
     * flight.
     */
    public final MaticooRequest startAdRequest(MaticooRequest request, Context context) {
        if (context == null) {
            return null;
        }
        requestStarted = true;
        // The direct route is used whenever useMainHost is false or the settings disable the main
        // host; the URL and body are logged before dispatch.
        if (!useMainHost || !SettingsHolder.instance.isMainHostEnabled()) {
            String body = request.getBody() != null ? new String(request.getBody()) : "<no body>";
            VallaniaLog.log(VallaniaLog.AdLogEvent.REQUESTED, request.getUrl(), body);
            return dispatchRequest(request, adListener);
        }
        try {
            // Otherwise HostResolver resolves '/ad', reports back through AdUrlLoader and
            // AdResponseHandler, and this method returns null.
            HostResolver.resolve(
                    "/ad",
                    new AdUrlLoader(this, context),
                    new AdResponseHandler(this));
        } catch (Throwable t) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                    ErrorFormatter.format(" >> [AdLoader] fetchAdWithMainHost failed ", t));
            // A resolver failure goes to adListener, so it follows the same route as a failed
            // network reply.
            adListener.onErrorResponse(toVolleyError(t));
        }
        return null;
    }

    /**
     * A VolleyError is returned as is. Any other throwable is wrapped with its message, or with
     * 'request failed' when it has none.
     */
    public static VolleyError toVolleyError(Throwable t) {
        if (t instanceof VolleyError) {
            return (VolleyError) t;
        }
        String msg = t.getMessage() != null ? t.getMessage() : "request failed";
        return new VolleyError(msg, t);
    }

    /**
     * Passes an SdkNetworkError through unchanged. The branch whose message reads 'time out' gets
     * reason 9, the server, redirect and auth branches get reason 8 with the status in the text,
     * and any other error keeps its message and cause with reason 8.
     */
    public final void deliverError(VolleyError volleyError2) {
        try {
            com.vallania.sdk.base.network.volley.v_2 listenerVar = listener;
            if (listenerVar != null) {
                if (volleyError2 instanceof SdkNetworkError) {
                    listenerVar.onErrorResponse(volleyError2);
                } else {
                    if (volleyError2 instanceof com.vallania.sdk.base.network.volley.b0_2) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("load failed time out ");
                        sb.append(volleyError2.b);
                        listenerVar.onErrorResponse(new SdkNetworkError(sb.toString(), 9));
                    } else if (volleyError2 instanceof com.vallania.sdk.base.network.volley.a0_2) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("load failed server error status code ");
                        sb2.append(volleyError2.a());
                        listenerVar.onErrorResponse(new SdkNetworkError(sb2.toString(), 8));
                    } else if (volleyError2 instanceof com.vallania.sdk.base.network.volley.m_2) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("load failed redirect error status code ");
                        sb3.append(volleyError2.a());
                        listenerVar.onErrorResponse(new SdkNetworkError(sb3.toString(), 8));
                    } else if (volleyError2 instanceof com.vallania.sdk.base.network.volley.a) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("load failed auth fail status code ");
                        sb4.append(volleyError2.a());
                        listenerVar.onErrorResponse(new SdkNetworkError(sb4.toString(), 8));
                    } else {
                        // TextUtils.isEmpty covers both null and "", so the listener never
                        // receives a blank message.
                        String message2 = TextUtils.isEmpty(volleyError2.getMessage()) ? "deliver message empty" : volleyError2.getMessage();
                        listenerVar.onErrorResponse(new SdkNetworkError(message2,volleyError2.getCause()));

                    }
                }
            }
        } catch (Exception ex){
            // Exceptions thrown while mapping or by the listener itself are logged, not rethrown.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                    MessageBuilder.build(" >> [AdLoader] deliverError failed ", ex));
        }
    }

    /**
     * 构建广告请求参数
     * @param url     请求url地址
     * @param pid     广告位ID
     * @param bidToken 竞价广告专用字段，非空时作为 request_id 查询参数传递，非竞价广告此处为空字符串
     */
    public final RequestParams buildRequest(String url,String pid,String bidToken) {
        RequestParams request = new RequestParams(url);

        // Example: pid "123" is sent as the number 123, and refresh is always 0.
        request.addBody("pid", Integer.valueOf(pid));
        request.addBody("refresh", Integer.valueOf(0));
        //om 版本号
        request.addBody("om_version", Omid.getVersion());
        SettingsConfig configVar = SettingsHolder.instance;
        // Missing params leave out the fields they hold, as the adRequestMode checks fall back.
        if (configVar.params != null) {
            request.addBody("flow_v", configVar.params.flowVersion);
            request.addBody("ort", Integer.valueOf(configVar.params.orientation));
        }

        request.addBody("adload_type", Integer.valueOf(loadConfig.code));
        String groupId =  configVar.params != null ? configVar.params.appGroupId : null;
        if(!TextUtils.isEmpty(groupId)){
            request.addBody("app_group_id",groupId);
        }
        // bodyParams are added after the fixed fields.
        HashMap map2 = bodyParams;
        if (map2 != null) {
            request.addBody(map2);
        }

        Map mapParams = extraParams;
        // Null keys are skipped. Example: extraParams {pid: 9, foo: 1} adds only foo, because pid
        // is already in the body.
        if (mapParams != null && !mapParams.isEmpty()) {
            Map<String, Object> existBody = request.getBody();  // 现有所有参数
            for (Map.Entry next : (Set<Map.Entry>) extraParams.entrySet()) {
                final String entryKey = (String) next.getKey();
                if (entryKey != null) {
                    if (existBody == null || !existBody.containsKey(entryKey)) {
                        request.addBody(entryKey, next.getValue());
                    }
                }
            }
        }
        // The bid token goes in the URL query, not the body.
        if(!TextUtils.isEmpty(bidToken)){
            request.addQuery("request_id",bidToken);
        }
        return request;
    }
}
