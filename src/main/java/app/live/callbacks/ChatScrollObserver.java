package app.live.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.lily.live.activities.camera.CameraActivity;

/**
 * Watches a camera screen's chat list (the chat role, kinds 8 and 9, of the androidx-named
 * observer b1_2): new messages scroll the list to the newest one, and while the chat panel is
 * closed they count as unread on its badge (opening the chat resets the count).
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
        if (activity.chatLayout.getVisibility() != View.VISIBLE) {
            activity.chatUnreadCount += itemCount;
            activity.messageCountText.setText(String.valueOf(activity.chatUnreadCount));
            activity.messageCountText.setVisibility(View.VISIBLE);
        }
    }
}
