package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/** One chat message row of the game live chat (app/accounts/ui/LiveChatAdapter). */
public final class ItemChatGameBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final ImageView ivPlatform;

    @NonNull
    public final RelativeLayout rootChat;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvPinned;

    public ItemChatGameBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivAvatar,
                               @NonNull ImageView ivPlatform, @NonNull RelativeLayout rootChat,
                               @NonNull TextView tvMessage, @NonNull TextView tvPinned) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivPlatform = ivPlatform;
        this.rootChat = rootChat;
        this.tvMessage = tvMessage;
        this.tvPinned = tvPinned;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
