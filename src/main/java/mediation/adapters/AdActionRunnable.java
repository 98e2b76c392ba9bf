/*
 * Defers one ad SDK call into a Runnable. The constructor stores up to six arguments and a kind,
 * and run casts them back to their types and passes them to the static or instance method that
 * kind names. The six slots are not filled in parameter order. Each typed constructor writes its
 * arguments into the slots its kind reads, and the two generic constructors rely on the caller to
 * pick a kind whose slot layout matches. A wrong pairing only shows up as a ClassCastException
 * when run executes.
 */
package mediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.applovin.impl.i5_2;
import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.mediation.h_2;
import com.applovin.impl.sdk.l;
import com.applovin.impl.x4_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.ironsource.adapters.applovin.banner.AppLovinBannerAdapter;
import com.ironsource.adapters.fyber.banner.FyberBannerAdapter;
import com.ironsource.adapters.smaato.banner.SmaatoBannerAdapter;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.j_2;
import com.ironsource.mediationsdk.o_2;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;
import com.ironsource.v3_2;
import com.my.tracker.obfuscated.e_2;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.core.ad.AdRequestParams;
import com.startapp.sdk.adsbase.SDKAdPreferences;
import com.startapp.sdk.internal.jh;

import java.io.Serializable;
import java.util.Map;

public final class AdActionRunnable implements Runnable {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    /**
     * Selects the call in run. The typed constructors set 2, 3, 5, 8 or 9, and any value outside 0
     * to 8 reaches the default branch.
     */
    public final int kind;

