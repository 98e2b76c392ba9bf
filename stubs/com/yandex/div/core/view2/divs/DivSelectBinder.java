// Stand-in for Yandex Div's select binder under its compiled member name (the ad SDKs' copy of DivKit, not on the
// class path): the select view's touch hook that services.Callback2's kind 8 calls. No Div layout is shown here,
// so a touch is left to the view.
package com.yandex.div.core.view2.divs;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function2;

public final class DivSelectBinder {
  public static boolean a(Function2<?, ?, ?> onTouch, View view, MotionEvent event) {
    return false;
  }
}
