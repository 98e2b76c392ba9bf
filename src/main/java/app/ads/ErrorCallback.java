package app.ads;

/** A callback to retrieve an error. */
public interface ErrorCallback {
  /**
   * Receives an error indicating no fill, server error or parsing error.
   */
  void onFailure(Throwable error);
}
