/*
 * Holds the splash screen's views: a root FrameLayout returned by getRoot, a background view,
 * three platform cards, custom chat-feed, equalizer and orbit views, a logo tile, a progress frame
 * with its bar, and text labels. The constructor only stores the references it is given and
 * inflates or looks up nothing. Whoever builds it must already have found each view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnetix.lily.live.ui.view.EqBarsView;
import com.dalnetix.lily.live.ui.view.SplashChatFeedView;
import com.dalnetix.lily.live.ui.view.SplashOrbitView;

import view.RootProvider;

public final class SplashScreenBinding implements RootProvider {
   @NonNull
   public final View backgroundView;

   /**
    * The three cards, the footer container and the action container are all LinearLayouts, so the
    * constructor cannot tell them apart by type; callers must pass them in parameter order.
    */
   public final LinearLayout cardFacebook;

   public final LinearLayout cardTwitch;

   public final LinearLayout cardYoutube;

   public final SplashChatFeedView chatFeedView;

   public final ConstraintLayout contentLayout;

   public final EqBarsView equalizerView;

   public final FrameLayout iconTile;

   @NonNull
   public final AppCompatImageView logoImage;

   /**
    * Typed as plain View, so only View methods are available on it without a cast.
    */
   public final View liveHalo;

   public final SplashOrbitView orbitView;

   public final FrameLayout progressFrame;

   @NonNull
   public final ProgressBar progressBar;

   @NonNull
   public final LinearLayout footerContainer;

   @NonNull
   public final LinearLayout actionContainer;

    /**
     * titleLabel and tvLive are plain TextViews, while taglineLabel is an AppCompatTextView.
     */
    public final TextView titleLabel;

    public final TextView tvLive;

    public final AppCompatTextView taglineLabel;
   /**
    * Declared last, but it is the constructor's first parameter and the view that getRoot returns.
    */
   public final FrameLayout rootFrame;

   /**
    * The parameter order follows the field order except for rootFrame, which comes first. Several
    * parameters share a type, such as the five LinearLayouts and the two plain TextViews, so a
    * swapped argument still compiles and binds the wrong view.
    */
   public SplashScreenBinding(@NonNull FrameLayout rootFrame,
                       @NonNull View backgroundView,
                       @NonNull LinearLayout cardFacebook,
                       @NonNull LinearLayout cardTwitch,
                       @NonNull LinearLayout cardYoutube,
                       @NonNull SplashChatFeedView chatFeedView,
                       @NonNull ConstraintLayout contentLayout,
                       @NonNull EqBarsView equalizerView,
                       @NonNull FrameLayout iconTile,
                       @NonNull AppCompatImageView logoImage,
                       @NonNull View liveHalo,
                       @NonNull SplashOrbitView orbitView,
                       @NonNull FrameLayout progressFrame,
                       @NonNull ProgressBar progressBar,
                       @NonNull LinearLayout footerContainer,
                       @NonNull LinearLayout actionContainer,
                       @NonNull TextView titleLabel,
                       @NonNull TextView tvLive,
                       @NonNull AppCompatTextView taglineLabel) {
      this.rootFrame = rootFrame;
      this.backgroundView = backgroundView;
      this.cardFacebook = cardFacebook;
      this.cardTwitch = cardTwitch;
      this.cardYoutube = cardYoutube;
      this.chatFeedView = chatFeedView;
      this.contentLayout = contentLayout;
      this.equalizerView = equalizerView;
      this.iconTile = iconTile;
      this.logoImage = logoImage;
      this.liveHalo = liveHalo;
      this.orbitView = orbitView;
      this.progressFrame = progressFrame;
      this.progressBar = progressBar;
      this.footerContainer = footerContainer;
      this.actionContainer = actionContainer;
      this.titleLabel = titleLabel;
      this.tvLive = tvLive;
      this.taglineLabel = taglineLabel;
   }

   @NonNull
   @Override
   public View getRoot() {
      // Returns the outer FrameLayout, not contentLayout, which sits inside it.
      return rootFrame;
   }
}
