package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.dalnetix.lily.live.shorts.editor.SafeZoneOverlayView;
import com.dalnetix.lily.live.shorts.editor.ShortsTimelineView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import view.RootProvider;

/**
 * Holds the views of the shorts editor screen. Every field is final and marked non-null, and
 * getRoot always returns rootLayout.
 */
public final class ShortsEditorBinding implements RootProvider {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final TextView firstTextView;
    @NonNull public final ImageView firstImageView;
    @NonNull public final TextView secondTextView;
    @NonNull public final ImageView secondImageView;
    @NonNull public final TextView thirdTextView;
    @NonNull public final TextView fourthTextView;
    @NonNull public final EditText editText;
    @NonNull public final FrameLayout firstFrame;
    @NonNull public final LinearLayout firstContainer;
    @NonNull public final ImageView thirdImageView;
    @NonNull public final ImageView fourthImageView;
    @NonNull public final LinearLayout secondContainer;
    @NonNull public final LinearLayout thirdContainer;
    @NonNull public final FrameLayout secondFrame;
    @NonNull public final ScrollView firstScrollView;
    @NonNull public final LinearLayout fourthContainer;
    @NonNull public final LinearLayout fifthContainer;
    @NonNull public final ScrollView secondScrollView;
    @NonNull public final LinearLayout sixthContainer;
    @NonNull public final LinearLayout seventhContainer;
    @NonNull public final PlayerView playerView;
    @NonNull public final FrameLayout thirdFrame;
    @NonNull public final SafeZoneOverlayView safeZoneOverlay;
    @NonNull public final TextView fifthTextView;
    @NonNull public final TextView sixthTextView;
    @NonNull public final Slider firstSlider;
    @NonNull public final Slider secondSlider;
    @NonNull public final Slider thirdSlider;
    @NonNull public final LinearLayout eighthContainer;
    @NonNull public final FrameLayout fourthFrame;
    @NonNull public final HorizontalScrollView horizontalScrollView;
    @NonNull public final MaterialSwitch firstSwitch;
    @NonNull public final MaterialSwitch secondSwitch;
    @NonNull public final LinearLayout ninthContainer;
    @NonNull public final LinearLayout tenthContainer;
    @NonNull public final LinearLayout eleventhContainer;
    @NonNull public final LinearLayout twelfthContainer;
    @NonNull public final LinearLayout thirteenthContainer;
    @NonNull public final LinearLayout fourteenthContainer;
    @NonNull public final LinearLayout fifteenthContainer;
    @NonNull public final LinearLayout sixteenthContainer;
    @NonNull public final LinearLayout seventeenthContainer;
    @NonNull public final ShortsTimelineView timelineView;
    @NonNull public final LinearLayout eighteenthContainer;
    @NonNull public final LinearLayout nineteenthContainer;
    @NonNull public final LinearLayout twentiethContainer;
    @NonNull public final TextView seventhTextView;
    @NonNull public final TextView eighthTextView;
    @NonNull public final TextView ninthTextView;
    @NonNull public final TextView tenthTextView;
    @NonNull public final TextView eleventhTextView;
    @NonNull public final TextView twelfthTextView;
    @NonNull public final TextView thirteenthTextView;
    @NonNull public final TextView fourteenthTextView;

