// Stand-in for the Vallania ad SDK's banner state listener (an obfuscated SDK class that can't be had): a banner
// listener told of MRAID state changes.
package com.vallania.sdk.base.common.banner;

public interface BannerStateListener extends BannerListener {
    void onStateChanged(int state);
}
