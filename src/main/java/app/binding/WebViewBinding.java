/*
 * Pairs a ConstraintLayout root with a single WebView; the constructor only stores the two, and
 * getRoot returns the root as a View.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import view.RootProvider;

public final class WebViewBinding implements RootProvider {
   @NonNull
   public final ConstraintLayout rootLayout;
   @NonNull
   public final WebView webView;

   public WebViewBinding(@NonNull ConstraintLayout rootLayout, @NonNull WebView webView) {
      this.rootLayout = rootLayout;
      this.webView = webView;
   }

   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
