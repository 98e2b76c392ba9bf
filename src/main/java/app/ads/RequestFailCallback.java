package app.ads;

/**
 * The callback to receive a failed request.
 */
public interface RequestFailCallback {
  /** Called with the throwable of the failed request. */
  void onRequestFail(Throwable e);
}
