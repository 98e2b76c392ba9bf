package com.dalnetix.lily.live.activities.mp4;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches a video-file screen's chat list (the chat role, kinds 1 to 4, of the androidx-named
 * observer b1_2, as app.live.callbacks.ChatScrollObserver is the camera screens'): new messages
 * scroll the list to the newest one (Mp4ChatTask counts the unread ones).
 */
public final class Mp4ChatScrollObserver extends RecyclerView.AdapterDataObserver {
    public final Mp4Activity2 activity;

    public Mp4ChatScrollObserver(Mp4Activity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        RecyclerView.Adapter adapter = activity.chatRecyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            activity.chatRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
