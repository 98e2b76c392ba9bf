/*
 * Variant of the AdmobNative adapter that keeps its loading flow and overrides only the listener
 * factory, so each load gets an AdmobNativeLoadListener built from the callback and 1.
 */
package com.appodeal.ads.adapters.admobmediation.native_ad

import com.appodeal.ads.adapters.admob.native_ad.AdmobNative
import com.appodeal.ads.adapters.admob.native_ad.AdmobNativeLoadListener
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.google.android.gms.ads.nativead.NativeAd

class AdmobMediationNative : AdmobNative() {
    override fun createLoadListener(callback: UnifiedNativeCallback): NativeAd.OnNativeAdLoadedListener {
        return AdmobNativeLoadListener(callback, 1)
    }
}