    public AdActionRunnable(MaxFullscreenAdImpl maxFullscreenAdImpl, String firstText, String secondText, Activity activity, ViewGroup viewGroup, Lifecycle lifecycleOwner) {
        this.kind = 2;
        this.arg1 = maxFullscreenAdImpl;
        // firstText goes to arg6, which run passes to MaxFullscreenAdImpl.q right after arg1 and
        // ahead of secondText from arg2.
        this.arg6 = firstText;
        this.arg2 = secondText;
        this.arg3 = activity;
        this.arg4 = viewGroup;
        this.arg5 = lifecycleOwner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AppLovinBannerAdapter.b((AppLovinAdSize) this.arg1, (BannerAdListener) this.arg2, (FrameLayout.LayoutParams) this.arg3, (AppLovinBannerAdapter) this.arg4, (AppLovinSdk) this.arg5, (String) this.arg6);
                return;
            case 1:
                MediationServiceImpl.f((MediationServiceImpl) this.arg1, (x4_2) this.arg2, (h_2) this.arg3, (MaxAdapterParametersImpl) this.arg4, (i5_2) this.arg5, (Activity) this.arg6);
                return;
            case 2:
                MaxFullscreenAdImpl.q((MaxFullscreenAdImpl) this.arg1, (String) this.arg6, (String) this.arg2, (Activity) this.arg3, (ViewGroup) this.arg4, (Lifecycle) this.arg5);
                return;
            case 3:
                // Here arg6 is the first argument and arg1 the second, matching the String-first
                // constructor that stores firstText in arg6.
                com.applovin.impl.mediation.ads.a.b((String) this.arg6, (String) this.arg1, (MaxAdFormat) this.arg2, (String) this.arg3, (l) this.arg4, (String) this.arg5);
                return;
            case 4:
                h_2.s((h_2) this.arg1, (MaxSignalProvider) this.arg2, (MaxAdapterSignalCollectionParameters) this.arg3, (Activity) this.arg4, (i5_2) this.arg5, (x4_2) this.arg6);
                return;
            case 5:
                // Slots are read in the order 1, 2, 4, 5, 3, 6, which is how the (o_2, View, ...)
                // constructor stores them.
                j_2.b((o_2) this.arg1, (View) this.arg2, (ISBannerSize) this.arg4, (Context) this.arg5, (FrameLayout.LayoutParams) this.arg3, (v3_2) this.arg6);
                return;
            case 6:
                // Used with the constructor taking a Serializable. arg4 holds that Serializable
                // and is cast to String here, so it must be a String or null for this kind.
                e_2.b((e_2) this.arg1, this.arg2, (String) this.arg6, (String) this.arg3, (String) this.arg4, (Map) this.arg5);
                return;
            case 7:
                ((jh) this.arg1).b((Context) this.arg2, (String) this.arg6, (String) this.arg3, (SDKAdPreferences) this.arg4, (Runnable) this.arg5);
                return;
            case 8:
                // arg1 holds the Context here, although it is the third argument of
                // FyberBannerAdapter.a.
                FyberBannerAdapter.a((BannerAdListener) this.arg2, (FrameLayout.LayoutParams) this.arg3, (Context) this.arg1, (FyberBannerAdapter) this.arg4, (String) this.arg6, (String) this.arg5);
                return;
            default:
                // Reached for kind 9 and for any other value outside 0 to 8. arg6 is passed before
                // arg5, as the (ISBannerSize, ...) constructor stores them.
                SmaatoBannerAdapter.a((ISBannerSize) this.arg1, (BannerSmashListener) this.arg2, (AdRequestParams) this.arg3, (SmaatoBannerAdapter) this.arg4, (String) this.arg6, (BannerAdSize) this.arg5);
                return;
        }
    }

    /**
     * Stores the arguments in slot order one to six, which is the layout kinds 0, 1 and 4 read.
     */
    public AdActionRunnable(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        this.kind = kind;
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = third;
        this.arg4 = fourth;
        this.arg5 = fifth;
        this.arg6 = sixth;
    }

    /**
     * Stores firstText in arg6 and secondText in arg3, which is the layout kinds 6 and 7 read.
     */
    public AdActionRunnable(Object first, Object second, String firstText, String secondText, Serializable serializable, Object third, int kind) {
        this.kind = kind;
        this.arg1 = first;
        this.arg2 = second;
        this.arg6 = firstText;
        this.arg3 = secondText;
        this.arg4 = serializable;
        this.arg5 = third;
    }

    public AdActionRunnable(String firstText, String secondText, MaxAdFormat maxAdFormat, String thirdText, l sdkCore, String fourthText) {
        this.kind = 3;
        this.arg6 = firstText;
        this.arg1 = secondText;
        this.arg2 = maxAdFormat;
        this.arg3 = thirdText;
        this.arg4 = sdkCore;
        this.arg5 = fourthText;
    }

    public AdActionRunnable(o_2 bannerOwner, View view, ISBannerSize iSBannerSize, Context context, FrameLayout.LayoutParams layoutParams, v3_2 bannerInfo) {
        this.kind = 5;
        this.arg1 = bannerOwner;
        this.arg2 = view;
        this.arg4 = iSBannerSize;
        this.arg5 = context;
        this.arg3 = layoutParams;
        this.arg6 = bannerInfo;
    }

    public AdActionRunnable(ISBannerSize iSBannerSize, BannerSmashListener bannerSmashListener, AdRequestParams adRequestParams, SmaatoBannerAdapter smaatoBannerAdapter, String text, BannerAdSize bannerAdSize) {
        this.kind = 9;
        this.arg1 = iSBannerSize;
        this.arg2 = bannerSmashListener;
        this.arg3 = adRequestParams;
        this.arg4 = smaatoBannerAdapter;
        this.arg6 = text;
        this.arg5 = bannerAdSize;
    }

    public AdActionRunnable(BannerAdListener bannerAdListener, FrameLayout.LayoutParams layoutParams, Context context, FyberBannerAdapter fyberBannerAdapter, String firstText, String secondText) {
        this.kind = 8;
        this.arg2 = bannerAdListener;
        this.arg3 = layoutParams;
        this.arg1 = context;
        this.arg4 = fyberBannerAdapter;
        this.arg6 = firstText;
        this.arg5 = secondText;
    }
}
