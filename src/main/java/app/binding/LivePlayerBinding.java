/*
 * Holds direct references to the views of a ConstraintLayout-rooted screen, so callers can reach
 * them without repeated lookups. It is a plain holder: the only constructor copies its 54
 * arguments into final fields of the same names, and getRoot returns rootLayout. Two fields,
 * chatPanel and panelControls, hold nested bindings rather than views, so their children are
 * reached through those objects. Nothing here inflates or finds views, so whoever builds this must
 * locate every view and pass it in the declared order.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.lily.live.ui.view.RecyclerViewFadingLayout;
import com.dalnetix.lily.live.widgets.FlowLayout;

import view.RootProvider;

public final class LivePlayerBinding implements RootProvider {
   /**
    * The top of the tree; getRoot returns it unchanged.
    */
   @NonNull
   public final ConstraintLayout rootLayout;
   @NonNull
   public final TextView titleText;
   @NonNull
   public final TextView subtitleText;
   @NonNull
   public final TextView timeText;
   /**
    * The three AppCompatButtons are consecutive arguments of one type, so swapping them in a call
    * compiles but binds the wrong button to each field.
    */
   @NonNull
   public final AppCompatButton primaryButton;
   @NonNull
   public final AppCompatButton secondaryButton;
   @NonNull
   public final AppCompatButton tertiaryButton;
   @NonNull
   public final TextView hintText;
   @NonNull
   public final TextView statusText;
   /**
    * One of three ConstraintLayouts held here, alongside rootLayout and contentLayout.
    */
   @NonNull
   public final ConstraintLayout topBar;
   /**
    * Kept as its concrete type from the app's ui.view package, so its own methods can be called
    * without a cast.
    */
   @NonNull
   public final RecyclerViewFadingLayout fadingList;
   /**
    * A platform Chronometer, which shows elapsed time counted from its base value once started.
    */
   @NonNull
   public final Chronometer timer;
   @NonNull
   public final AppCompatImageView avatarImage;
   @NonNull
   public final TextView nameText;
   @NonNull
   public final AppCompatImageView coverImage;
   /**
    * Four icon images named by their constructor position. As with the buttons, they share a type,
    * so argument order is the only thing that tells them apart.
    */
   @NonNull
   public final AppCompatImageView iconImageOne;
   @NonNull
   public final AppCompatImageView iconImageTwo;
   @NonNull
   public final AppCompatImageView iconImageThree;
   @NonNull
   public final AppCompatImageView iconImageFour;
   @NonNull
   public final FrameLayout overlayFrame;
   /**
    * bottomBar starts a run of LinearLayouts (bottomBar, topPanel, sidePanel, giftPanel,
    * actionBar, footerBar, menuBar, toolBar). In the constructor, these are interleaved with
    * chatPanel, tagFlow and panelControls.
    */
   @NonNull
   public final LinearLayout bottomBar;
   @NonNull
   public final LinearLayout topPanel;
   @NonNull
   public final LinearLayout sidePanel;
   /**
    * A nested EndStreamBinding, not a view. Its views are reached through it, and getRoot here
    * does not return its root.
    */
   @NonNull
   public final EndStreamBinding chatPanel;
   @NonNull
   public final LinearLayout giftPanel;
   @NonNull
   public final FlowLayout tagFlow;
   @NonNull
   public final LinearLayout actionBar;
   /**
    * The second nested binding, placed in the constructor between actionBar and footerBar.
    */
   @NonNull
   public final ProfileHeaderBinding2 panelControls;
   @NonNull
   public final LinearLayout footerBar;
   @NonNull
   public final LinearLayout menuBar;
   @NonNull
   public final LinearLayout toolBar;
   @NonNull
   public final ConstraintLayout contentLayout;
   /**
    * A plain RecyclerView, separate from the RecyclerViewFadingLayout held in fadingList.
    */
   @NonNull
   public final RecyclerView listView;
   @NonNull
   public final SeekBar seekBar;
   /**
    * An AppCompatTextView, unlike the plain TextViews that follow it.
    */
   @NonNull
   public final AppCompatTextView headingText;
   /**
    * infoTextOne through infoTextFifteen are fifteen TextViews taken in that order. Passing them
    * out of order still compiles but puts text in the wrong place.
    */
   @NonNull
   public final TextView infoTextOne;
   @NonNull
   public final TextView infoTextTwo;
   @NonNull
   public final TextView infoTextThree;
   @NonNull
   public final TextView infoTextFour;
   @NonNull
   public final TextView infoTextFive;
   @NonNull
   public final TextView infoTextSix;
   @NonNull
   public final TextView infoTextSeven;
   @NonNull
   public final TextView infoTextEight;
   @NonNull
   public final TextView infoTextNine;
   @NonNull
   public final TextView infoTextTen;
   @NonNull
   public final TextView infoTextEleven;
   @NonNull
   public final TextView infoTextTwelve;
   @NonNull
   public final TextView infoTextThirteen;
   @NonNull
   public final TextView infoTextFourteen;
   @NonNull
   public final TextView infoTextFifteen;
   @NonNull
   public final FrameLayout videoFrame;
   @NonNull
   public final VideoView videoView;
   /**
    * Held only as a plain View, so only View methods are available on it without a cast.
    */
   @NonNull
   public final View separatorView;
   @NonNull
   public final WebView webView;

   public LivePlayerBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText, @NonNull TextView subtitleText,
                            @NonNull TextView timeText, @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton,
                            @NonNull AppCompatButton tertiaryButton, @NonNull TextView hintText, @NonNull TextView statusText,
                            @NonNull ConstraintLayout topBar, @NonNull RecyclerViewFadingLayout fadingList, @NonNull Chronometer timer,
                            @NonNull AppCompatImageView avatarImage, @NonNull TextView nameText, @NonNull AppCompatImageView coverImage,
                            @NonNull AppCompatImageView iconImageOne, @NonNull AppCompatImageView iconImageTwo, @NonNull AppCompatImageView iconImageThree,
                            @NonNull AppCompatImageView iconImageFour, @NonNull FrameLayout overlayFrame, @NonNull LinearLayout bottomBar,
                            @NonNull LinearLayout topPanel, @NonNull LinearLayout sidePanel, @NonNull EndStreamBinding chatPanel,
                            @NonNull LinearLayout giftPanel, @NonNull FlowLayout tagFlow, @NonNull LinearLayout actionBar,
                            @NonNull ProfileHeaderBinding2 panelControls, @NonNull LinearLayout footerBar, @NonNull LinearLayout menuBar, @NonNull LinearLayout toolBar,
                            @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView listView, @NonNull SeekBar seekBar,
                            @NonNull AppCompatTextView headingText, @NonNull TextView infoTextOne, @NonNull TextView infoTextTwo,
                            @NonNull TextView infoTextThree, @NonNull TextView infoTextFour, @NonNull TextView infoTextFive,
                            @NonNull TextView infoTextSix, @NonNull TextView infoTextSeven, @NonNull TextView infoTextEight,
                            @NonNull TextView infoTextNine, @NonNull TextView infoTextTen, @NonNull TextView infoTextEleven,
                            @NonNull TextView infoTextTwelve, @NonNull TextView infoTextThirteen, @NonNull TextView infoTextFourteen,
                            @NonNull TextView infoTextFifteen, @NonNull FrameLayout videoFrame, @NonNull VideoView videoView,
                            @NonNull View separatorView, @NonNull WebView webView) {
      this.rootLayout = rootLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.timeText = timeText;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.tertiaryButton = tertiaryButton;
      this.hintText = hintText;
      this.statusText = statusText;
      this.topBar = topBar;
      this.fadingList = fadingList;
      this.timer = timer;
      this.avatarImage = avatarImage;
      this.nameText = nameText;
      this.coverImage = coverImage;
      this.iconImageOne = iconImageOne;
      this.iconImageTwo = iconImageTwo;
      this.iconImageThree = iconImageThree;
      this.iconImageFour = iconImageFour;
      this.overlayFrame = overlayFrame;
      this.bottomBar = bottomBar;
      this.topPanel = topPanel;
      this.sidePanel = sidePanel;
      this.chatPanel = chatPanel;
      this.giftPanel = giftPanel;
      this.tagFlow = tagFlow;
      this.actionBar = actionBar;
      this.panelControls = panelControls;
      this.footerBar = footerBar;
      this.menuBar = menuBar;
      this.toolBar = toolBar;
      this.contentLayout = contentLayout;
      this.listView = listView;
      this.seekBar = seekBar;
      this.headingText = headingText;
      this.infoTextOne = infoTextOne;
      this.infoTextTwo = infoTextTwo;
      this.infoTextThree = infoTextThree;
      this.infoTextFour = infoTextFour;
      this.infoTextFive = infoTextFive;
      this.infoTextSix = infoTextSix;
      this.infoTextSeven = infoTextSeven;
      this.infoTextEight = infoTextEight;
      this.infoTextNine = infoTextNine;
      this.infoTextTen = infoTextTen;
      this.infoTextEleven = infoTextEleven;
      this.infoTextTwelve = infoTextTwelve;
      this.infoTextThirteen = infoTextThirteen;
      this.infoTextFourteen = infoTextFourteen;
      this.infoTextFifteen = infoTextFifteen;
      this.videoFrame = videoFrame;
      this.videoView = videoView;
      this.separatorView = separatorView;
      this.webView = webView;
   }

   /**
    * Returns rootLayout, typed as View.
    */
   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
