/*
 * Builds the end-card overlay: a FrameLayout that starts hidden on a transparent background and
 * holds skip, close and countdown children, each of which also starts GONE. Touches pass through
 * an optional gesture detector first, and when it consumes one, the event is turned into a cancel
 * before FrameLayout handles it. Both setters are empty, so a listener or skip offset passed in is
 * not kept.
 */
package ui.endcard;

import adparams.SkipOffset;

import adres.AdDrawables;
import adres.AdIds;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.blur.ModeGestureListener;

import countdown.CountdownView;

import endcard.EndCardManager;

import image.ImageUtils;

public final class EndCardView extends FrameLayout {
    public final String tagText;
    public final Boolean finished;
    public GestureDetector gestureDetector;
    public ImageView skipView;
    public ImageView closeView;
    public CountdownView countdownView;

    public EndCardView(Context context) {
        super(context);
        this.tagText = "";
        new SkipOffset(4, false);
        this.finished = Boolean.FALSE;
        new EndCardAdListener(this);
        new EndCardAdListener(this);
        if (getContext() != null) {
            // The card is shown later.
            setVisibility(View.GONE);
            setBackgroundColor(0);
            // Any failure while creating the detector is swallowed and leaves gestureDetector
            // null, which onTouchEvent checks before using it.
            try {
                this.gestureDetector = new GestureDetector(getContext(), new ModeGestureListener(3));
            } catch (Exception unused) {
            }
        }
        if (getContext() != null) {
            int iA = (int) ImageUtils.dpToPx(30.0f, getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iA, iA);
            // 8388611 is Gravity.START; with the 8 dp margins, the 30 dp button sits in the top
            // start corner.
            layoutParams.gravity = 8388611;
            int iA2 = (int) ImageUtils.dpToPx(8.0f, getContext());
            layoutParams.setMargins(iA2, iA2, 0, 0);
            ImageView imageView = new ImageView(getContext());
            this.skipView = imageView;
            imageView.setId(AdIds.end_card_skip_view);
            this.skipView.setLayoutParams(layoutParams);
            this.skipView.setImageResource(AdDrawables.skip);
            this.skipView.setVisibility(View.GONE);
            this.skipView.setOnClickListener(new ClickActionListener(this, 0));
            this.closeView = new ImageView(getContext());
            this.closeView.setId(AdIds.button_fullscreen_close);
            CountdownView endCardInterface = EndCardManager.createCountdownView(context, this);
            this.countdownView = endCardInterface;
            endCardInterface.setId(AdIds.endcard_close_countdown_view);
            int iA3 = (int) ImageUtils.dpToPx(80.0f, context);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(iA3, iA3);
            // 8388659 is Gravity.START | Gravity.TOP, which puts the 80 dp countdown in the same
            // corner with 8 dp margins on all sides.
            layoutParams2.gravity = 8388659;
            layoutParams2.setMargins(iA2, iA2, iA2, iA2);
            this.countdownView.setLayoutParams(layoutParams2);
            this.countdownView.setVisibility(View.GONE);
            // closeView reuses skipView's LayoutParams object, so both share size, gravity and
            // margins and overlap; changing one changes the other.
            this.closeView.setLayoutParams(layoutParams);
            this.closeView.setImageResource(AdDrawables.close);
            this.closeView.setVisibility(View.GONE);
            this.closeView.setOnClickListener(new ClickActionListener(this, 0));
            // Children added later draw on top, so the countdown covers the close button, which in
            // turn covers the skip button.
            addView(this.skipView);
            addView(this.closeView);
            addView(this.countdownView);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        GestureDetector gestureDetector = this.gestureDetector;
        if (gestureDetector != null && gestureDetector.onTouchEvent(motionEvent)) {
            // 3 is MotionEvent.ACTION_CANCEL, so a gesture the detector claimed reaches
            // FrameLayout's handling as a cancel.
            motionEvent.setAction(3);
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setEndCardViewListener(EndCardListener endCardListener) {
    }

    public void setSkipOffset(SkipOffset skipOffset) {
    }
}
