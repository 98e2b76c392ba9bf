package com.dalnetix.lily.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.binding.SearchBarBinding;

import com.dalnetix.lily.live.ui.view.InterceptKeyBackEditText;

/**
 * The live chat's input row (layout layout_chat_input, built by app.live.dialog2.ChatInputBindingInflater). The first
 * commit's code reads it as app.binding.SearchBarBinding (searchInput, clearButton the send button, searchContainer).
 */
public final class LayoutChatInputBinding extends SearchBarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final InterceptKeyBackEditText edtComment;
    @NonNull
    public final ImageButton ibSendComment;
    @NonNull
    public final FrameLayout loChatBox;

    public LayoutChatInputBinding(@NonNull FrameLayout rootView, @NonNull InterceptKeyBackEditText edtComment,
            @NonNull ImageButton ibSendComment, @NonNull FrameLayout loChatBox) {
        super(rootView, edtComment, ibSendComment, loChatBox);
        this.rootView = rootView;
        this.edtComment = edtComment;
        this.ibSendComment = ibSendComment;
        this.loChatBox = loChatBox;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
