// Stand-in for Yandex Div's action binder under its compiled member name (the ad SDKs' copy of DivKit, not on the
// class path): the touch hook of a view with actions that services.Callback2's kind 7 calls. No Div layout is
// shown here, so a touch is left to the view.
package com.yandex.div.core.view2.divs;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public final class DivActionBinder {
  public static boolean g(List<?> actions, View view, MotionEvent event) {
    return false;
  }

  // The long-press hook (app.proxy.LongClickHandler kind 1): no Div layout is shown, so the press is not consumed.
  public static boolean d(View view, kotlin.jvm.functions.Function1<?, ?> callback) {
    return false;
  }
}
