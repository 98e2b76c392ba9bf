package app.live.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.lily.live.activities.camera.CameraActivity;

/**
 * Watches a camera screen's chat list (the chat role, kinds 8 and 9, of the androidx-named
 * observer b1_2): new messages scroll the list to the newest one. The unread badge is counted
 * where the polled list is handed over (ChatUpdateTask kind 1, RunnableTask kind 27), so a
 * counting here would count each message twice.
 */
public final class ChatScrollObserver extends RecyclerView.AdapterDataObserver {
    public final CameraActivity activity;
    public final int kind;

    public ChatScrollObserver(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        RecyclerView.Adapter adapter = activity.chatRecycler.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            activity.chatRecycler.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
