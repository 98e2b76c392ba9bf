/*
 * Opens the moderation menu for one chat message when its row is tapped. The constructor used sets
 * the mode. (adapter, holder, message) gives mode 0: a PopupMenu anchored on the row whose clicks
 * go to ProxyAdapter. (adapter, message, holder) gives mode 1: a PopupWindow whose delete and ban
 * items go to PopupItemClickListener. Since the two overloads differ only in argument order,
 * swapping the arguments switches the menu style. Both modes hide ban for owner messages, but they
 * decide delete visibility from different inputs: the hosting activity in mode 0 and the adapter's
 * host string in mode 1.
 */
package app.accounts.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import app.proxy.ProxyAdapter;
import app.ui.adapters.ChatAdapter;
import app.ui.touch.MultiTouchListener;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;
import com.dalnetix.lily.live.model.LiveChatModel;

public final class ChatMessageMenuListener implements View.OnClickListener {
    /**
     * Only 0 gets the PopupMenu; any other value takes the PopupWindow path.
     */
    public final int mode;
    public final ChatAdapter chatAdapter;
    public final LiveChatModel message;
    public final ChatViewHolder holder;

    public ChatMessageMenuListener(ChatAdapter chatAdapter, ChatViewHolder chatViewHolder, LiveChatModel liveChatModel) {
        this.mode = 0;
        this.chatAdapter = chatAdapter;
        this.holder = chatViewHolder;
        this.message = liveChatModel;
    }

    public ChatMessageMenuListener(ChatAdapter chatAdapter, LiveChatModel liveChatModel, ChatViewHolder chatViewHolder) {
        this.mode = 1;
        this.chatAdapter = chatAdapter;
        this.message = liveChatModel;
        this.holder = chatViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The menu opens at the row's right edge.
                PopupMenu popupMenu = new PopupMenu(view.getContext(), this.holder.itemView, Gravity.RIGHT);
                popupMenu.getMenuInflater().inflate(R.menu.option_chat, popupMenu.getMenu());
                // Ban is hidden for messages whose isChatOwner is true.
                popupMenu.getMenu().findItem(R.id.ban_user).setVisible(!this.message.isChatOwner());
                View row = this.holder.row;
                // Delete shows only inside the two stream screens or for messages from the
                // YOUTUBE_SERVER source.
                if ((row.getContext() instanceof YoutubeStreamActivity) || (row.getContext() instanceof YoutubeCameraTokenActivity) || "YOUTUBE_SERVER".equals(this.message.getServer())) {
                    popupMenu.getMenu().findItem(R.id.delete_message).setVisible(true);
                } else {
                    popupMenu.getMenu().findItem(R.id.delete_message).setVisible(false);
                }
                // The ban and delete items go to the merged ProxyAdapter's kind 15 (its menu item callback).
                popupMenu.setOnMenuItemClickListener(new ProxyAdapter(this, 15)::onMenuItemClicked);
                // A popup already showing is not opened again.
                popupMenu.show();
                return;
            default:
                // The view is inflated without a parent because the PopupWindow becomes its
                // container, so the root layout params in popup_window are not applied.
                View popupView = ((LayoutInflater) view.getContext().getSystemService("layout_inflater")).inflate(R.layout.popup_window, null);
                TextView deleteMessageView = (TextView) popupView.findViewById(R.id.tvDeleteMessage);
                // getHost must return a String here; another type fails with ClassCastException,
                // and null fails on equals.
                String serverType = (String) this.chatAdapter.getHost();
                if (serverType.equals("YOUTUBE_SERVER") || serverType.equals("YOUTUBE_SERVER_TOKEN") || "YOUTUBE_SERVER".equals(this.message.getServer())) {
                    deleteMessageView.setVisibility(View.VISIBLE);
                } else {
                    deleteMessageView.setVisibility(View.GONE);
                }
                TextView banUserView = (TextView) popupView.findViewById(R.id.tvBanUser);
                if (this.message.isChatOwner()) {
                    banUserView.setVisibility(View.GONE);
                } else {
                    banUserView.setVisibility(View.VISIBLE);
                }
                // The window is created focusable, so it takes input focus while open.
                PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // Both items get the same window so each can dismiss it after acting; index 0
                // deletes and index 1 bans.
                deleteMessageView.setOnClickListener(new PopupItemClickListener(this, popupWindow, 0));
                banUserView.setOnClickListener(new PopupItemClickListener(this, popupWindow, 1));
                View itemView = this.holder.itemView;
                // Top|end gravity places the popup at the row's vertical position.
                popupWindow.showAtLocation(itemView, Gravity.TOP | Gravity.END, 0, (int) itemView.getY());
                popupView.setOnTouchListener(new MultiTouchListener(popupWindow, 3));
                return;
        }
    }
}
