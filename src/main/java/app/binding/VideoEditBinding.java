/*
 * Holds 27 views of a video editing screen under a FrameLayout root, among them a PlayerView, a
 * Slider, a FrameTimelineView, two HorizontalScrollViews and eight text views. There is no lookup
 * or inflate method here, so callers must find every view themselves and pass it to the
 * constructor. The binding keeps no variant, and getRoot always returns rootView.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;

import com.dalnetix.lily.live.videoedit.views.FrameTimelineView;
import com.google.android.material.slider.Slider;

import view.RootProvider;

public final class VideoEditBinding implements RootProvider {
  public final FrameLayout rootView;

  public final LinearLayout bottomBar;

  public final HorizontalScrollView rangeScroll;

  public final ImageButton playButton;

  public final TextView currentTimeText;

  public final TextView totalTimeText;

  public final ImageView thumbnail;

  public final FrameLayout clipLayout;

  public final LinearLayout controlsLayout;

  public final FrameTimelineView timeline;

  public final FrameLayout loadingLayout;

  public final FrameLayout overlay;

  public final FrameLayout playerContainer;

  public final LinearLayout rangeLayout;

  public final FrameLayout trimEnd;

  /**
   * Holds only the view; nothing here attaches a player to it.
   */
  public final PlayerView playerView;

  public final Slider seekSlider;

  public final FrameLayout trimStart;

  public final LinearLayout toolbarLayout;

  public final HorizontalScrollView timelineScroll;

  /**
   * labelOne to labelFive are five TextViews kept in declaration order; nothing here gives them
   * distinct roles.
   */
  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  public final TextView labelFive;

  public final TextView overlayVideoSave;

  public final FrameLayout textOverlayContainer;

  /**
   * Arguments are positional and stored in the same order as the fields. Eight parameters are
   * FrameLayouts and eight are TextViews, so swapping two of the same type still compiles and
   * binds the wrong views.
   */
  public VideoEditBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull HorizontalScrollView rangeScroll, @NonNull ImageButton playButton,
      @NonNull TextView currentTimeText, @NonNull TextView totalTimeText,
      @NonNull ImageView thumbnail, @NonNull FrameLayout clipLayout,
      @NonNull LinearLayout controlsLayout, @NonNull FrameTimelineView timeline,
      @NonNull FrameLayout loadingLayout, @NonNull FrameLayout overlay,
      @NonNull FrameLayout playerContainer, @NonNull LinearLayout rangeLayout,
      @NonNull FrameLayout trimEnd, @NonNull PlayerView playerView, @NonNull Slider seekSlider,
      @NonNull FrameLayout trimStart, @NonNull LinearLayout toolbarLayout,
      @NonNull HorizontalScrollView timelineScroll, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull TextView labelFive, @NonNull TextView overlayVideoSave,
      @NonNull FrameLayout textOverlayContainer) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.rangeScroll = rangeScroll;
    this.playButton = playButton;
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
    this.thumbnail = thumbnail;
    this.clipLayout = clipLayout;
    this.controlsLayout = controlsLayout;
    this.timeline = timeline;
    this.loadingLayout = loadingLayout;
    this.overlay = overlay;
    this.playerContainer = playerContainer;
    this.rangeLayout = rangeLayout;
    this.trimEnd = trimEnd;
    this.playerView = playerView;
    this.seekSlider = seekSlider;
    this.trimStart = trimStart;
    this.toolbarLayout = toolbarLayout;
    this.timelineScroll = timelineScroll;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.overlayVideoSave = overlayVideoSave;
    this.textOverlayContainer = textOverlayContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
