// Stand-in for PubMatic's video mute button (the SDK is not served): [b] is its compiled click hook
// (app.ui.DispatchingClickListener kind 16), which flips the muted state the button shows as selected.
package com.pubmatic.sdk.video.player;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

public class POBMuteButton extends ImageButton {
    public POBMuteButton(Context context) {
        super(context);
    }

    public static void b(POBMuteButton button, View view) {
        button.setSelected(!button.isSelected());
    }
}
