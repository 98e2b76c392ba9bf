/*
 * Spaces RecyclerView items by position parity: even positions get left 5 and right 2, odd
 * positions get left 3 and right 5; positions 0 and 1 also get top 5, and every item gets bottom
 * 5.
 */
package app.audio;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
    int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
    // The modulo binds before the multiply: position 3 gives 5 - (1*5)/2 = 5 - 2 = 3, position 4
    // gives 5 - 0 = 5.
    outRect.left = 5 - ((childAdapterPosition % 2 * 5) / 2);
    // Position 3 gives (1+1)*5/2 = 5, position 4 gives 1*5/2 = 2 by integer division.
    outRect.right = ((childAdapterPosition % 2) + 1) * 5 / 2;
    if (childAdapterPosition < 2) {
      outRect.top = 5;
    }
    outRect.bottom = 5;
  }
}
