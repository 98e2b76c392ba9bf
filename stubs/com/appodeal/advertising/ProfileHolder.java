// Stand-ins for the ad SDK's advertising profile states as its state flow carries them: loading, then the profile
// picked.
package com.appodeal.advertising;

public final class ProfileHolder {
    public final AdvertisingInfo.AdvertisingProfile profile;

    public ProfileHolder(AdvertisingInfo.AdvertisingProfile profile) {
        this.profile = profile;
    }
}
