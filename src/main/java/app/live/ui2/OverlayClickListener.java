/*
 * Click handler for ChatController that opens its panel; kind 0 does so only when the scoreboard
 * view is not VISIBLE, while every other kind calls showPanel unconditionally.
 */
package app.live.ui2;

import android.view.View;

public final class OverlayClickListener implements View.OnClickListener {
    public final int kind;
    public final ChatController owner;

    public OverlayClickListener(ChatController chatController, int kind) {
        this.kind = kind;
        this.owner = chatController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ChatController chatController = this.owner;
                // A tap with the scoreboard showing is ignored.
                if (chatController.scoreboardView.getVisibility() != View.VISIBLE) {
                    // GONE and INVISIBLE both count as not showing, so either lets the panel open.
                    chatController.showPanel();
                    return;
                }
                return;
            default:
                this.owner.showPanel();
                return;
        }
    }
}
