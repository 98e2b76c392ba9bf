// Stand-in for an obfuscated class of the Vungle (Liftoff) ad SDK (its ad web view client's WebView steps; not
// served on Maven Central, an ad service that can't be had). No Vungle ad page is loaded, so no step changes a view.
package com.vungle.ads.internal.ui;

import android.webkit.WebView;

public class z_2 {
  public static void a(z_2 owner, WebView webView) {
  }

  public static void b(z_2 owner, WebView webView) {
  }

  public static void c(z_2 owner, WebView webView) {
  }
}
