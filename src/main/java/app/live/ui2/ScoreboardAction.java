/*
 * Bundles ChatController actions behind one Function0, selected by kind. They cover hiding the
 * scoreboard and then showing or hiding the panel, hiding the content view and syncing the logo,
 * laying out and showing the scoreboard from the current ScoreboardModel, hiding the panel, and
 * computing an aspect ratio. Every kind but the default returns Unit. The default returns a boxed
 * Float, so callers must know which kind they hold.
 */
package app.live.ui2;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.dalnetix.lily.live.model.ScoreboardModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import overlay.AlertSprite;
import geometry.Size2;

public final class ScoreboardAction implements Function0 {
    public final int kind;
    public final ChatController owner;

    public ScoreboardAction(ChatController chatController, int kind) {
        this.kind = kind;
        this.owner = chatController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ChatController chatController = this.owner;
                chatController.scoreboardView.setVisibility(View.GONE);
                chatController.showPanel();
                return Unit.INSTANCE;
            case 1:
                ChatController chatController2 = this.owner;
                chatController2.scoreboardView.setVisibility(View.GONE);
                chatController2.hidePanel();
                return Unit.INSTANCE;
            case 2:
                ChatController chatController3 = this.owner;
                chatController3.contentView.setVisibility(View.GONE);
                ImageView imageView = chatController3.logoView;
                if (imageView != null) {
                    // 0 and 8 are View.VISIBLE and View.GONE, so the logo shows only while a
                    // scoreboard model is set.
                    imageView.setVisibility(chatController3.scoreboardModel != null ? 0 : 8);
                }
                chatController3.updateLogo();
                return Unit.INSTANCE;
            case 3:
                ChatController chatController4 = this.owner;
                ScoreboardModel scoreboardModel = chatController4.scoreboardModel;
                // With no scoreboard model this kind does nothing, leaving the content view and
                // logo as they were.
                if (scoreboardModel != null) {
                    // The first layout argument is one of two fixed constants, the larger one when
                    // the model shows a timer.
                    float f = scoreboardModel.getShowTimer() ? 0.31944445f : 0.23333333f;
                    chatController4.contentView.setVisibility(View.GONE);
                    ImageView imageView2 = chatController4.logoView;
                    if (imageView2 != null) {
                        imageView2.setVisibility(View.GONE);
                    }
                    chatController4.scoreboardView.applyLayout(f, scoreboardModel.getWidthFrac(), scoreboardModel.getCenterX(), scoreboardModel.getCenterY(), 0.0f, true);
                    // The scoreboard is laid out before it is made VISIBLE, and onScoreboardShown
                    // runs last.
                    chatController4.scoreboardView.setVisibility(View.VISIBLE);
                    chatController4.onScoreboardShown();
                }
                return Unit.INSTANCE;
            case 4:
                this.owner.hidePanel();
                return Unit.INSTANCE;
            default:
                // Aspect ratio of the sprite frame, falling back to the screen's.
                ChatController chatController5 = this.owner;
                AlertSprite alertSprite = chatController5.sprite;
                Size2 size2;
                if (alertSprite != null) {
                    // The frame size is copied while holding the sprite's monitor, so width and
                    // height are read as one pair.
                    synchronized (alertSprite) {
                        size2 = new Size2(alertSprite.frameSize);
                    }
                } else {
                    size2 = null;
                }
                // Falls back to the display when there is no sprite or either dimension is not
                // positive; a zero display height yields 1.0 rather than a division by zero.
                if (size2 == null || size2.width <= 0 || size2.height <= 0) {
                    DisplayMetrics displayMetrics = chatController5.context.getResources().getDisplayMetrics();
                    int i = displayMetrics.heightPixels;
                    return i > 0 ? (float) displayMetrics.widthPixels / (float) i : 1.0f;
                }
                // Example: a 1280 by 720 frame gives 1280 / 720 = 1.7777778.
                return (float) size2.width / (float) size2.height;
        }
    }
}
