/*
 * Maps ad format names and numeric codes to five formats, each carrying its own integer code;
 * unrecognised input falls back to INTERSTITIAL.
 */
package com.vallania.sdk.base.common;

public enum AdFormat2 {
    BANNER(1),
    INTERSTITIAL(2),
    NATIVE(4),
    REWARDED_VIDEO(3),
    SPLASH(6);

    AdFormat2(int code) {
        this.code = code;
    }
    public final int code;
    public static AdFormat2 fromName(String name) {
        // Name lookup never yields SPLASH: "reward" gives REWARDED_VIDEO and "native-video" gives
        // NATIVE, while "splash" or null gives INTERSTITIAL.
        return "banner-video".equals(name) || "banner".equals(name) ? BANNER : ("native-image".equals(name)|| "native-video".equals(name))?NATIVE:("reward".equals(name))? REWARDED_VIDEO:INTERSTITIAL;
    }
    public static AdFormat2 fromId(int id) {
        // fromId(6) returns SPLASH; any code other than 1, 3, 4 or 6, for example 2 or 0, returns
        // INTERSTITIAL.
        return id == BANNER.code ? BANNER :
                id == NATIVE.code ? NATIVE :
                        id == REWARDED_VIDEO.code ? REWARDED_VIDEO :
                                id == SPLASH.code ? SPLASH : INTERSTITIAL;
    }
}
