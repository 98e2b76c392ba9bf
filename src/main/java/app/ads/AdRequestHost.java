package app.ads;

import android.content.Context;

import model.AdRequestSupplier;
import network.AdRequestCallback;

import org.json.JSONObject;

/**
 * Host that requests ads and supplies the context of the request.
 */
public interface AdRequestHost {
  /**
   * Requests an ad.
   *
   * @param sender AdRequestSupplier with details about the request
   * @param serializedAdResponse string passed along with the request
   * @param nextGenSdkErrorCallback Callback of the request.
   */
  void requestAd(AdRequestSupplier sender, String serializedAdResponse,
      AdRequestCallback nextGenSdkErrorCallback);

  /**
   * Gets the context for which ads are requested.
   */
  Context getContext();

  /** @return the placement parameters. */
  JSONObject getPlacementParams();

  /**
   * Sets a custom url.
   */
  void setCustomUrl(String url);
}
