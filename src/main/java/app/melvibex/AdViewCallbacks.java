/*
 * Declares lifecycle calls (start, resume, pause, stop, reset), plain and reasoned dismissal,
 * error reporting and event delivery for an implementer.
 */
package app.melvibex;

import ui.action.OrientationProperties;
import ui.action.PrivacySheetParams;
import app.util3.ErrorInfo;

public interface AdViewCallbacks {
  void dismiss();
  void dismissWithReason(OrientationProperties orientationProperties);
  void onError3(ErrorInfo errorInfo);
  void onEvent(PrivacySheetParams privacySheetParams);
  void reset();
  void resume();
  void start();
  void stop();
  void pause();
}
