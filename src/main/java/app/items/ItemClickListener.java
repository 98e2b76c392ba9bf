/*
 * Routes a click to the owner's navigator callbacks for the item at the owner's selected index, or
 * toggles the owner's save switch, with kind choosing the action.
 */
package app.items;

import app.highlight.Highlight;
import app.recording.state.RecordingPart;

import kotlin.Pair;

public final class ItemClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final SavedVideoController owner;

    @Override
    public final void onClick(android.view.View v) {
        Object item;
        Object value;
        ItemCallback callback;
        Highlight highlight;
        switch (this.kind) {
            case 0: {
                // getOrNull gives null for an index outside the list, negative ones included, so
                // the click then does nothing.
                item = kotlin.collections.CollectionsKt.getOrNull(this.owner.items, this.owner.selectedIndex);
                if (item != null) {
                    this.owner.navigator.onItemSelect((RecordingPart) item);
                    return;
                }
                return;
            }
            case 1: {
                item = kotlin.collections.CollectionsKt.getOrNull(this.owner.items, this.owner.selectedIndex);
                if (item != null) {
                    this.owner.navigator.onItemRemove((RecordingPart) item);
                    return;
                }
                return;
            }
            case 2: {
                // Play prefers the first pair from topHighlights, whose part is played from the
                // highlight's timeMs; with no pair, or a null part, the selected item plays with a
                // null time. A pair (part, highlight at 12000) plays part from 12000.
                Pair topHighlights = (Pair) kotlin.collections.CollectionsKt.firstOrNull(this.owner.topHighlights());
                if (topHighlights == null || (value = (RecordingPart) topHighlights.getFirst()) == null) {
                    value = (RecordingPart) kotlin.collections.CollectionsKt.getOrNull(this.owner.items, this.owner.selectedIndex);
                    if (value == null) {
                        return;
                    }
                    topHighlights = null;
                }
                item = value;
                callback = this.owner.navigator;
                value = (topHighlights == null || (highlight = (Highlight) topHighlights.getSecond()) == null) ? null : highlight.timeMs;
                // The type argument is always null here.
                callback.onItemPlay((RecordingPart) item, (Long) value, null);
                return;
            }
            default: {
                // Every kind other than 0, 1 and 2 flips the switch, not just kind 3.
                this.owner.binding.switchSaveVideo.toggle();
                return;
            }
        }
    }

    public ItemClickListener(SavedVideoController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
