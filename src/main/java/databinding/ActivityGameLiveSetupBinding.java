package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.binding.CameraOverlayBinding;
import app.binding.SummaryBinding;
import app.binding.ToggleRowBinding;

/**
 * View binding of activity_game_live_setup, the game live set-up screen; app.garvavex.GarvaVexSetupInflater
 * looks the views up and builds it.
 */
public final class ActivityGameLiveSetupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageButton back;
    @NonNull
    public final ToggleRowBinding cameraToggle;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final CameraOverlayBinding coverCard;
    @NonNull
    public final EditText descriptionInput;
    @NonNull
    public final TextView descriptionLabel;
    @NonNull
    public final TextView editLayout;
    @NonNull
    public final LinearLayout fillChips;
    @NonNull
    public final LinearLayout frameChips;
    @NonNull
    public final ToggleRowBinding gameAudioToggle;
    @NonNull
    public final TextView goFree;
    @NonNull
    public final LinearLayout goLive;
    @NonNull
    public final TextView goLiveSub;
    @NonNull
    public final TextView goLiveTitle;
    @NonNull
    public final LinearLayout kitChips;
    @NonNull
    public final TextView lookHint;
    @NonNull
    public final LinearLayout metaCard;
    @NonNull
    public final SummaryBinding metaSummary;
    @NonNull
    public final ToggleRowBinding micToggle;
    @NonNull
    public final LinearLayout moreBody;
    @NonNull
    public final LinearLayout moreCard;
    @NonNull
    public final ImageView moreChevron;
    @NonNull
    public final LinearLayout moreHeader;
    @NonNull
    public final TextView moreSummary;
    @NonNull
    public final LinearLayout orientationChips;
    @NonNull
    public final TextView platformAccount;
    @NonNull
    public final TextView platformChange;
    @NonNull
    public final ImageView platformIcon;
    @NonNull
    public final TextView platformName;
    @NonNull
    public final TextView prefilledBanner;
    @NonNull
    public final ImageView preview;
    @NonNull
    public final FrameLayout previewFrame;
    @NonNull
    public final TextView previewKit;
    @NonNull
    public final LinearLayout privacyChips;
    @NonNull
    public final TextView privacyLabel;
    @NonNull
    public final HorizontalScrollView privacyScroll;
    @NonNull
    public final TextView proRibbon;
    @NonNull
    public final LinearLayout proStrip;
    @NonNull
    public final TextView proStripTitle;
    @NonNull
    public final TextView proUnlock;
    @NonNull
    public final TextView qualityMode;
    @NonNull
    public final LinearLayout qualityPill;
    @NonNull
    public final TextView qualityValue;
    @NonNull
    public final LinearLayout restrictionBanner;
    @NonNull
    public final TextView restrictionFix;
    @NonNull
    public final LinearLayout titleCard;
    @NonNull
    public final EditText titleInput;
    @NonNull
    public final LinearLayout waitingCard;
    @NonNull
    public final LinearLayout waitingChips;
    @NonNull
    public final HorizontalScrollView waitingChipsScroll;
    @NonNull
    public final TextView waitingHint;
    @NonNull
    public final ToggleRowBinding waitingToggle;

    public ActivityGameLiveSetupBinding(
            @NonNull LinearLayout root,
            @NonNull ImageButton back,
            @NonNull ToggleRowBinding cameraToggle,
            @NonNull LinearLayout content,
            @NonNull CameraOverlayBinding coverCard,
            @NonNull EditText descriptionInput,
            @NonNull TextView descriptionLabel,
            @NonNull TextView editLayout,
            @NonNull LinearLayout fillChips,
            @NonNull LinearLayout frameChips,
            @NonNull ToggleRowBinding gameAudioToggle,
            @NonNull TextView goFree,
            @NonNull LinearLayout goLive,
            @NonNull TextView goLiveSub,
            @NonNull TextView goLiveTitle,
            @NonNull LinearLayout kitChips,
            @NonNull TextView lookHint,
            @NonNull LinearLayout metaCard,
            @NonNull SummaryBinding metaSummary,
            @NonNull ToggleRowBinding micToggle,
            @NonNull LinearLayout moreBody,
            @NonNull LinearLayout moreCard,
            @NonNull ImageView moreChevron,
            @NonNull LinearLayout moreHeader,
            @NonNull TextView moreSummary,
            @NonNull LinearLayout orientationChips,
            @NonNull TextView platformAccount,
            @NonNull TextView platformChange,
            @NonNull ImageView platformIcon,
            @NonNull TextView platformName,
            @NonNull TextView prefilledBanner,
            @NonNull ImageView preview,
            @NonNull FrameLayout previewFrame,
            @NonNull TextView previewKit,
            @NonNull LinearLayout privacyChips,
            @NonNull TextView privacyLabel,
            @NonNull HorizontalScrollView privacyScroll,
            @NonNull TextView proRibbon,
            @NonNull LinearLayout proStrip,
            @NonNull TextView proStripTitle,
            @NonNull TextView proUnlock,
            @NonNull TextView qualityMode,
            @NonNull LinearLayout qualityPill,
            @NonNull TextView qualityValue,
            @NonNull LinearLayout restrictionBanner,
            @NonNull TextView restrictionFix,
            @NonNull LinearLayout titleCard,
            @NonNull EditText titleInput,
            @NonNull LinearLayout waitingCard,
            @NonNull LinearLayout waitingChips,
            @NonNull HorizontalScrollView waitingChipsScroll,
            @NonNull TextView waitingHint,
            @NonNull ToggleRowBinding waitingToggle) {
        this.root = root;
        this.back = back;
        this.cameraToggle = cameraToggle;
        this.content = content;
        this.coverCard = coverCard;
        this.descriptionInput = descriptionInput;
        this.descriptionLabel = descriptionLabel;
        this.editLayout = editLayout;
        this.fillChips = fillChips;
        this.frameChips = frameChips;
        this.gameAudioToggle = gameAudioToggle;
        this.goFree = goFree;
        this.goLive = goLive;
        this.goLiveSub = goLiveSub;
        this.goLiveTitle = goLiveTitle;
        this.kitChips = kitChips;
        this.lookHint = lookHint;
        this.metaCard = metaCard;
        this.metaSummary = metaSummary;
        this.micToggle = micToggle;
        this.moreBody = moreBody;
        this.moreCard = moreCard;
        this.moreChevron = moreChevron;
        this.moreHeader = moreHeader;
        this.moreSummary = moreSummary;
        this.orientationChips = orientationChips;
        this.platformAccount = platformAccount;
        this.platformChange = platformChange;
        this.platformIcon = platformIcon;
        this.platformName = platformName;
        this.prefilledBanner = prefilledBanner;
        this.preview = preview;
        this.previewFrame = previewFrame;
        this.previewKit = previewKit;
        this.privacyChips = privacyChips;
        this.privacyLabel = privacyLabel;
        this.privacyScroll = privacyScroll;
        this.proRibbon = proRibbon;
        this.proStrip = proStrip;
        this.proStripTitle = proStripTitle;
        this.proUnlock = proUnlock;
        this.qualityMode = qualityMode;
        this.qualityPill = qualityPill;
        this.qualityValue = qualityValue;
        this.restrictionBanner = restrictionBanner;
        this.restrictionFix = restrictionFix;
        this.titleCard = titleCard;
        this.titleInput = titleInput;
        this.waitingCard = waitingCard;
        this.waitingChips = waitingChips;
        this.waitingChipsScroll = waitingChipsScroll;
        this.waitingHint = waitingHint;
        this.waitingToggle = waitingToggle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
