/*
 * Holds a media card's views behind a FrameLayout root: an ad banner, images, text fields, a
 * scroll container, a Media3 player view, a web view and several frames and bars. The constructor
 * copies each of its nineteen arguments into the same-named final field, and getRoot returns the
 * stored root frame; nothing here inflates, finds or checks views.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.appodeal.ads.BannerView;

public final class MediaCardBinding implements ViewBinding {
    public final FrameLayout rootFrame;

    /**
     * The ad SDK's BannerView; loading or showing an ad is not done by this class.
     */
    public final BannerView bannerAd;

    public final ImageView thumbnailImage;

    public final TextView titleText;

    public final ImageView closeIcon;

    public final LinearLayout controlsBar;

    /**
     * A ScrollView takes at most one direct child, so whatever it scrolls sits inside a single
     * container within it.
     */
    public final ScrollView scrollContainer;

    /**
     * Media3 PlayerView only displays a player and its controls; it shows nothing until a Player
     * is set on it, which this binding does not do.
     */
    public final PlayerView playerView;

    public final FrameLayout playerFrame;

    public final LinearLayout footerBar;

    public final ImageView logoImage;

    public final ProgressBar loadingSpinner;

    public final FrameLayout overlayFrame;

    public final FrameLayout bottomFrame;

    public final TextView captionText;

    public final TextView subtitleText;

    public final TextView durationText;

    public final TextView countText;

    public final WebView webView;

    /**
     * Arguments are positional and several share a type (five TextViews, four FrameLayouts, three
     * ImageViews), so a swapped pair compiles silently and binds the wrong view.
     */
    public MediaCardBinding(FrameLayout rootFrame, BannerView bannerAd, ImageView thumbnailImage,
                            TextView titleText, ImageView closeIcon, LinearLayout controlsBar,
                            ScrollView scrollContainer, PlayerView playerView,
                            FrameLayout playerFrame, LinearLayout footerBar, ImageView logoImage,
                            ProgressBar loadingSpinner, FrameLayout overlayFrame,
                            FrameLayout bottomFrame, TextView captionText, TextView subtitleText,
                            TextView durationText, TextView countText, WebView webView) {
        this.rootFrame = rootFrame;
        this.bannerAd = bannerAd;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.closeIcon = closeIcon;
        this.controlsBar = controlsBar;
        this.scrollContainer = scrollContainer;
        this.playerView = playerView;
        this.playerFrame = playerFrame;
        this.footerBar = footerBar;
        this.logoImage = logoImage;
        this.loadingSpinner = loadingSpinner;
        this.overlayFrame = overlayFrame;
        this.bottomFrame = bottomFrame;
        this.captionText = captionText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.countText = countText;
        this.webView = webView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootFrame;
    }
}
