// Stand-in for the AppLovin SDK (an ad service that can't be had): the answer to an ad load.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
  void adReceived(AppLovinAd ad);

  void failedToReceiveAd(int errorCode);
}
