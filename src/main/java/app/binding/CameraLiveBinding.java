package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.streams.api.devices.APPCameraView;
import com.dalnetix.lily.live.ui.view.PausableChronometer;

/**
 * The views of the camera live screen (R.layout.activity_camera_live), under the names its callers read.
 */
public final class CameraLiveBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final APPCameraView cameraView;

    @NonNull
    public final AppCompatButton btnGoLive;

    @NonNull
    public final ProgressBar pbGoLive;

    @NonNull
    public final ProgressBar pbEndStream;

    @NonNull
    public final PausableChronometer chronometerTimer;

    @NonNull
    public final ImageView ivEndLive;

    /** The cover shown over the preview before the live starts (image and close button). */
    @NonNull
    public final Group groupCover;

    @NonNull
    public final EditText edtDescription;

    /** The live's title (the Kick screen's; hidden on the others, whose description box gives the title). */
    @NonNull
    public final EditText edtBroadcastName;

    /** The inputs shown before the live (the description box). */
    @NonNull
    public final Group groupOverlay;

    /** The Kick screen's category sheet, closed at first; its handle ([dividerTop]), title ([captionTwo]) and summary row ([titleText]). */
    @NonNull
    public final LinearLayout actionsBar;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final TextView captionTwo;

    @NonNull
    public final TextView titleText;

    /** The sheet's category and tags picker (R.layout.layout_camera_category_search). */
    @NonNull
    public final CategorySearchBinding twitchMeta;

    /** The picked category and tags, above the title box (R.layout.layout_camera_stream_summary; hidden until a picker binds it). */
    @NonNull
    public final SummaryBinding streamSummary;

    /** The YouTube screen's category and tags editor (services.YoutubeTagEditor; hidden until its summary's edit opens it). */
    @NonNull
    public final YtTagsEditorBinding youtubeMeta;

    /** The live stats beside the timer (R.layout.layout_live_stats): the viewer count the platform pollers show. */
    @NonNull
    public final LiveStats liveStats;

    public static final class LiveStats {
        @NonNull
        public final LinearLayout root;

        @NonNull
        public final AppCompatTextView tvViewerCount;

        /** The multistream's counts of its YouTube, Facebook and Twitch destinations (LiveStatusSuspendLambda's view-count step); hidden on the other screens. */
        @NonNull
        public final TextView countLabel;
        @NonNull
        public final TextView nameText;
        @NonNull
        public final TextView viewCountText;

        public LiveStats(@NonNull LinearLayout root, @NonNull AppCompatTextView tvViewerCount, @NonNull TextView countLabel,
                         @NonNull TextView nameText, @NonNull TextView viewCountText) {
            this.root = root;
            this.tvViewerCount = tvViewerCount;
            this.countLabel = countLabel;
            this.nameText = nameText;
            this.viewCountText = viewCountText;
        }

        /** The total of the multistream's counts (LiveStatusSuspendLambda's view-count step): the viewer count. */
        @NonNull
        public View getToolbar() {
            return tvViewerCount;
        }

        @NonNull
        public static LiveStats bind(@NonNull View root) {
            return new LiveStats((LinearLayout) root, require(root, R.id.tvViewerCount), require(root, R.id.tvViewerYouTube),
                    require(root, R.id.tvViewerFacebook), require(root, R.id.tvViewerTwitch));
        }
    }

    /** The live stats under the name the multistream's view-count step reads (LiveStatusSuspendLambda). */
    @NonNull
    public LiveStats getListView() {
        return liveStats;
    }

    /** The live chat (hidden until shown by the chat button): its message list [fadingList]; Restream's is the web chat. */
    @NonNull
    public final FrameLayout chatBox;

    @NonNull
    public final RecyclerView fadingList;

    @NonNull
    public final WebView webChatBox;

    /** The cover's picture and its close button (in [groupCover]). */
    @NonNull
    public final AppCompatImageView ivCover;

    @NonNull
    public final AppCompatImageView ivCloseCover;

    @NonNull
    public final ImageView ivSwitchCamera;

    /** The flash button (shown while the camera in use has a flash) and its panel with the flash switch. */
    @NonNull
    public final AppCompatImageView ivFlash;

    @NonNull
    public final LinearLayout llFlashPanel;

    @NonNull
    public final SwitchCompat swFlash;

    /** The hint that the created poll's results are behind the poll result button (shown for 2 s). */
    @NonNull
    public final TextView layoutPollResultGuide;

    /** The chat row (R.layout.layout_live_header): the chat button, the chat input and the poll buttons (create, results). */
    @NonNull
    public final HeaderView headerView;

    public static final class HeaderView {
        @NonNull
        public final LinearLayout root;

        @NonNull
        public final ImageView ivChat;

        @NonNull
        public final EditText edtChatInput;

        @NonNull
        public final TextView tvChatInput;

        @NonNull
        public final ImageView ivCreatePoll;

        @NonNull
        public final ImageView ivPollResult;

        /** The dot on the chat button while the hidden chat has messages not seen yet (the YouTube chat poll's). */
        @NonNull
        public final View viewChatUnreadDot;

        public HeaderView(@NonNull LinearLayout root, @NonNull ImageView ivChat, @NonNull EditText edtChatInput,
                          @NonNull TextView tvChatInput, @NonNull ImageView ivCreatePoll, @NonNull ImageView ivPollResult) {
            this.root = root;
            this.ivChat = ivChat;
            this.edtChatInput = edtChatInput;
            this.tvChatInput = tvChatInput;
            this.ivCreatePoll = ivCreatePoll;
            this.ivPollResult = ivPollResult;
            this.viewChatUnreadDot = require(root, R.id.viewChatUnreadDot);
        }

        // the fuller header's category and tag views (app.live.ui2.LiveViewSetProvider code 0)
        @NonNull public View getCategorySub() { return require(root, R.id.categorySub); }
        @NonNull public View getCategoryAction() { return require(root, R.id.categoryAction); }
        @NonNull public View getRecentCategoriesLayout() { return require(root, R.id.recentCategoriesLayout); }
        @NonNull public View getTagsScroll() { return require(root, R.id.tagsScroll); }
        @NonNull public View getCategorySearchLayout() { return require(root, R.id.categorySearchLayout); }
        @NonNull public View getTagChipsLayout() { return require(root, R.id.tagChipsLayout); }
        @NonNull public View getCategoryLabel() { return require(root, R.id.categoryLabel); }
        @NonNull public View getRecentScroll() { return require(root, R.id.recentScroll); }
        @NonNull public View getCategorySection() { return require(root, R.id.categorySection); }
        @NonNull public View getCategoryArt() { return require(root, R.id.categoryArt); }
        @NonNull public View getCategoryButton() { return require(root, R.id.categoryButton); }
        @NonNull public View getTagsIcon() { return require(root, R.id.tagsIcon); }
        // the fuller header's more menu (app.live.ui2.CameraControlClickListener kind 4 reads its visibility)
        @NonNull public View getLayoutMoreMenu() { return require(root, R.id.layoutMoreMenu); }

        @NonNull
        public static HeaderView bind(@NonNull View root) {
            return new HeaderView((LinearLayout) root, require(root, R.id.ivChat), require(root, R.id.edtChatInput),
                    require(root, R.id.tvChatInput), require(root, R.id.ivCreatePoll), require(root, R.id.ivPollResult));
        }
    }

    public CameraLiveBinding(@NonNull ConstraintLayout rootLayout, @NonNull APPCameraView cameraView,
                             @NonNull AppCompatButton btnGoLive, @NonNull ProgressBar pbGoLive,
                             @NonNull ProgressBar pbEndStream, @NonNull PausableChronometer chronometerTimer,
                             @NonNull ImageView ivEndLive, @NonNull Group groupCover, @NonNull EditText edtDescription,
                             @NonNull LiveStats liveStats, @NonNull HeaderView headerView, @NonNull EditText edtBroadcastName,
                             @NonNull Group groupOverlay, @NonNull LinearLayout actionsBar, @NonNull View dividerTop,
                             @NonNull TextView captionTwo, @NonNull TextView titleText,
                             @NonNull CategorySearchBinding twitchMeta, @NonNull SummaryBinding streamSummary,
                             @NonNull FrameLayout chatBox, @NonNull RecyclerView fadingList, @NonNull WebView webChatBox,
                             @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivCloseCover,
                             @NonNull ImageView ivSwitchCamera, @NonNull YtTagsEditorBinding youtubeMeta,
                             @NonNull AppCompatImageView ivFlash, @NonNull LinearLayout llFlashPanel, @NonNull SwitchCompat swFlash,
                             @NonNull TextView layoutPollResultGuide) {
        this.rootLayout = rootLayout;
        this.cameraView = cameraView;
        this.btnGoLive = btnGoLive;
        this.pbGoLive = pbGoLive;
        this.pbEndStream = pbEndStream;
        this.chronometerTimer = chronometerTimer;
        this.ivEndLive = ivEndLive;
        this.groupCover = groupCover;
        this.edtDescription = edtDescription;
        this.liveStats = liveStats;
        this.headerView = headerView;
        this.edtBroadcastName = edtBroadcastName;
        this.groupOverlay = groupOverlay;
        this.actionsBar = actionsBar;
        this.dividerTop = dividerTop;
        this.captionTwo = captionTwo;
        this.titleText = titleText;
        this.twitchMeta = twitchMeta;
        this.streamSummary = streamSummary;
        this.chatBox = chatBox;
        this.fadingList = fadingList;
        this.webChatBox = webChatBox;
        this.ivCover = ivCover;
        this.ivCloseCover = ivCloseCover;
        this.ivSwitchCamera = ivSwitchCamera;
        this.youtubeMeta = youtubeMeta;
        this.ivFlash = ivFlash;
        this.llFlashPanel = llFlashPanel;
        this.swFlash = swFlash;
        this.layoutPollResultGuide = layoutPollResultGuide;
    }

    @NonNull
    public static CameraLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_camera_live, null, false));
    }

    /** Every view is required; the first one missing throws, naming it. */
    @NonNull
    public static CameraLiveBinding bind(@NonNull View root) {
        return new CameraLiveBinding((ConstraintLayout) root,
                require(root, R.id.cameraView), require(root, R.id.btnGoLive), require(root, R.id.pbGoLive),
                require(root, R.id.pbEndStream), require(root, R.id.chronometerTimer), require(root, R.id.ivEndLive),
                require(root, R.id.groupCover), require(root, R.id.edtDescription), LiveStats.bind(require(root, R.id.liveStats)),
                HeaderView.bind(require(root, R.id.headerView)), require(root, R.id.edtBroadcastName),
                require(root, R.id.groupOverlay), require(root, R.id.actionsBar), require(root, R.id.dividerTop),
                require(root, R.id.captionTwo), require(root, R.id.titleText),
                CategorySearchBinding.bind(require(root, R.id.twitchMeta)), SummaryBinding.bind(require(root, R.id.streamSummary)),
                require(root, R.id.chatBox), require(root, R.id.fadingList), require(root, R.id.webChatBox),
                require(root, R.id.ivCover), require(root, R.id.ivCloseCover), require(root, R.id.ivSwitchCamera),
                YtTagsEditorBinding.bind(require(root, R.id.youtubeMeta)),
                require(root, R.id.ivFlash), require(root, R.id.llFlashPanel), require(root, R.id.swFlash),
                require(root, R.id.layoutPollResultGuide));
    }

    private static <T extends View> T require(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    /** The mic-busy label over the go-live button (ads.EventCollector kind 12). */
    @NonNull
    public TextView getTvMicBusy() {
        return require(rootLayout, R.id.tvMicBusy);
    }

    // the quality spinner before the live (its pick: app.live.ui2.CameraLiveUpdateLambda kind 0)
    @NonNull public com.skydoves.powerspinner.PowerSpinnerView getSpinnerRight() { return require(rootLayout, R.id.spinnerRight); }

    // the feature buttons' new and lock badges (app.live.ui2.ViewBadgeRunnable)
    @NonNull public View getTvVoiceNewBadge() { return require(rootLayout, R.id.tvVoiceNewBadge); }
    @NonNull public View getIvVoiceLockBadge() { return require(rootLayout, R.id.ivVoiceLockBadge); }
    @NonNull public View getTvEffectNewBadge() { return require(rootLayout, R.id.tvEffectNewBadge); }
    @NonNull public View getIvEffectLockBadge() { return require(rootLayout, R.id.ivEffectLockBadge); }
    @NonNull public View getTvMusicNewBadge() { return require(rootLayout, R.id.tvMusicNewBadge); }
    @NonNull public View getIvMusicLockBadge() { return require(rootLayout, R.id.ivMusicLockBadge); }

    // the views app.live.ui2.LiveViewSetProvider groups (the middle divider; the fuller layout's labels and icons)
    @NonNull public View getTvLblMarkLive() { return require(rootLayout, R.id.tvLblMarkLive); }
    @NonNull public View getTvLiveBadge() { return require(rootLayout, R.id.tvLiveBadge); }
    @NonNull public View getIvCloseSetup() { return require(rootLayout, R.id.ivCloseSetup); }
    @NonNull public View getDividerMiddle() { return require(rootLayout, R.id.dividerMiddle); }
    @NonNull public View getIconSend() { return require(rootLayout, R.id.iconSend); }
    @NonNull public View getIconCamera() { return require(rootLayout, R.id.iconCamera); }
    @NonNull public View getIconMic() { return require(rootLayout, R.id.iconMic); }
    @NonNull public View getIconStar() { return require(rootLayout, R.id.iconStar); }
    @NonNull public View getIconLock() { return require(rootLayout, R.id.iconLock); }
    @NonNull public View getIconSettings() { return require(rootLayout, R.id.iconSettings); }
    @NonNull public View getIconPause() { return require(rootLayout, R.id.iconPause); }
    @NonNull public View getIconUnlock() { return require(rootLayout, R.id.iconUnlock); }
    @NonNull public View getIconVolume() { return require(rootLayout, R.id.iconVolume); }
    @NonNull public View getIconBadge() { return require(rootLayout, R.id.iconBadge); }
    @NonNull public View getIconMore() { return require(rootLayout, R.id.iconMore); }
    @NonNull public View getIconMute() { return require(rootLayout, R.id.iconMute); }
    @NonNull public View getIconShield() { return require(rootLayout, R.id.iconShield); }
    @NonNull public View getIconHeart() { return require(rootLayout, R.id.iconHeart); }
    @NonNull public View getIconEmoji() { return require(rootLayout, R.id.iconEmoji); }
    @NonNull public View getValueFour() { return require(rootLayout, R.id.valueFour); }
    @NonNull public View getValueFive() { return require(rootLayout, R.id.valueFive); }
    @NonNull public View getValueSix() { return require(rootLayout, R.id.valueSix); }
    @NonNull public View getValueSeven() { return require(rootLayout, R.id.valueSeven); }
    @NonNull public View getValueEight() { return require(rootLayout, R.id.valueEight); }
    @NonNull public View getValueNine() { return require(rootLayout, R.id.valueNine); }
    @NonNull public View getValueTen() { return require(rootLayout, R.id.valueTen); }
    @NonNull public View getValueEleven() { return require(rootLayout, R.id.valueEleven); }
    @NonNull public View getValueTwelve() { return require(rootLayout, R.id.valueTwelve); }
    @NonNull public View getValueFourteen() { return require(rootLayout, R.id.valueFourteen); }
    @NonNull public View getValueFifteen() { return require(rootLayout, R.id.valueFifteen); }
    @NonNull public View getValueSixteen() { return require(rootLayout, R.id.valueSixteen); }
    @NonNull public View getValueSeventeen() { return require(rootLayout, R.id.valueSeventeen); }
    @NonNull public View getValueEighteen() { return require(rootLayout, R.id.valueEighteen); }

    // the fuller layout's play icon and avatar (app.live.ui2.CameraControlClickListener kinds 0 and 3 click them)
    @NonNull public View getIconPlay() { return require(rootLayout, R.id.iconPlay); }
    @NonNull public View getAvatarImage() { return require(rootLayout, R.id.avatarImage); }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
