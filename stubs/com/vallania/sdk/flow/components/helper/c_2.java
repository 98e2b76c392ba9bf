// Stand-in for a Vallania ad SDK helper under its compiled name (the SDK can't be had): the video view's touch hook
// that services.Callback2's kind 12 calls with its scroll listener. No Vallania video plays here, so a touch is
// left to the view.
package com.vallania.sdk.flow.components.helper;

import android.view.MotionEvent;
import android.view.View;

import com.vallania.sdk.base.common.webview.y_2;

public final class c_2 {
  public static boolean a(y_2 listener, View view, MotionEvent event) {
    return false;
  }
}
