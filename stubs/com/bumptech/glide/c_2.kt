// Stand-in for a compiled-name helper the build merged under Glide's package: the Moloco banner's show tracker,
// made with its services (the default-argument form; mask is the defaults' bit mask); and the app's mark that a
// rewarded feature's one free use is spent (m: the role of com/bumptech/glide/AppHelpers.markRewardFreeUsed,
// which is out), written once per feature.
package com.bumptech.glide

import com.moloco.sdk.internal.publisher.a
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.BannerAdShowListener
import app.streaming.SettingsStore

object c_2 {
    @JvmStatic
    fun e(
        listener: BannerAdShowListener?,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.r_2,
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
        provideSdkEvents: com.moloco.sdk.internal.publisher.j0_2,
        provideBUrlData: com.moloco.sdk.internal.publisher.j0_2,
        adType: AdFormatType,
        metricsRecorder: com.moloco.sdk.acm.recorder.c_2,
        extraEvents: com.moloco.sdk.internal.publisher.j0_2?,
        mask: Int
    ): a = a(listener)

    /** The same tracker made for any show listener, with the event providers of app.ads.callbacks.ScriptInjector's kind 12. */
    @JvmStatic
    fun e(
        listener: AdShowListener?,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.r_2,
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
        provideSdkEvents: com.moloco.sdk.internal.publisher.w0_2,
        provideBUrlData: com.moloco.sdk.internal.publisher.w0_2,
        adType: AdFormatType,
        metricsRecorder: com.moloco.sdk.acm.recorder.c_2,
        extraEvents: com.moloco.sdk.internal.publisher.w0_2?,
        mask: Int
    ): a = a(listener)

    /** A legacy subtitle handed on as cues with their timing (media3's LegacySubtitleUtil). */
    @JvmStatic
    fun R(
        subtitle: androidx.media3.extractor.text.Subtitle,
        outputOptions: androidx.media3.extractor.text.SubtitleParser.OutputOptions,
        output: androidx.media3.common.util.Consumer<androidx.media3.extractor.text.CuesWithTiming>
    ) {
        androidx.media3.extractor.text.LegacySubtitleUtil.toCuesWithTiming(subtitle, outputOptions, output)
    }

    @JvmStatic
    fun m(prefs: SettingsStore, featureId: String) {
        if (!prefs.isRewardFreeUsed(featureId)) {
            prefs.prefs.edit().putBoolean("reward_free_used_$featureId", true).apply()
        }
    }
}
