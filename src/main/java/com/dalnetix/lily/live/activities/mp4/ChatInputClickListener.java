package com.dalnetix.lily.live.activities.mp4;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * The OK button of a video-file screen's chat input dialog (the chat-input role, type 0, of the
 * merged DialogActionListener): a typed message goes to the screen's onMessage; an empty input
 * only closes the dialog.
 */
public final class ChatInputClickListener implements DialogInterface.OnClickListener {
    public final Mp4Activity2 activity;
    public final EditText input;

    public ChatInputClickListener(Mp4Activity2 activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(input.getText())) {
            activity.onMessage(input.getText().toString());
        }
    }
}
