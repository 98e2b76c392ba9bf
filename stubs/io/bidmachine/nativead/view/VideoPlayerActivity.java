// Stand-in for BidMachine's native ad video player activity (the ad SDK can't be had): its companion and the playback position it logs.
package io.bidmachine.nativead.view;

public class VideoPlayerActivity {
    public static Object f;
    public int c;
}
