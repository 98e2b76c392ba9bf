/*
 * Binds a list of YouTube LiveBroadcast objects to item_video rows in a RecyclerView.
 * onCreateViewHolder looks up each row's views once and stores them in a BroadcastViewHolder.
 * onBindViewHolder then fills the text, toggles controls by lifecycle status, loads a thumbnail
 * with Picasso, starts a TickTockView countdown for a ready broadcast whose scheduled start is
 * still ahead, and attaches click listeners. Those listeners reach the ManageYouTubeVideo screen
 * through manageActivity, so broadcasts and manageActivity must both be assigned before the list
 * is shown.
 */
package app.accounts.ui;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.countdown.TickTockTimer;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.ManageYouTubeVideo;
import com.dalnetix.lily.live.services.ClickActionListener;
import com.dalnetix.lily.live.widgets.TickTockView;
import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import dates.DateParser;

public final class BroadcastListAdapter extends RecyclerView.Adapter {
    /**
     * A raw list read by position; each element is cast to LiveBroadcast on bind, and getItemCount
     * needs the list to be non-null.
     */
    public ArrayList broadcasts;
    /**
     * When null, the avatar view gets no Picasso load.
     */
    public Uri avatarUri;
    public ManageYouTubeVideo manageActivity;
    public ManageYouTubeVideo activity;
    public SharedPreferences preferences;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.broadcasts.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever an item above it is inserted or
        // removed.
        return position;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Uri uri = this.avatarUri;
        // Any other holder type is left untouched.
        if (viewHolder instanceof BroadcastViewHolder) {
            BroadcastViewHolder broadcastViewHolder = (BroadcastViewHolder) viewHolder;
            TickTockView tickTockView = broadcastViewHolder.tickTockView;
            View countdownLayout = broadcastViewHolder.countdownLayout;
            ImageView avatar = broadcastViewHolder.avatar;
            View buttonLayout = broadcastViewHolder.buttonLayout;
            View liveLabel = broadcastViewHolder.liveLabel;
            View endButton = broadcastViewHolder.endButton;
            ImageView playIcon = broadcastViewHolder.playIcon;
            ImageView thumbnail = broadcastViewHolder.thumbnail;
            Button button = broadcastViewHolder.continueButton;
            LiveBroadcast liveBroadcast = (LiveBroadcast) this.broadcasts.get(position);
            broadcastViewHolder.title.setText(liveBroadcast.getSnippet().getTitle());
            // The publication time is shown in the DateTime's own string form.
            broadcastViewHolder.publishedDate.setText(liveBroadcast.getSnippet().getPublishedAt().toString());
            broadcastViewHolder.statusText.setText(liveBroadcast.getStatus().getLifeCycleStatus());
            // The status decides the controls. Live shows the live label, the end button and a
            // CONTINUE button. Ready shows a GO LIVE button without the end button or live label.
            // Complete and every other status hide all buttons and show the play icon.
            if (liveBroadcast.getStatus().getLifeCycleStatus().equals("live")) {
                liveLabel.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
                endButton.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                button.setText("CONTINUE");
            } else if (liveBroadcast.getStatus().getLifeCycleStatus().equals("complete")) {
                liveLabel.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                endButton.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
            } else if (liveBroadcast.getStatus().getLifeCycleStatus().equals("ready")) {
                liveLabel.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
                endButton.setVisibility(View.GONE);
                button.setText("GO LIVE");
                button.setVisibility(View.VISIBLE);
            } else {
                liveLabel.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                endButton.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
            }
            // Thumbnail sizes are tried in the order high, standard, default, maxres, medium, and
            // the first with a non-null URL is loaded. If none has one, the image view is not
            // touched and keeps whatever it showed before.
            try {
                if (liveBroadcast.getSnippet().getThumbnails().getHigh() != null && liveBroadcast.getSnippet().getThumbnails().getHigh().getUrl() != null) {
                    Picasso.get().load(liveBroadcast.getSnippet().getThumbnails().getHigh().getUrl()).into(thumbnail);
                } else if (liveBroadcast.getSnippet().getThumbnails().getStandard() != null && liveBroadcast.getSnippet().getThumbnails().getStandard().getUrl() != null) {
                    Picasso.get().load(liveBroadcast.getSnippet().getThumbnails().getStandard().getUrl()).into(thumbnail);
                } else if (liveBroadcast.getSnippet().getThumbnails().getDefault() != null && liveBroadcast.getSnippet().getThumbnails().getDefault().getUrl() != null) {
                    Picasso.get().load(liveBroadcast.getSnippet().getThumbnails().getDefault().getUrl()).into(thumbnail);
                } else if (liveBroadcast.getSnippet().getThumbnails().getMaxres() != null && liveBroadcast.getSnippet().getThumbnails().getMaxres().getUrl() != null) {
                    Picasso.get().load(liveBroadcast.getSnippet().getThumbnails().getMaxres().getUrl()).into(thumbnail);
                } else if (liveBroadcast.getSnippet().getThumbnails().getMedium() != null && liveBroadcast.getSnippet().getThumbnails().getMedium().getUrl() != null) {
                    Picasso.get().load(liveBroadcast.getSnippet().getThumbnails().getMedium().getUrl()).into(thumbnail);
                }
            } catch (Exception e) {
                // Any failure here, such as a missing thumbnails object, is reported to
                // Crashlytics, and binding goes on with the countdown and listeners.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // A countdown needs a scheduled start; without one, the avatar shows instead.
            DateTime scheduledStart = liveBroadcast.getSnippet().getScheduledStartTime();
            String scheduledStartTime = scheduledStart == null ? null : scheduledStart.toString();
            if (scheduledStartTime == null) {
                avatar.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
            } else if (!liveBroadcast.getStatus().getLifeCycleStatus().equals("ready") || System.currentTimeMillis() >= DateParser.parse(scheduledStartTime).getTime()) {
                avatar.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
            } else {
                // The avatar is made INVISIBLE rather than GONE, so it keeps its space in the row.
                countdownLayout.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.INVISIBLE);
                tickTockView.setOnTickListener(new BroadcastTickListener(broadcastViewHolder));
                // Both times are cut to whole seconds; a parse that yields epoch 0 disables the
                // countdown below.
                long publishedSeconds = DateParser.parse(liveBroadcast.getSnippet().getPublishedAt().toString()).getTime() / 1000L;
                long scheduledSeconds = DateParser.parse(scheduledStartTime).getTime() / 1000L;
                // The timer starts only when both times are non-zero and publication is not after
                // the scheduled start; otherwise the countdown layout shows with no new timer set.
                if (!(publishedSeconds == 0 || scheduledSeconds == 0 || publishedSeconds > scheduledSeconds)) {
                    tickTockView.startTime = publishedSeconds;
                    Rect rect = tickTockView.textBounds;
                    if (scheduledSeconds == 0) {
                        throw new IllegalArgumentException("endTime cannot be null and must be in the future");
                    } else if (!TextUtils.isEmpty(tickTockView.text) && (rect.width() == 0 || rect.height() == 0) && tickTockView.textSize > 0.0f) {
                        tickTockView.measureText(tickTockView.text);
                    }
                    tickTockView.endTime = scheduledSeconds;
                    CountDownTimer countDownTimer = tickTockView.countDownTimer;
                    // Rows are recycled, so a timer left from an earlier bind is cancelled before
                    // a new one replaces it; otherwise two timers would drive the same view.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // The duration is the scheduled time in milliseconds minus now. For example, a
                    // start scheduled at 5000 s with the clock at 4,940,000 ms gives 60,000 ms,
                    // one minute.
                    tickTockView.countDownTimer = new TickTockTimer(tickTockView, (scheduledSeconds * 1000) - System.currentTimeMillis()).start();
                }
            }
            // The avatar is loaded even when it is invisible behind the countdown.
            if (uri != null) {
                Picasso.get().load(uri).into(avatar);
            }
            // Codes match BroadcastActionListener: thumbnail and play icon both play, share is 2,
            // end is 3, and delete uses code 4, which falls to that class's default branch.
            thumbnail.setOnClickListener(new BroadcastActionListener(this, liveBroadcast, 0));
            playIcon.setOnClickListener(new BroadcastActionListener(this, liveBroadcast, 1));
            broadcastViewHolder.shareButton.setOnClickListener(new BroadcastActionListener(this, liveBroadcast, 2));
            // The main button goes to ClickActionListener kind 2 instead, carrying this adapter
            // and the broadcast.
            button.setOnClickListener(new ClickActionListener(2, this, liveBroadcast));
            endButton.setOnClickListener(new BroadcastActionListener(this, liveBroadcast, 3));
            broadcastViewHolder.deleteButton.setOnClickListener(new BroadcastActionListener(this, liveBroadcast, 4));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated against the parent so it gets layout params, but it is not attached,
        // because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
        BroadcastViewHolder broadcastViewHolder = new BroadcastViewHolder(inflate);
        // Each view is found once here and reused on every bind; the casts must match the widget
        // types in item_video, or creation fails with ClassCastException.
        broadcastViewHolder.thumbnail = (ImageView) inflate.findViewById(R.id.img_video_thumbnail);
        broadcastViewHolder.title = (TextView) inflate.findViewById(R.id.txt_video);
        broadcastViewHolder.publishedDate = (TextView) inflate.findViewById(R.id.txt_description);
        broadcastViewHolder.statusText = (TextView) inflate.findViewById(R.id.txt_description_2);
        broadcastViewHolder.avatar = (ImageView) inflate.findViewById(R.id.img_avatar);
        broadcastViewHolder.liveLabel = (TextView) inflate.findViewById(R.id.txt_live);
        broadcastViewHolder.buttonLayout = (LinearLayout) inflate.findViewById(R.id.layout_btn_live);
        broadcastViewHolder.shareButton = (ImageView) inflate.findViewById(R.id.share_broadcast);
        broadcastViewHolder.continueButton = (Button) inflate.findViewById(R.id.btn_continue_bc);
        broadcastViewHolder.endButton = (Button) inflate.findViewById(R.id.btn_end_bc);
        broadcastViewHolder.deleteButton = (ImageView) inflate.findViewById(R.id.delete_broadcast);
        broadcastViewHolder.playIcon = (ImageView) inflate.findViewById(R.id.ivPlay);
        broadcastViewHolder.countdownLayout = (RelativeLayout) inflate.findViewById(R.id.layoutCountdown);
        broadcastViewHolder.tickTockView = (TickTockView) inflate.findViewById(R.id.timerCountdown);
        broadcastViewHolder.countdownText = (TextView) inflate.findViewById(R.id.tvCountDown);
        return broadcastViewHolder;
    }
}
