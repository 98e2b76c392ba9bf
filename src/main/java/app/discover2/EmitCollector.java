/*
 * FlowCollector whose action depends on kind: kind 0 binds each emitted feed state to the
 * fragment, and every other kind ignores the value, empties the promotion and page caches, then
 * asks for a fresh reload. Each emit returns Unit at once without suspending.
 */
package app.discover2;

import app.discover.PromotionRepository2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmitCollector implements FlowCollector {
   public final int kind;
   public final DiscoverFeedFragment fragment;

   public EmitCollector(DiscoverFeedFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      switch(this.kind) {
         case 0:
            // A kind 0 collector must receive only FeedUiState values; anything else throws
            // ClassCastException here.
            FeedUiState state = (FeedUiState)value;
            DiscoverFeedFragment.bindState(this.fragment, state);
            return Unit.INSTANCE;
         case 1: {
            // drop cached promotions and reload the feed from scratch
            DiscoverFeedViewModel viewModel = this.fragment.getFilterViewModel();
            PromotionRepository2.clearChannelCache();
            viewModel.getPageCache().resetToEmpty();
            viewModel.reloadFresh();
            return Unit.INSTANCE;
         }
         default: {
            // Same steps as kind 1, so kinds 2 and above behave exactly like it.
            DiscoverFeedViewModel viewModel = this.fragment.getFilterViewModel();
            PromotionRepository2.clearChannelCache();
            viewModel.getPageCache().resetToEmpty();
            viewModel.reloadFresh();
            return Unit.INSTANCE;
         }
      }
   }
}