    /**
     * The parameter order must match the field order exactly. Many parameters share a type, so
     * swapping two of the same type still compiles but wires the wrong view into a field.
     */
    public ShortsEditorBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView firstTextView, @NonNull ImageView firstImageView, @NonNull TextView secondTextView, @NonNull ImageView secondImageView, @NonNull TextView thirdTextView, @NonNull TextView fourthTextView, @NonNull EditText editText, @NonNull FrameLayout firstFrame, @NonNull LinearLayout firstContainer, @NonNull ImageView thirdImageView, @NonNull ImageView fourthImageView, @NonNull LinearLayout secondContainer, @NonNull LinearLayout thirdContainer, @NonNull FrameLayout secondFrame, @NonNull ScrollView firstScrollView, @NonNull LinearLayout fourthContainer, @NonNull LinearLayout fifthContainer, @NonNull ScrollView secondScrollView, @NonNull LinearLayout sixthContainer, @NonNull LinearLayout seventhContainer, @NonNull PlayerView playerView, @NonNull FrameLayout thirdFrame, @NonNull SafeZoneOverlayView safeZoneOverlay, @NonNull TextView fifthTextView, @NonNull TextView sixthTextView, @NonNull Slider firstSlider, @NonNull Slider secondSlider, @NonNull Slider thirdSlider, @NonNull LinearLayout eighthContainer, @NonNull FrameLayout fourthFrame, @NonNull HorizontalScrollView horizontalScrollView, @NonNull MaterialSwitch firstSwitch, @NonNull MaterialSwitch secondSwitch, @NonNull LinearLayout ninthContainer, @NonNull LinearLayout tenthContainer, @NonNull LinearLayout eleventhContainer, @NonNull LinearLayout twelfthContainer, @NonNull LinearLayout thirteenthContainer, @NonNull LinearLayout fourteenthContainer, @NonNull LinearLayout fifteenthContainer, @NonNull LinearLayout sixteenthContainer, @NonNull LinearLayout seventeenthContainer, @NonNull ShortsTimelineView timelineView, @NonNull LinearLayout eighteenthContainer, @NonNull LinearLayout nineteenthContainer, @NonNull LinearLayout twentiethContainer, @NonNull TextView seventhTextView, @NonNull TextView eighthTextView, @NonNull TextView ninthTextView, @NonNull TextView tenthTextView, @NonNull TextView eleventhTextView, @NonNull TextView twelfthTextView, @NonNull TextView thirteenthTextView, @NonNull TextView fourteenthTextView) {
        // Each parameter is copied into the field of the same name. Nothing is checked, so a null
        // passed in stays null despite the annotations.
        this.rootLayout = rootLayout; this.firstTextView = firstTextView; this.firstImageView = firstImageView; this.secondTextView = secondTextView; this.secondImageView = secondImageView; this.thirdTextView = thirdTextView; this.fourthTextView = fourthTextView; this.editText = editText; this.firstFrame = firstFrame; this.firstContainer = firstContainer; this.thirdImageView = thirdImageView; this.fourthImageView = fourthImageView; this.secondContainer = secondContainer; this.thirdContainer = thirdContainer; this.secondFrame = secondFrame; this.firstScrollView = firstScrollView; this.fourthContainer = fourthContainer; this.fifthContainer = fifthContainer; this.secondScrollView = secondScrollView; this.sixthContainer = sixthContainer; this.seventhContainer = seventhContainer; this.playerView = playerView; this.thirdFrame = thirdFrame; this.safeZoneOverlay = safeZoneOverlay; this.fifthTextView = fifthTextView; this.sixthTextView = sixthTextView; this.firstSlider = firstSlider; this.secondSlider = secondSlider; this.thirdSlider = thirdSlider; this.eighthContainer = eighthContainer; this.fourthFrame = fourthFrame; this.horizontalScrollView = horizontalScrollView; this.firstSwitch = firstSwitch; this.secondSwitch = secondSwitch; this.ninthContainer = ninthContainer; this.tenthContainer = tenthContainer; this.eleventhContainer = eleventhContainer; this.twelfthContainer = twelfthContainer; this.thirteenthContainer = thirteenthContainer; this.fourteenthContainer = fourteenthContainer; this.fifteenthContainer = fifteenthContainer; this.sixteenthContainer = sixteenthContainer; this.seventeenthContainer = seventeenthContainer; this.timelineView = timelineView; this.eighteenthContainer = eighteenthContainer; this.nineteenthContainer = nineteenthContainer; this.twentiethContainer = twentiethContainer; this.seventhTextView = seventhTextView; this.eighthTextView = eighthTextView; this.ninthTextView = ninthTextView; this.tenthTextView = tenthTextView; this.eleventhTextView = eleventhTextView; this.twelfthTextView = twelfthTextView; this.thirteenthTextView = thirteenthTextView; this.fourteenthTextView = fourteenthTextView;
    }

    @Override
    @NonNull
    public View getRoot() { return rootLayout; }
}
