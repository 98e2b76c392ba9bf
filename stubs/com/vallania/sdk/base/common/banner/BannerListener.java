// Stand-in for the Vallania ad SDK's banner listener (an obfuscated SDK class that can't be had): the close click and a link the ad opens
// (nothing by default).
package com.vallania.sdk.base.common.banner;

public interface BannerListener {
    void onCloseClicked();

    default void onNavigate(String url) {
    }
}
