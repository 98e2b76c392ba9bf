package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import view.RootProvider;

/**
 * Wraps a layout made of two nested bindings and a list; the nested bindings hold the views of
 * their own included layouts.
 */
public final class FrameRecyclerBinding implements RootProvider {
   @NonNull
   public final FrameLayout rootLayout;
   @NonNull
   public final NativeCustomAdBinding headerBinding;
   @NonNull
   public final SummaryBinding progressBinding;
   @NonNull
   public final RecyclerView listView;

   public FrameRecyclerBinding(@NonNull FrameLayout rootLayout, @NonNull NativeCustomAdBinding headerBinding, @NonNull SummaryBinding progressBinding, @NonNull RecyclerView listView) {
      this.rootLayout = rootLayout;
      this.headerBinding = headerBinding;
      this.progressBinding = progressBinding;
      this.listView = listView;
   }

   @NonNull
   public View getRoot() {
      return this.rootLayout;
   }
}
