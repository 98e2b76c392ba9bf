/*
 * Passes the newest image from an ImageReader to a FrameCapture and always closes it. Processing
 * errors are recorded in Crashlytics instead of being thrown.
 */
package app.media.handlers;

import android.media.Image;
import android.media.ImageReader;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ImageAvailableHandler implements ImageReader.OnImageAvailableListener
{
  public final FrameCapture handler;

  public ImageAvailableHandler(FrameCapture handler) {
    this.handler = handler;
  }

  @Override
  public final void onImageAvailable(ImageReader reader) {
    Image image = null;
    try {
      // Older queued images are dropped. A failure here, such as holding the reader's maximum
      // number of images, is ignored and the callback ends.
      image = reader.acquireLatestImage();
    } catch (Exception ignored) {}
    if (image != null) {
      // Closing in finally returns the buffer to the reader even when processing throws; without
      // that, the reader runs out of images.
      try { handler.processImage(image); }
      catch (Exception e) { FirebaseCrashlytics.getInstance().recordException(e); }
      finally { image.close(); }
    }
  }
}
