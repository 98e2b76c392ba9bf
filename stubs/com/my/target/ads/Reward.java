// Stand-in for the myTarget SDK's reward (an ad service that can't be had): the reward's type.
package com.my.target.ads;

public class Reward {
    public final String type;

    public Reward(String type) {
        this.type = type;
    }
}
