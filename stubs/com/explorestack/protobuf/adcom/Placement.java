// Stand-in for the BidMachine SDK's AdCOM placement protobuf message (the SDK's shaded protobuf classes can't be
// had): the reward flag and the display and video placements that ads.placement.PlacementRequestParameters checks,
// each part of a message defaulting to its default instance.
package com.explorestack.protobuf.adcom;

public final class Placement {
    private final boolean reward;
    private final DisplayPlacement display;
    private final VideoPlacement video;

    public Placement(boolean reward, DisplayPlacement display, VideoPlacement video) {
        this.reward = reward;
        this.display = display == null ? DisplayPlacement.getDefaultInstance() : display;
        this.video = video == null ? VideoPlacement.getDefaultInstance() : video;
    }

    public boolean getReward() {
        return reward;
    }

    public DisplayPlacement getDisplay() {
        return display;
    }

    public VideoPlacement getVideo() {
        return video;
    }

    public static final class DisplayPlacement {
        private static final DisplayPlacement DEFAULT = new DisplayPlacement(false);

        private final boolean instl;

        public DisplayPlacement(boolean instl) {
            this.instl = instl;
        }

        public boolean getInstl() {
            return instl;
        }

        public static DisplayPlacement getDefaultInstance() {
            return DEFAULT;
        }
    }

    public static final class VideoPlacement {
        private static final VideoPlacement DEFAULT = new VideoPlacement();

        public static VideoPlacement getDefaultInstance() {
            return DEFAULT;
        }
    }
}
