package app.ads;

import model.AdSize;

/** Provides interstitial as the size of the ad. */
public final class InterstitialSizeProvider extends AdSizeProvider {

  public InterstitialSizeProvider(AdSize initialSize) {
      super(initialSize);
  }

  @Override
  public final AdSize getAdSize() {
    return AdSize.SIZE_INTERSTITIAL;
  }
}
