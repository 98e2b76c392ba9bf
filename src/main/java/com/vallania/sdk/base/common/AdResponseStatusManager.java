/*
 * Keeps one process-wide set of ad response ids that are in use, for banner and native formats
 * only and only while their cache type setting is 2. Ids are added by markAsUsing, which reads the
 * format from a component context, or by markCacheVerified, which is given the format directly.
 * isUsed queries the set, and releaseResponse removes the ids held in a context. The format comes
 * from the context's "default_ad_model" entry via getAdType. Every public method logs and swallows
 * exceptions, so callers never see one and isUsed answers false on failure.
 */
package com.vallania.sdk.base.common;

import static com.vallania.sdk.base.common.logging.VallaniaLog.AdLogEvent.CUSTOM;

import android.text.TextUtils;

import com.maticoo.sdk.ad.video.ExceptionMessageBuilder;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.setting.SettingsConfig;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.context.ComponentContext;
import com.vallania.sdk.mobileads.adflow.AdFlowModel;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AdResponseStatusManager {

    /**
     * Shared across threads with no lock; adding an id twice keeps one entry, so a single release
     * frees it however often it was marked.
     */
    public final static CopyOnWriteArraySet usedResponseIds = new CopyOnWriteArraySet<String>();

    private final static AtomicInteger adResponseRemoveWithCache = new AtomicInteger(0);

    private final static AtomicInteger allResponseRemoveCache = new AtomicInteger(0);

    public static void releaseResponse(ComponentContext cxt) {
        try {
            // If caching is off for the context's format at release time, nothing is removed, even
            // ids that were added while caching was on.
            if (cxt != null && isCacheEnabled(getAdType(cxt))) {
                // The two keys are handled independently, so a context holding both a fresh and a
                // cached response frees both ids; a missing key or a null value is skipped.
                if (cxt.containsKey("adResponse")) {
                    AdResponse adResponse = (AdResponse) cxt.get("adResponse");
                    if (adResponse != null) {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "[AdResponseStatusManager] remove adResponse, id = " + adResponse.getId());
                        usedResponseIds.remove(adResponse.getId());
                    }
                }
                if (cxt.containsKey("cached_ad_response")) {
                    AdResponse cachedAdResponse = (AdResponse) cxt.get("cached_ad_response");
                    if (cachedAdResponse != null) {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "[AdResponseStatusManager] remove cached_ad_response, id = " + cachedAdResponse.getId());
                        usedResponseIds.remove(cachedAdResponse.getId());
                    }
                }
            }
        } catch (Exception e) {
            VallaniaLog.log(CUSTOM, ExceptionMessageBuilder.build("[AdResponseStatusManager] markAsAllCompleted, Exception = ", e));
        }
    }

    /**
     * BANNER and NATIVE each read their own setting and count as enabled only when it equals 2;
     * for example, bannerAdCacheType 2 enables BANNER whatever nativeAdCacheType is. Any other
     * format, or null, is never enabled.
     */
    public static boolean isCacheEnabled(AdFormat adFormat) {
        if (adFormat == AdFormat.BANNER || adFormat == AdFormat.NATIVE) {
            SettingsConfig config = SettingsHolder.config;
            return adFormat == AdFormat.BANNER ? config.adSettings.bannerAdCacheType == 2 : config.adSettings.nativeAdCacheType == 2;
        }
        return false;
    }

    /**
     * 将当前 Response 标记为“正在使用”。
     *
     * @param cxt           当前组件上下文
     * @param responseId 需要标记的 responseId
     */
    public static void markAsUsing(ComponentContext cxt, String responseId) {
        try {
            // cxt is checked first because getAdType would otherwise fail on it, log, and fall
            // back to format code 0; a context that already holds "show_ad" is never marked here.
            if (cxt != null && !TextUtils.isEmpty(responseId) && isCacheEnabled(getAdType(cxt)) && !cxt.containsKey("show_ad")) {
                VallaniaLog.log(CUSTOM, "[AdResponseStatusManager] add response to set with v3, id = " + responseId);
                usedResponseIds.add(responseId);
            }
        } catch (Exception e) {
            VallaniaLog.log(CUSTOM, ExceptionMessageBuilder.build("[AdResponseStatusManager] markAsUsing, Exception = ", e));
        }
        
    }
    
    /**
     * 将通过缓存校验的 response 标记为“正在使用”
     *
     * @param adFormat   广告类型
     * @param responseId 标记为通过校验的 responseId
     */
    public static void markCacheVerified(AdFormat adFormat, String responseId) {
        try {
            // Unlike markAsUsing, there is no context and no "show_ad" check; only an empty id or
            // a disabled format stops the add.
            if (TextUtils.isEmpty(responseId)) {
                return;
            }
            if (!isCacheEnabled(adFormat)) {
                return;
            }
            VallaniaLog.log(CUSTOM, "[AdResponseStatusManager] add response to set with CacheVerify, id = " + responseId);
            usedResponseIds.add(responseId);
        } catch (Exception e) {
            VallaniaLog.log(CUSTOM, ExceptionMessageBuilder.build("[AdResponseStatusManager] markAsUsing, Exception = ", e));
        }
    }
    
    /**
     * 检查指定的 Response 是否已经被标记为“正在使用”中。
     *
     * @param adFormat   广告类型
     * @param responseId 需要被检查的 responseId
     */
    public static boolean isUsed(AdFormat adFormat, String responseId) {
        boolean isUsed = false;
        try {
            if (TextUtils.isEmpty(responseId)) {
                return false;
            }
            // A disabled format reports false even when the id is in the set, for example after
            // the setting has changed.
            if (!isCacheEnabled(adFormat)) {
                return false;
            }
            isUsed = usedResponseIds.contains(responseId);
            VallaniaLog.log(CUSTOM,"[AdResponseStatusManager] isUsed , id = " + responseId + "   result = " + isUsed);
        } catch (Exception e) {
            VallaniaLog.log(CUSTOM, ExceptionMessageBuilder.build("[AdResponseStatusManager] isUsed, Exception = ", e));
            isUsed = false;
        }
        return isUsed;
    }
    
    public static AdFormat getAdType(ComponentContext cxt) {
        int adTypeV2 = 0;
        try {
            // Falls back to code 0 when cxt is null, the entry is absent or null, or it is not an
            // AdFlowModel (the failed cast is caught); callers then get whatever
            // AdFormat.fromCode(0) returns.
            AdFlowModel adFlowModel = (AdFlowModel) cxt.get("default_ad_model");
            if (adFlowModel != null) {
                adTypeV2 = adFlowModel.adType;
            }
        } catch (Exception e) {
            VallaniaLog.log(CUSTOM, ExceptionMessageBuilder.build("[AdResponseStatusManager] getAdTypeWithContext, Exception = ", e));
        }
        return AdFormat.fromCode(adTypeV2);
    }
}
