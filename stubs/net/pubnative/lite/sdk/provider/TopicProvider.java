// Stand-in for PubNative HyBid's TopicProvider (the ad SDK can't be had): the topics fetch's callback.
package net.pubnative.lite.sdk.provider;

public class TopicProvider {
    public interface Callback {
        void onResult(java.util.List<?> topics);
    }
}
