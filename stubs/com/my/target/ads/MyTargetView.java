// Stand-in for the myTarget SDK (an ad service that can't be had): a banner view of one slot and size. No ad server can be
// reached, so a load from a bid answers no ad.
package com.my.target.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.my.target.common.models.IAdLoadingError;

public class MyTargetView extends FrameLayout {
  public enum AdSize {
    ADSIZE_320x50,
    ADSIZE_300x250,
    ADSIZE_728x90
  }

  public interface MyTargetViewListener {
    void onLoad(MyTargetView view);

    void onNoAd(IAdLoadingError error, MyTargetView view);

    void onShow(MyTargetView view);

    void onClick(MyTargetView view);
  }

  private int slotId;
  private AdSize adSize;
  private MyTargetViewListener listener;

  public MyTargetView(Context context) {
    super(context);
  }

  public void setSlotId(int slotId) {
    this.slotId = slotId;
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public void setListener(MyTargetViewListener listener) {
    this.listener = listener;
  }

  public void loadFromBid(String bidId) {
    if (listener == null) return;
    listener.onNoAd(
        new IAdLoadingError() {
          @Override
          public int getCode() {
            return 1000;
          }

          @Override
          public String getMessage() {
            return "No ad for slot " + slotId;
          }
        },
        this);
  }

  public void destroy() {
    listener = null;
    removeAllViews();
  }
}
