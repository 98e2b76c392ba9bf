// Stand-in for the AppLovin SDK (an ad service that can't be had): events of a banner ad view.
package com.applovin.adview;

public interface AppLovinAdViewEventListener {}
