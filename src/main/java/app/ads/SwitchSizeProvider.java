package app.ads;

import model.AdSize;

/** Provides the interstitial size for type 0 and no size for any other type. */
public final class SwitchSizeProvider extends AdSizeProvider {

  /**
   * Selects the size returned by getAdSize; only 0 has a size.
   */
  public final int type;

  public SwitchSizeProvider(
      AdSize fixedSize, int type) {
    super(fixedSize);
    this.type = type;
  }

  @Override
  public final AdSize getAdSize() {
    // Any type other than 0 yields null, so callers must handle a missing size.
    switch (type) {
      case 0:
        return AdSize.SIZE_INTERSTITIAL;
      default:
        return null;
    }
  }

}
