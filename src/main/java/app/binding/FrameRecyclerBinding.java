/*
 * Ties the go-live screen's FrameLayout root to the RecyclerView found in it and to two nested
 * bindings. One binding wraps the native ad container and the other is built from the next-live
 * strip. inflate creates the tree, attaches it to the parent only on request, then fills all four
 * references from ids inside that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.lily.live.R;

import view.RootProvider;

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

   /** The go-live tab's layout (R.layout.fragment_go_live): the native ad, the next-live strip and the platform list. */
   @NonNull
   public static FrameRecyclerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent is passed only so layout params can be built for it; attaching happens
      // separately below. With attachToParent true, a null parent fails at addView.
      View root = inflater.inflate(R.layout.fragment_go_live, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // The strip's children are searched only inside the strip view, not across the whole root.
      View strip = root.findViewById(R.id.nextLiveStrip);
      SummaryBinding stripBinding = new SummaryBinding((ConstraintLayout) strip, strip.findViewById(R.id.tvNextLiveTitle),
              strip.findViewById(R.id.btnNextLiveGo), strip.findViewById(R.id.ivNextLivePlatform),
              strip.findViewById(R.id.ivNextLiveOpen), strip.findViewById(R.id.tvNextLiveTime),
              strip.findViewById(R.id.tvNextLiveGo), strip.findViewById(R.id.tvNextLiveLabel));
      NativeCustomAdBinding adBinding = NativeCustomAdBinding.bind(root.findViewById(R.id.nativeAdContainer));
      // rvPlatforms comes back from the generic findViewById and is assigned directly to the
      // RecyclerView field.
      return new FrameRecyclerBinding((FrameLayout) root, adBinding, stripBinding, root.findViewById(R.id.rvPlatforms));
   }
}
