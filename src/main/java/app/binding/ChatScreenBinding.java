/*
 * Gathers every view of one large screen into a single immutable holder: a constraint-layout root
 * plus buttons, text fields, image icons, constraint helpers, spinners, a camera view, a web view
 * and several nested binding objects. The only way to fill it is the positional constructor, which
 * copies each argument into the field of the same name; nothing here inflates, looks up or checks
 * views. Both accessors return the root, so generic ViewBinding users and code needing
 * ConstraintLayout methods reach the same object. Adding or removing a view means editing the
 * field, the parameter and the assignment together.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dalnetix.lily.live.streams.api.devices.APPCameraView;
import com.dalnetix.lily.live.ui.view.AudioLevelMeter;
import com.dalnetix.lily.live.ui.view.PausableChronometer;
import com.dalnetix.lily.live.ui.view.RecyclerViewFadingLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class ChatScreenBinding implements ViewBinding {
    /**
     * Returned unchanged by both getRoot and getRootLayout, so whatever the constructor received
     * here is what ViewBinding users get as the screen's root.
     */
    public final ConstraintLayout rootLayout;
    /**
     * Custom AudioLevelMeter reference; this class neither feeds nor reads it, it only keeps the
     * reference.
     */
    public final AudioLevelMeter audioLevelMeter;
    /**
     * Barriers are ConstraintLayout helpers that sit at the outermost edge of the views they
     * reference and draw nothing; keeping them lets code change their referenced ids or direction
     * at runtime.
     */
    public final Barrier barrierTop;
    public final Barrier barrierBottom;
    /**
     * Like every field here these are final, so the reference cannot be swapped after
     * construction, though the button itself stays mutable.
     */
    public final AppCompatButton buttonPrimary;
    public final AppCompatButton buttonSecondary;
    public final TextView titleText;
    /**
     * Camera view of the app's APPCameraView type; this binding neither starts nor stops it and
     * only keeps the reference.
     */
    public final APPCameraView cameraView;
    public final RecyclerViewFadingLayout fadingList;
    /**
     * PausableChronometer reference; no timing state lives in this binding.
     */
    public final PausableChronometer chronometer;
    public final FrameLayout frameTop;
    public final FrameLayout frameBottom;
    /**
     * Editable text field; the binding caches none of its text, so reads go through the view
     * itself.
     */
    public final AppCompatEditText inputEdit;
    public final AppCompatTextView hintText;
    /**
     * A ConstraintLayout Group applies its visibility and elevation to every view it references,
     * so toggling one of these five groups shows or hides a whole set of views at once without
     * touching each view.
     */
    public final Group groupControls;
    public final Group groupPreview;
    public final Group groupOverlay;
    public final Group groupStatus;
    public final Group groupFooter;
    /**
     * Image icons run from here to iconSettings; each is an AppCompatImageView except avatarImage
     * and thumbnailImage, which are ShapeableImageView so they can be clipped to a shape.
     */
    public final AppCompatImageView iconMute;
    public final AppCompatImageView iconCamera;
    public final AppCompatImageView iconFlash;
    public final AppCompatImageView iconSwitch;
    public final AppCompatImageView iconShare;
    public final AppCompatImageView iconRecord;
    public final ShapeableImageView avatarImage;
    public final AppCompatImageView iconBadge;
    public final AppCompatImageView iconStar;
    public final AppCompatImageView iconHeart;
    public final AppCompatImageView iconGift;
    public final AppCompatImageView iconShield;
    public final AppCompatImageView iconClose;
    public final AppCompatImageView iconMore;
    public final AppCompatImageView iconSend;
    public final AppCompatImageView iconEmoji;
    public final AppCompatImageView iconPin;
    public final AppCompatImageView iconLock;
    public final AppCompatImageView iconUnlock;
    public final AppCompatImageView iconMic;
    public final AppCompatImageView iconVolume;
    public final ShapeableImageView thumbnailImage;
    public final AppCompatImageView iconPlay;
    public final AppCompatImageView iconPause;
    public final AppCompatImageView iconStop;
    public final AppCompatImageView iconSettings;
    /**
     * Held as a nested binding object rather than flattened into fields here, so the views inside
     * it are reached through this reference; contentViewTwo further down is a second, separate
     * instance of the same type.
     */
    public final YtTagsEditorBinding contentView;
    /**
     * Two more nested binding objects, each of its own type and each passed in by the constructor
     * like any view.
     */
    public final SummaryBinding indicatorView;
    public final EndStreamBinding footerView;
    /**
     * Linear containers; holding them lets code change visibility or add children for a whole bar
     * at once.
     */
    public final LinearLayout topBar;
    public final LinearLayout bottomBar;
    public final ConstraintLayout overlayLayout;
    public final ProgressBar loadingBar;
    /**
     * Two spinners from the PowerSpinner library; nothing here sets their items, selection or
     * listeners.
     */
    public final PowerSpinnerView spinnerLeft;
    public final PowerSpinnerView spinnerRight;
    /**
     * Space is an invisible view that takes up room in the layout without drawing anything.
     */
    public final Space spacer;
    public final AppCompatTextView labelTop;
    public final AppCompatTextView labelBottom;
    /**
     * Nineteen TextViews in a row, valueOne to valueNineteen; the constructor takes them in
     * exactly this order, and because all share one type, two swapped arguments compile without
     * any error.
     */
    public final TextView valueOne;
    public final TextView valueTwo;
    public final TextView valueThree;
    public final TextView valueFour;
    public final TextView valueFive;
    public final TextView valueSix;
    public final TextView valueSeven;
    public final TextView valueEight;
    public final TextView valueNine;
    public final TextView valueTen;
    public final TextView valueEleven;
    public final TextView valueTwelve;
    public final TextView valueThirteen;
    public final TextView valueFourteen;
    public final TextView valueFifteen;
    public final TextView valueSixteen;
    public final TextView valueSeventeen;
    public final TextView valueEighteen;
    public final TextView valueNineteen;
    /**
     * Captions mix AppCompatTextView and TextView; the declared type decides which argument type
     * the constructor accepts, though an AppCompatTextView is itself a TextView.
     */
    public final AppCompatTextView captionOne;
    public final TextView captionTop;
    public final AppCompatTextView captionMiddle;
    public final TextView captionTwo;
    public final TextView captionThree;
    public final TextView captionFour;
    public final TextView captionFive;
    public final AppCompatTextView captionSix;
    public final TextView captionSeven;
    public final AppCompatTextView captionEight;
    public final TextView captionNine;
    /**
     * Second YtTagsEditorBinding, distinct from contentView; the constructor takes the two as
     * separate arguments, so they can be different objects.
     */
    public final YtTagsEditorBinding contentViewTwo;
    public final LinearLayout actionsBar;
    /**
     * Typed as the base View, so any kind of view can be passed in for these dividers.
     */
    public final View dividerTop;
    /**
     * Shares its type with detailView, the same way contentView and contentViewTwo share theirs.
     */
    public final CategorySearchBinding headerView;
    public final View dividerMiddle;
    public final View dividerBottom;
    /**
     * WebView reference; no settings, client or content are applied here.
     */
    public final WebView webView;
    /**
     * The field named listView holds a ProfileHeaderBinding2 nested binding, not a list widget.
     */
    public final ProfileHeaderBinding2 listView;
    public final CategorySearchBinding detailView;

    /**
     * Takes all 96 views positionally and stores each in its same-named field; no argument is
     * checked, so a null passed in stays null and fails only where that field is later
     * dereferenced.
     */
    public ChatScreenBinding(ConstraintLayout rootLayout, AudioLevelMeter audioLevelMeter,
                             Barrier barrierTop, Barrier barrierBottom, AppCompatButton buttonPrimary,
                             AppCompatButton buttonSecondary, TextView titleText,
                             APPCameraView cameraView, RecyclerViewFadingLayout fadingList,
                             PausableChronometer chronometer, FrameLayout frameTop,
                             FrameLayout frameBottom, AppCompatEditText inputEdit,
                             AppCompatTextView hintText, Group groupControls, Group groupPreview,
                             Group groupOverlay, Group groupStatus, Group groupFooter,
                             AppCompatImageView iconMute, AppCompatImageView iconCamera,
                             AppCompatImageView iconFlash, AppCompatImageView iconSwitch,
                             AppCompatImageView iconShare, AppCompatImageView iconRecord,
                             ShapeableImageView avatarImage, AppCompatImageView iconBadge,
                             AppCompatImageView iconStar, AppCompatImageView iconHeart,
                             AppCompatImageView iconGift, AppCompatImageView iconShield,
                             AppCompatImageView iconClose, AppCompatImageView iconMore,
                             AppCompatImageView iconSend, AppCompatImageView iconEmoji,
                             AppCompatImageView iconPin, AppCompatImageView iconLock,
                             AppCompatImageView iconUnlock, AppCompatImageView iconMic,
                             AppCompatImageView iconVolume, ShapeableImageView thumbnailImage,
                             AppCompatImageView iconPlay, AppCompatImageView iconPause,
                             AppCompatImageView iconStop, AppCompatImageView iconSettings,
                             YtTagsEditorBinding contentView, SummaryBinding indicatorView,
                             EndStreamBinding footerView, LinearLayout topBar, LinearLayout bottomBar,
                             ConstraintLayout overlayLayout, ProgressBar loadingBar,
                             PowerSpinnerView spinnerLeft, PowerSpinnerView spinnerRight, Space spacer,
                             AppCompatTextView labelTop, AppCompatTextView labelBottom,
                             TextView valueOne, TextView valueTwo, TextView valueThree,
                             TextView valueFour, TextView valueFive, TextView valueSix,
                             TextView valueSeven, TextView valueEight, TextView valueNine,
                             TextView valueTen, TextView valueEleven, TextView valueTwelve,
                             TextView valueThirteen, TextView valueFourteen, TextView valueFifteen,
                             TextView valueSixteen, TextView valueSeventeen, TextView valueEighteen,
                             TextView valueNineteen, AppCompatTextView captionOne, TextView captionTop,
                             AppCompatTextView captionMiddle, TextView captionTwo,
                             TextView captionThree, TextView captionFour, TextView captionFive,
                             AppCompatTextView captionSix, TextView captionSeven,
                             AppCompatTextView captionEight, TextView captionNine,
                             YtTagsEditorBinding contentViewTwo, LinearLayout actionsBar,
                             View dividerTop, CategorySearchBinding headerView, View dividerMiddle,
                             View dividerBottom, WebView webView, ProfileHeaderBinding2 listView,
                             CategorySearchBinding detailView) {
        // Assignments follow the field declaration order, which keeps each field lined up with its
        // parameter and assignment when one is added.
        this.rootLayout = rootLayout;
        this.audioLevelMeter = audioLevelMeter;
        this.barrierTop = barrierTop;
        this.barrierBottom = barrierBottom;
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.titleText = titleText;
        this.cameraView = cameraView;
        this.fadingList = fadingList;
        this.chronometer = chronometer;
        this.frameTop = frameTop;
        this.frameBottom = frameBottom;
        this.inputEdit = inputEdit;
        this.hintText = hintText;
        this.groupControls = groupControls;
        this.groupPreview = groupPreview;
        this.groupOverlay = groupOverlay;
        this.groupStatus = groupStatus;
        this.groupFooter = groupFooter;
        this.iconMute = iconMute;
        this.iconCamera = iconCamera;
        this.iconFlash = iconFlash;
        this.iconSwitch = iconSwitch;
        this.iconShare = iconShare;
        this.iconRecord = iconRecord;
        this.avatarImage = avatarImage;
        this.iconBadge = iconBadge;
        this.iconStar = iconStar;
        this.iconHeart = iconHeart;
        this.iconGift = iconGift;
        this.iconShield = iconShield;
        this.iconClose = iconClose;
        this.iconMore = iconMore;
        this.iconSend = iconSend;
        this.iconEmoji = iconEmoji;
        this.iconPin = iconPin;
        this.iconLock = iconLock;
        this.iconUnlock = iconUnlock;
        this.iconMic = iconMic;
        this.iconVolume = iconVolume;
        this.thumbnailImage = thumbnailImage;
        this.iconPlay = iconPlay;
        this.iconPause = iconPause;
        this.iconStop = iconStop;
        this.iconSettings = iconSettings;
        this.contentView = contentView;
        this.indicatorView = indicatorView;
        this.footerView = footerView;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.overlayLayout = overlayLayout;
        this.loadingBar = loadingBar;
        this.spinnerLeft = spinnerLeft;
        this.spinnerRight = spinnerRight;
        this.spacer = spacer;
        this.labelTop = labelTop;
        this.labelBottom = labelBottom;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.valueEight = valueEight;
        this.valueNine = valueNine;
        this.valueTen = valueTen;
        this.valueEleven = valueEleven;
        this.valueTwelve = valueTwelve;
        this.valueThirteen = valueThirteen;
        this.valueFourteen = valueFourteen;
        this.valueFifteen = valueFifteen;
        this.valueSixteen = valueSixteen;
        this.valueSeventeen = valueSeventeen;
        this.valueEighteen = valueEighteen;
        this.valueNineteen = valueNineteen;
        this.captionOne = captionOne;
        this.captionTop = captionTop;
        this.captionMiddle = captionMiddle;
        this.captionTwo = captionTwo;
        this.captionThree = captionThree;
        this.captionFour = captionFour;
        this.captionFive = captionFive;
        this.captionSix = captionSix;
        this.captionSeven = captionSeven;
        this.captionEight = captionEight;
        this.captionNine = captionNine;
        this.contentViewTwo = contentViewTwo;
        this.actionsBar = actionsBar;
        this.dividerTop = dividerTop;
        this.headerView = headerView;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.webView = webView;
        this.listView = listView;
        this.detailView = detailView;
    }

    /**
     * Returns the root typed as ConstraintLayout, so callers can use ConstraintLayout methods
     * without the cast that getRoot's View return type would need.
     */
    public final ConstraintLayout getRootLayout() { return rootLayout; }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
