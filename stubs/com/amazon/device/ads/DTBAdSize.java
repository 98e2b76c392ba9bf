// Stand-in for the Amazon Publisher Services SDK's DTBAdSize (not served on Maven Central; an ad service that can't be
// had): the size and slot of a bid request, which no request ever goes out with here.
package com.amazon.device.ads;

public class DTBAdSize {
    private final int width;
    private final int height;
    private final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSlotUUID() {
        return slotUUID;
    }

    /** The kind of slot: interstitial and video sizes say so, any other is a display slot. */
    public AdType getDTBAdType() {
        if (this instanceof DTBInterstitialAdSize) return AdType.INTERSTITIAL;
        if (this instanceof DTBVideo) return AdType.VIDEO;
        return AdType.DISPLAY;
    }

    /** An interstitial slot: the full screen, so no size of its own. */
    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(0, 0, slotUUID);
        }
    }

    /** A video slot of the given player size. */
    public static class DTBVideo extends DTBAdSize {
        public DTBVideo(int playerWidth, int playerHeight, String slotUUID) {
            super(playerWidth, playerHeight, slotUUID);
        }
    }
}
