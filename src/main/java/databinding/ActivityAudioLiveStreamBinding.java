package databinding;

import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnetix.lily.live.ui.view.PausableChronometer;
import com.dalnetix.lily.live.ui.view.RecyclerViewFadingLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

import app.binding.ProfileHeaderBinding2;

/**
 * The audio live screen's views (built by app.live.audio.AudioLiveStreamBindingFactory, in its order); hostInfo is
 * the host header's binding (the included R.id.layoutHostInfo).
 */
public final class ActivityAudioLiveStreamBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView btnGoLive;
    @NonNull
    public final RecyclerViewFadingLayout chatBox;
    @NonNull
    public final PausableChronometer chronometerTimer;
    @NonNull
    public final AppCompatEditText edtBroadcastName;
    @NonNull
    public final AppCompatEditText edtDescription;
    @NonNull
    public final ImageView ivCameraPip;
    @NonNull
    public final AppCompatImageView ivChat;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final ImageView ivEndLive;
    @NonNull
    public final ImageView ivMic;
    @NonNull
    public final ImageView ivMusic;
    @NonNull
    public final ImageView ivTheme;
    @NonNull
    public final ImageView ivVoice;
    @NonNull
    public final LinearLayout layoutBottomPanel;
    @NonNull
    public final ProfileHeaderBinding2 hostInfo;
    @NonNull
    public final FrameLayout panelContainer;
    @NonNull
    public final ProgressBar pbEndStream;
    @NonNull
    public final ProgressBar pbGoLive;
    @NonNull
    public final SurfaceView previewSurface;
    @NonNull
    public final PowerSpinnerView spPrivacy;
    @NonNull
    public final AppCompatTextView tvChatInput;
    @NonNull
    public final View viewChatUnreadDot;
    @NonNull
    public final WebView webChatBox;

    public ActivityAudioLiveStreamBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGoLive, @NonNull RecyclerViewFadingLayout chatBox, @NonNull PausableChronometer chronometerTimer, @NonNull AppCompatEditText edtBroadcastName, @NonNull AppCompatEditText edtDescription, @NonNull ImageView ivCameraPip, @NonNull AppCompatImageView ivChat, @NonNull AppCompatImageView ivClose, @NonNull ImageView ivEndLive, @NonNull ImageView ivMic, @NonNull ImageView ivMusic, @NonNull ImageView ivTheme, @NonNull ImageView ivVoice, @NonNull LinearLayout layoutBottomPanel, @NonNull ProfileHeaderBinding2 hostInfo, @NonNull FrameLayout panelContainer, @NonNull ProgressBar pbEndStream, @NonNull ProgressBar pbGoLive, @NonNull SurfaceView previewSurface, @NonNull PowerSpinnerView spPrivacy, @NonNull AppCompatTextView tvChatInput, @NonNull View viewChatUnreadDot, @NonNull WebView webChatBox) {
        this.rootView = rootView;
        this.btnGoLive = btnGoLive;
        this.chatBox = chatBox;
        this.chronometerTimer = chronometerTimer;
        this.edtBroadcastName = edtBroadcastName;
        this.edtDescription = edtDescription;
        this.ivCameraPip = ivCameraPip;
        this.ivChat = ivChat;
        this.ivClose = ivClose;
        this.ivEndLive = ivEndLive;
        this.ivMic = ivMic;
        this.ivMusic = ivMusic;
        this.ivTheme = ivTheme;
        this.ivVoice = ivVoice;
        this.layoutBottomPanel = layoutBottomPanel;
        this.hostInfo = hostInfo;
        this.panelContainer = panelContainer;
        this.pbEndStream = pbEndStream;
        this.pbGoLive = pbGoLive;
        this.previewSurface = previewSurface;
        this.spPrivacy = spPrivacy;
        this.tvChatInput = tvChatInput;
        this.viewChatUnreadDot = viewChatUnreadDot;
        this.webChatBox = webChatBox;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
