// Stand-in for PubNative HyBid's TopicManager (the ad SDK can't be had): its topics step; no topics are asked for.
package net.pubnative.lite.sdk;

public class TopicManager {
    public static void a(TopicManager manager, java.util.List<?> topics) {
    }
}
