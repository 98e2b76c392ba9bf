// Stand-in for AppLovin's communicator subscriber (an ad SDK that can't be had here): what a topic's messages go to.
package com.applovin.communicator;

public interface AppLovinCommunicatorSubscriber {
    String getCommunicatorId();
}
