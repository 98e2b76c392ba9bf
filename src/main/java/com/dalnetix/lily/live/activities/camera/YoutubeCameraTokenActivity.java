/*
 * Runs a live camera broadcast to a YouTube account, using an OAuth access token that arrives as
 * an intent extra. onCreate builds the YouTube client from that token and wires the chat list and
 * spinners. The Create button (or a consent result) sends the form to streamController; the
 * outcome returns through onBroadcastLoaded/onBroadcastUpdated or the error callbacks. Start feeds
 * the broadcast's ingestion address into startBroadcast, and stream state changes then query video
 * or channel data and start chat and poll threads. cancelPendingStream tears those down and asks
 * for the video status. streamController.broadcastJson is shared state: onStop and onStreamError
 * write it, and Create checks it to choose between a new event and continuing the saved one.
 */
package com.dalnetix.lily.live.activities.camera;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.live.callbacks.ChatScrollObserver;

import app.ads.tasks.DialogDismissListener;

import app.accounts.ui.ChatActionCallback;
import app.accounts.ui.SpinnerAdapter;
import app.callbacks2.ActionDispatcher;
import app.live.callbacks.YoutubeUserInfoCallback;
import bitrate.BandwidthSensor;
import bitrate.BitrateController;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import app.live.callbacks.BitrateListener;
import app.live.callbacks.DismissClickListener;
import app.live.callbacks.LiveChatThread;
import app.live.callbacks.YoutubeCameraTask;
import app.live.callbacks.YoutubeTokenCallback;
import app.live.callbacks.YoutubeTokenClickListener;
import app.ui.adapters.ChatAdapter;
import app.connection.PollThread;
import app.live.dialog2.MultiCallback;
import app.dispatch5.TaggedDispatcher;
import app.livestream.callbacks.MultiTypeCallback;
import app.ui6.StringHelpers;
import app.network2.HttpClient2;
import app.network2.HttpRequestBuilder;
import lifecycle.ActivityListener;
import media.sample.CountdownTimer;
import media.sample.TextScanner;
import app.graphics.blend.ToastHelper;
import polling.PollTask;
import app.media.mp4.RecordingFile;
import runnables.RunnableTask;
import session.StreamSession;
import live.setup.ScopeErrors;
import stream.StreamStatus;
import app.streaming.AccountManager2;
import app.streaming.VideoListCallback;
import app.di.YouTubeBroadcastInfo;
import app.di.YoutubeApi;
import app.di.YoutubeUtils;

import com.dalnetix.lily.live.Givens;
import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.ConfigActivity;
import com.dalnetix.lily.live.activities.ImageActivity;
import com.dalnetix.lily.live.model.WrapContentLinearLayoutManager;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastContentDetails;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.util.TextUtils;
import org.json.JSONObject;

public class YoutubeCameraTokenActivity extends CameraActivity implements VideoListCallback, ActivityListener, ChatActionCallback {

	/**
	 * Tag for every Log.d call in this class; its value is YoutubeStreamActivity's class name, not
	 * this class's.
	 */
	public static final String logTag = YoutubeStreamActivity.class
			.getName();

	/**
	 * Built once in the constructor and handed to YouTube.Builder in onCreate together with
	 * jsonFactory.
	 */
	public final NetHttpTransport httpTransport;
	public final GsonFactory jsonFactory;
	/**
	 * Created in onCreate and passed as the first argument to each streamController request.
	 */
	public YouTube youTubeService;
	/**
	 * Created in onCreate only when an access token is present; onCreate then sets that token on
	 * it.
	 */
	public GoogleCredential credential;
	/**
	 * Read from the ACCESS_TOKEN intent extra; it authorises both the userinfo request and the
	 * YouTube client.
	 */
	public String accessToken;
	public String refreshToken;
	/**
	 * Created in onListEmpty only for public or unlisted streams; cancelPendingStream and
	 * onDestroy remove its pending task and quit it.
	 */
	public PollThread timerThread;
	/**
	 * Gets a BitrateListener in onResume, which onPause clears.
	 */
	public BandwidthSensor cameraListener;
	/**
	 * Process-wide sampler instance; startBroadcast starts it and cancelPendingStream stops it.
	 */
	public DeviceBandwidthSampler streamCounter;
	/**
	 * Chat list adapter, with this activity as its listener for ban and delete actions.
	 */
	public ChatAdapter tokenAdapter;
	/**
	 * Same lifecycle as timerThread; its pending pollTask is removed before the thread is quit.
	 */
	public LiveChatThread streamThread;
	public RelativeLayout inputBar;
	public TextView progressText;
	/**
	 * Forwarded to ImageActivity when it is non-null.
	 */
	public String pictureUrl;
	/**
	 * Icon ids, index 0 for public and 1 for private; setupRecording and the privacy
	 * SpinnerAdapter both use them.
	 */
	public final List effectImageIds;
	/**
	 * Null until an event is created, loaded or restored in onCreate; its title holds the
	 * ingestion address that startBroadcast parses, not a display title.
	 */
	public YouTubeBroadcastInfo broadcast;
	public final String nativeKey1;
	public final String nativeKey2;
	public BigInteger numericId;
	/**
	 * Variant 8 of YoutubeCameraTask, posted once with delayMillis in onCreate and removed in
	 * onDestroy.
	 */
	public final YoutubeCameraTask delayedTask;
	/**
	 * 1,800,000 ms, which is 30 minutes.
	 */
	public final int delayMillis;
	public int retryCount;
	/**
	 * Created in onCreate, so it posts to the looper of the thread that runs onCreate.
	 */
	public Handler handler;
	public final BitrateListener statusListener;

	/**
	 * Only fields that need no Context are set here; views, spinners and the YouTube client are
	 * wired in onCreate. Fails with the checked exceptions if the trusted HTTP transport cannot be
	 * built.
	 */
	public YoutubeCameraTokenActivity() throws GeneralSecurityException, IOException {
		this.httpTransport = GoogleNetHttpTransport.newTrustedTransport();
		this.jsonFactory = GsonFactory.getDefaultInstance();
		this.effectImageIds = Arrays.asList(R.drawable.ico_eye_open, R.drawable.ico_eye_off);
		this.broadcast = null;
		this.nativeKey1 = Givens.googleServerClientId;
		this.nativeKey2 = Givens.clientSecret;
		this.numericId = null;
		this.delayedTask = new YoutubeCameraTask(this, 8);
		this.delayMillis = 1800000;
		this.retryCount = 0;
		this.statusListener = new BitrateListener(this);
	}

	/**
	 * Builds a dark, cancelable confirm dialog. The negative button is added only when cancelText
	 * is non-null, while the positive button is always present.
	 */
	public static void showConfirmDialog(YoutubeCameraTokenActivity youtubeCameraTokenActivity, String title, String message, String okText, String cancelText, DialogInterface.OnClickListener okClick, DialogInterface.OnClickListener cancelClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(youtubeCameraTokenActivity, AlertDialog.THEME_DEVICE_DEFAULT_DARK).setTitle(title).setMessage(message).setCancelable(true).setPositiveButton(okText, okClick);
		if (cancelText != null) {
			builder.setNegativeButton(cancelText, cancelClick);
		}
		AlertDialog dialog = builder.create();
		dialog.show();
		// The buttons are looked up only after show(), because the dialog's views exist only from
		// then; -2 is BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE.
		dialog.getButton(-2).setTextColor(Color.parseColor("#FF6600"));
		dialog.getButton(-1).setTextColor(Color.parseColor("#FF6600"));
	}

	@Override
	public final void onListError(Throwable throwable) {
		FirebaseCrashlytics.getInstance().recordException(throwable);
		this.progressBar.setVisibility(View.INVISIBLE);
		if (throwable instanceof UserRecoverableAuthIOException) {
			startActivityForResult(((UserRecoverableAuthIOException) throwable).getIntent(), 3);
			return;
		}
		if (throwable instanceof GoogleJsonResponseException) {
			String reason = null;
			// Read in its own try so that a missing details or error list leaves reason null
			// instead of skipping the whole branch.
			try {
				reason = ((GoogleJsonResponseException) throwable).getDetails().getErrors().get(0).getReason();
			} catch (Exception ignored) {
			}
			try {
				// Checked before the scope test here; it resets the form and offers to open the
				// account settings through listener variant 1.
				if (reason != null && reason.contains("liveStreamingNotEnabled")) {
					refreshUi();
					YoutubeTokenClickListener clickRequest = new YoutubeTokenClickListener(this, 1);
					DismissClickListener dismissClickListener = new DismissClickListener(0);
					showConfirmDialog(this,
							getString(R.string.enable_live_streaming_title),
							getString(R.string.enable_live_streaming),
							getString(R.string.open_account),
							getString(R.string.cancel), clickRequest, dismissClickListener);
					return;
				}
				// If the error list is absent, this throws and the catch below shows the exception
				// text instead.
				String message = ((GoogleJsonResponseException) throwable).getDetails().getErrors().get(0).getMessage();
				if (ScopeErrors.INSTANCE.isScopeError(reason, message)) {
					showDialog(getString(R.string.yt_scope_missing_title), getString(R.string.yt_scope_missing_msg));
					return;
				}
				showDialog(getResources().getString(R.string.create_live_event_failed_title), message);
				return;
			} catch (Exception ex) {
				showDialog(getResources().getString(R.string.create_live_event_failed_title), ex.toString());
				return;
			}
		}
		// A message containing "Exceeded" gets the maintenance text, a null message falls back to
		// toString(), and any other message is shown as-is.
		if (throwable instanceof Exception) {
			if (throwable.getMessage() != null) {
				if (throwable.getMessage().contains("Exceeded")) {
					showDialog("", "The server is under maintenance .Please try again a few hours later");
					return;
				}
				showDialog(getResources().getString(R.string.create_live_event_failed_title), throwable.getMessage());
				return;
			}
			showDialog(getResources().getString(R.string.create_live_event_failed_title), throwable.toString());
		}
	}

	@Override
	public final void onListEmpty() {
		this.mediaHelper.start(this.streamConfig.durationSeconds * 1000);
		this.transCircleButton.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.INVISIBLE);
		this.stopButton.setVisibility(View.VISIBLE);
		this.indicatorLayout.setVisibility(View.VISIBLE);
		this.timerChronometer.setBase(SystemClock.elapsedRealtime());
		this.timerChronometer.start();
		// Chat and viewer polling exist only for public or unlisted; public is matched by
		// containment and unlisted by equality. A private stream creates neither thread.
		if (StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "public")
				|| StringHelpers.spinnerSelectedEquals(this.statusSpinner, this.statusSpinner.getItems(), "unlisted")) {
			// The chat button appears right away only when the toolbar toggle's rotation is
			// exactly 180.
			if (this.toolBarToggle.getRotation() == 180.0f) {
				this.chatButtonLayout.setVisibility(View.VISIBLE);
			}
			this.viewerLayout.setVisibility(View.VISIBLE);
			this.streamThread = new LiveChatThread(this);
			this.timerThread = new PollThread(this);
		}
	}

	@Override
	public final void onProgress(long n) {
		CountdownTimer timer = this.mediaHelper;
		if (timer != null) {
			timer.setProgress(n);
		}
	}

	@Override
	public final void cancelPendingStream() {
		super.cancelPendingStream();
		this.hideAds();
		// Sampling stops only when the last active stream ends. This mirrors the startSampling in
		// startBroadcast.
		this.streamCounter.stopSampling();
		this.streamSession.stop();

		LiveChatThread streamThread = this.streamThread;
		if (streamThread != null) {
			// Pending polls are removed before quitSafely so no queued poll runs after shutdown
			// starts; the field is nulled so onDestroy skips it.
			streamThread.handler.removeCallbacks(streamThread.pollTask);
			this.streamThread.quitSafely();
			this.streamThread = null;
			// Resetting the unread count here means a later stream starts its chat badge from
			// zero.
			this.chatUnreadCount = 0;
		}
		PollThread pollThread = this.timerThread;
		if (pollThread != null) {
			pollThread.handler.removeCallbacks((PollTask) pollThread.task);
			this.timerThread.quitSafely();
			this.timerThread = null;
		}
		this.transCircleButton.setVisibility(View.GONE);
		this.progressBar.setVisibility(View.VISIBLE);
		this.stopButton.setVisibility(View.GONE);
		this.timerChronometer.stop();
		AccountManager2 streamController = this.streamController;
		YouTube owner = this.youTubeService;
		String id = this.broadcast.broadcast.getId();
		streamController.pollVideoStatus(owner, id, this);
	}

	/**
	 * All four platform switches below return false for this activity.
	 */
	@Override
	public final Boolean isCustomRtmpEnabled() {
		return false;
	}

	@Override
	public final Boolean isFacebookEnabled() {
		return false;
	}

	@Override
	public final Boolean isTwitchEnabled() {
		return false;
	}

	@Override
	public final Boolean isYoutubeEnabled() {
		return false;
	}

	@Override
	public final void refreshUi() {
		// Landscape is the only case in which the ad container is re-shown.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.adsContainerCamera.setVisibility(View.VISIBLE);
		}
		// Clears the chat row views only; the adapter's data is not touched here.
		this.chatRecycler.removeAllViewsInLayout();
		this.chatLayout.setVisibility(View.GONE);
		this.transCircleButton.setVisibility(View.VISIBLE);
		this.indicatorLayout.setVisibility(View.GONE);
		this.videoInfoLayout.setVisibility(View.GONE);
		this.infoLayout.setVisibility(View.VISIBLE);
		this.stopButton.setVisibility(View.GONE);
		this.createButton.setVisibility(View.VISIBLE);
		this.resolutionLayout.setVisibility(View.VISIBLE);
		this.rotationLayout.setVisibility(View.VISIBLE);
		this.messageCountText.setVisibility(View.GONE);
		this.effectiveLayout.setVisibility(View.VISIBLE);
		this.rotationLayout.setVisibility(View.VISIBLE);
		this.audioControlLayout.setVisibility(View.VISIBLE);
		this.flashControlLayout.setVisibility(View.VISIBLE);
		this.switchCameraLayout.setVisibility(View.VISIBLE);
		this.chatButtonLayout.setVisibility(View.GONE);
		this.settingLayout.setVisibility(View.VISIBLE);
		this.viewerCountText.setText("0");
		this.messageCountText.setText("");
		this.viewerLayout.setVisibility(View.GONE);
		this.progressBar.setVisibility(View.GONE);
		this.progressText.setText("0%");
		this.topNavigationBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onBanUser(String string, String string2) {
		YouTubeBroadcastInfo broadcast = this.broadcast;
		if (broadcast != null && broadcast.channelId != null) {
			this.effectHelper.banUser(broadcast.channelId, string, new YoutubeTokenCallback(this, 0), new YoutubeTokenCallback(this, 1));
		}
	}

	@Override
	public final void setupRecording() {
		super.setupRecording();
		String string = this.preferences.getString("YOUTUBE_TYPE", "");

		switch (string) {
			case "Event": {
				this.youtubeModeImage.setImageResource(R.drawable.ic_people_white_24dp);
				this.youtubeModeSpinner.setSelectedIndex(1);
				break;
			}
			case "Stream Now": {
				this.youtubeModeImage.setImageResource(R.drawable.ic_person_white_24dp);
				this.youtubeModeSpinner.setSelectedIndex(0);
				break;
			}
			default: {
				this.youtubeModeImage.setImageResource(R.drawable.ic_person_white_24dp);
				this.youtubeModeSpinner.setSelectedIndex(0);
				break;
			}
		}
		string = this.preferences.getString("YOUTUBE_PRIVACY", "");
		switch (string) {
			case "private": {
				this.privacyStatusImage.setImageResource((Integer) this.effectImageIds.get(1));
				this.statusSpinner.setSelectedIndex(1);
				break;
			}
			case "public": {
				this.privacyStatusImage.setImageResource((Integer) this.effectImageIds.get(0));
				this.statusSpinner.setSelectedIndex(0);
				break;
			}
			// The default sitting before "unlisted" does not matter: a string switch jumps
			// straight to the matching case, and each case ends with break.
			default: {
				this.privacyStatusImage.setImageResource((Integer) this.effectImageIds.get(0));
				this.statusSpinner.setSelectedIndex(0);
				break;
			}
			case "unlisted": {
				this.privacyStatusImage.setImageResource(R.drawable.ico_pirate_white);
				this.statusSpinner.setSelectedIndex(2);
				break;
			}
		}
	}

	public final void startBroadcast(String string) {
		String string2 = "start Broadcast rtmp :" + string;
		Log.d(logTag, string2);
		String[] splitPath = string.split("/");
		// A new session is made on each start, and applyResolution runs before the config is
		// filled in.
		this.streamSession = new StreamSession(this);
		this.applyResolution();
		this.streamConfig.setHost(splitPath[2]);
		this.streamConfig.port = 443;
		this.streamConfig.setStreamKey(splitPath[4]);
		this.streamConfig.setAppName(splitPath[3]);
		this.streamConfig.cameraSource = this.cameraView;
		this.streamConfig.audioSource = this.audioController;
		// A local copy is written only when a recorder exists; the file goes under storagePath as
		// Youtube_ plus the current time in yyyy-MM-dd-HHmmss plus .mp4.
		RecordingFile recorderMp4 = this.recorder;
		if (recorderMp4 != null) {
			String string3 = this.storagePath + "/Youtube_" + StringHelpers.formatNow(new SimpleDateFormat("yyyy-MM-dd-HHmmss")) + ".mp4";
			recorderMp4.filePath = string3;
			this.streamConfig.setRecorder(this.recorder);
			this.streamConfig.setRecordingOutput(this.recorder);
		}
		this.streamConfig.streamEnabled = true;
		// The shared sampler counts started streams, which cancelPendingStream stops. Only the first
		// stream begins sampling. Start and cancel must stay paired, or sampling never ends.
		this.streamCounter.startSampling();
		this.streamSession.start(this.streamConfig, this);
		// Both branches hide Start and show the progress bar; only a new Event-mode broadcast with
		// no saved JSON also shows the percentage text, which onBroadcastUpdated hides again.
		if (StringHelpers.spinnerSelectionContains(this.youtubeModeSpinner, this.youtubeModeSpinner.getItems(), "Event")
				&& this.streamController.broadcastJson == null) {
			this.transCircleButton.setVisibility(View.GONE);
			this.progressBar.setVisibility(View.VISIBLE);
			this.startButton.setVisibility(View.GONE);
			this.progressText.setVisibility(View.VISIBLE);
		} else {
			this.transCircleButton.setVisibility(View.GONE);
			this.progressBar.setVisibility(View.VISIBLE);
			this.startButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onPageLoaded(int n) {
		if (n > 2) {
			CountdownTimer timer = this.mediaHelper;
			if (timer != null) {
				// With more than two pages the value is divided by n, scaled by 1000 like the other
				// starts. For example, 10 * 1000 / 4 = 2500, and n = 2 or fewer leaves it unchanged.
				timer.start(this.streamConfig.durationSeconds * 1000 / n);
			}
		}
	}

	@Override
	public final void onStreamStatus(StreamStatus streamStatus) {
		super.onStreamStatus(streamStatus);
		switch (streamStatus.getState()) {
			case 3: {
				Log.d(logTag, "Streaming is running");
				new Thread(new YoutubeCameraTask(this, 0)).start();
				// A new Event broadcast with a bound stream id queries the channel list by that
				// stream id. Otherwise, with a bound id, the video list is queried instead;
				// without one, only UI tasks are posted, plus one more for public or unlisted.
				if (StringHelpers.spinnerSelectionContains(this.youtubeModeSpinner, this.youtubeModeSpinner.getItems(), "Event")
						&& this.streamController.broadcastJson == null) {
					if (this.broadcast.broadcast.getContentDetails() != null && this.broadcast.broadcast.getContentDetails().getBoundStreamId() != null) {
						new Handler(Looper.getMainLooper()).post(new YoutubeCameraTask(this, 1));
						AccountManager2 streamController = this.streamController;
						YouTube owner = this.youTubeService;
						String id = this.broadcast.broadcast.getContentDetails().getBoundStreamId();
						YouTubeBroadcastInfo broadcast = this.broadcast;
						broadcast.broadcast.getId();
						streamController.queryChannelList(owner, id, this);
					} else {
						new Handler(Looper.getMainLooper()).post(new YoutubeCameraTask(this, 2));
						if (StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "public")
								|| StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "unlisted")) {
							new Handler(Looper.getMainLooper()).post(new YoutubeCameraTask(this, 3));
						}
					}
				} else if (this.broadcast.broadcast.getContentDetails() != null && this.broadcast.broadcast.getContentDetails().getBoundStreamId() != null) {
					new Handler(Looper.getMainLooper()).post(new YoutubeCameraTask(this, 4));
					AccountManager2 streamController = this.streamController;
					YouTube owner2 = this.youTubeService;
					String id2 = this.broadcast.broadcast.getContentDetails().getBoundStreamId();
					streamController.queryVideoList(owner2, id2, this);
				} else {
					new Handler(Looper.getMainLooper()).post(new YoutubeCameraTask(this, 5));
					if (StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "public")
							|| StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "unlisted")) {
						new Handler(Looper.getMainLooper()).post(new YoutubeCameraTask(this, 6));
					}
				}

				// A fresh countdown is made on each running state and started at half the
				// duration: durationSeconds 10 gives 10 * 1000 / 2 = 5000.
				this.mediaHelper = new CountdownTimer(new MultiTypeCallback(this, 23));
				this.mediaHelper.start(this.streamConfig.durationSeconds * 1000 / 2);
				break;
			}
			case 2: {
				Log.d(logTag, "Streaming ready");
				break;
			}
			case 1: {
				Log.d(logTag, "Streaming is starting");
				break;
			}
			case 0: {
				Log.d(logTag, "Streaming stopped");
				new Handler(Looper.getMainLooper()).post(new YoutubeCameraTask(this, 7));
				break;
			}
			case 4: {
				Log.d(logTag, "Streaming is stopping");
				break;
			}
		}
	}

	@Override
	public final void onDeleteMessage(String string) {
		this.effectHelper.deleteMessage(string, new ActionDispatcher(15, this, string), new YoutubeTokenCallback(this, 2));
	}

	@Override
	public final void onIdle() {
	}

	@Override
	public final void onVideosLoaded(VideoListResponse videoListResponse) {
		this.isStreaming = false;
		this.streamController.broadcastJson = null;
		this.progressBar.setVisibility(View.INVISIBLE);
		this.indicatorLayout.setVisibility(View.GONE);
		if (!StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "unlisted")) {
			this.videoInfoLayout.setVisibility(View.VISIBLE);
			this.topNavigationBar.setVisibility(View.GONE);
			try {
				Display display = getWindowManager().getDefaultDisplay();
				Point point = new Point();
				display.getSize(point);
				// Thumbnail size example: a 1080x1920 portrait screen gives 540x480, and a
				// 1920x1080 landscape one gives 960x540.
				int n = point.x;
				int n2 = point.y;
				this.videoTitleText.setText(videoListResponse.getItems().get(0).getSnippet().getTitle());
				// The thumbnail takes half the screen height in landscape and
				// a quarter in portrait, always at half the width.
				if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					Picasso.get().load(Uri.parse(videoListResponse.getItems().get(0).getSnippet().getThumbnails().getMedium().getUrl())).resize(n / 2, n2 / 2).centerCrop().into(this.thumbnailImage);
				} else {
					Picasso.get().load(Uri.parse(videoListResponse.getItems().get(0).getSnippet().getThumbnails().getMedium().getUrl())).resize(n / 2, n2 / 4).centerCrop().into(this.thumbnailImage);
				}
				this.findViewById(R.id.txt_take_video).setVisibility(View.VISIBLE);
				// Likes go to statusText (txtLike) and views to extraText (txtViewed), both
				// formatted by YoutubeApi.formatCount.
				this.statusText.setText(YoutubeApi.formatCount(videoListResponse.getItems().get(0).getStatistics().getLikeCount().longValue()));
				this.extraText.setText(YoutubeApi.formatCount(videoListResponse.getItems().get(0).getStatistics().getViewCount().longValue()));
			} catch (Exception ex) {
				ex.toString();
				FirebaseCrashlytics.getInstance().recordException(ex);
			}
		} else {
			if (new Random().nextInt() % 5 != 0) {
				SystemClock.elapsedRealtime();
				this.timerChronometer.getBase();
			}

			this.refreshUi();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case 3: {
				if (resultCode == -1) {
					this.progressBar.setVisibility(View.VISIBLE);
					this.settingLayout.setVisibility(View.GONE);
					String eventName = this.nameInput.getText().toString();
					String description = this.descriptionInput.getText().toString();
					String privacyStatus = StringHelpers.getSpinnerSelectedText(this.statusSpinner, this.statusSpinner.getItems());
					this.qualitySpinner.getItems().get(this.qualitySpinner.getSelectedIndex()).toString();
					// Latency falls back to "low" when no preference is stored.
					String latencyPreference = this.preferences.getString("YOUTUBE_LATENCY", "low");
					if (this.coverFile != null) {
						// Thumbnails larger than 2 MB are scaled down first
						if (this.coverFile.length() > 2097152L) {
							// If scaling throws, scaledBitmap stays null and coverFile is cleared,
							// so the request still goes out, only without a thumbnail.
							File scaledBitmap = null;
							try {
								TextScanner scanner = new TextScanner(this);
								scanner.position = 1280;
								scanner.limit = 720;
								scaledBitmap = scanner.saveBitmap(this.coverFile);
							} catch (Exception e) {
								ToastHelper.showToast(this, "Thumbnail error");
								this.coverFile = null;
							}
							AccountManager2 streamController = this.streamController;
							YouTube ownerHandle = this.youTubeService;
							streamController.updateAndCacheVideo(ownerHandle, eventName, description, privacyStatus, latencyPreference, this, scaledBitmap);
						} else {
							AccountManager2 streamController = this.streamController;
							YouTube ownerHandle = this.youTubeService;
							streamController.updateAndCacheVideo(ownerHandle, eventName, description, privacyStatus, latencyPreference, this, this.coverFile);
						}
					} else {
						AccountManager2 streamController = this.streamController;
						YouTube ownerHandle = this.youTubeService;
						streamController.updateAndCacheVideo(ownerHandle, eventName, description, privacyStatus, latencyPreference, this, null);
					}
					break;
				}
				this.infoLayout.setVisibility(View.VISIBLE);
				this.createButton.setVisibility(View.VISIBLE);
				this.transCircleButton.setVisibility(View.VISIBLE);
				this.progressBar.setVisibility(View.GONE);
				break;
			}
		}
	}


	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btnCreate: {
				// Every Create path requires a network connection; without one the click does
				// nothing.
				if (ToastHelper.isNetworkAvailable(this)) {

					// With no saved broadcast JSON, a non-empty title is required before the form
					// is hidden and sent. With saved JSON, the user chooses to continue (listener
					// variant 2) or end (variant 3) the earlier event.
					if (this.streamController.broadcastJson == null) {
						if (TextUtils.isEmpty(this.nameInput.getText())) {
							showDialog("", getString(R.string.please_input_title));
						} else {
							String title = this.nameInput.getText().toString();
							String description = this.descriptionInput.getText().toString();
							this.infoLayout.setVisibility(View.INVISIBLE);
							this.createButton.setVisibility(View.GONE);
							this.transCircleButton.setVisibility(View.GONE);
							this.progressBar.setVisibility(View.VISIBLE);
							String selectedText = StringHelpers.getSpinnerSelectedText(this.statusSpinner, this.statusSpinner.getItems());
							this.qualitySpinner.getItems().get(this.qualitySpinner.getSelectedIndex()).toString();
							String string = this.preferences.getString("YOUTUBE_LATENCY", "low");
							if (this.coverFile != null) {
								// Same 2097152-byte limit and fallback as in onActivityResult.
								if (this.coverFile.length() > 2097152L) {
									File scaledBitmap = null;
									try {
										TextScanner scanner = new TextScanner(this);
										scanner.position = 1280;
										scanner.limit = 720;
										scaledBitmap = scanner.saveBitmap(this.coverFile);
									} catch (Exception e3) {
										ToastHelper.showToast(this, "Thumbnail error");
										this.coverFile = null;
									}
									AccountManager2 streamController = this.streamController;
									YouTube ownerHandle = this.youTubeService;
									streamController.updateAndCacheVideo(ownerHandle, title, description, selectedText, string, this, scaledBitmap);
								} else {
									AccountManager2 streamController = this.streamController;
									YouTube ownerHandle = this.youTubeService;
									streamController.updateAndCacheVideo(ownerHandle, title, description, selectedText, string, this, this.coverFile);
								}
							} else {
								AccountManager2 streamController = this.streamController;
								YouTube owner = this.youTubeService;
								streamController.updateAndCacheVideo(owner, title, description, selectedText, string, this, null);
							}
						}
					} else {
						new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage(this.getResources().getString(R.string.continue_live_event_messsage)).setCancelable(true).setNegativeButton(this.getResources().getString(R.string.end_live_event_button), new YoutubeTokenClickListener(this, 3)).setPositiveButton(this.getResources().getString(R.string.continue_live_event_button), new YoutubeTokenClickListener(this, 2)).show();
					}
				}
				break;
			}
			case R.id.btnDone: {
				if (new Random().nextInt() % 5 != 0) {
					SystemClock.elapsedRealtime();
					this.timerChronometer.getBase();
				}
				// Done returns to the setup screen through refreshUi.
				this.refreshUi();
				break;
			}
			// Shares the broadcast's watch URL as plain text through a chooser; broadcast must
			// already be set.
			case R.id.btnShareLive:
			case R.id.layoutShareVideo:
			case R.id.txtShareLive: {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.SEND");
					intent.putExtra("android.intent.extra.TEXT", broadcast.getWatchUrl());
					intent.setType("text/plain");
					startActivity(Intent.createChooser(intent, "Send To"));
				} catch (ActivityNotFoundException ex) {
					FirebaseCrashlytics.getInstance().recordException(ex);
				}
				break;
			}
			case R.id.btnStart: {
				if (ToastHelper.isNetworkAvailable(this)) {
					this.shareLayout.setVisibility(View.GONE);
					// broadcast.title carries the ingestion address that startBroadcast splits
					// into host, app name and key.
					this.startBroadcast(this.broadcast.title);
				}
				break;
			}
			case R.id.imgSetting:
			case R.id.layoutSetting: {
				Intent intent2 = new Intent(this, ConfigActivity.class);
				intent2.putExtra("SERVER", "YOUTUBE_SERVER");

				startActivity(intent2);
				break;
			}
			case R.id.img_show_tool_bar: {
				// The chat button is shown only when the audio controls are visible, a stream is
				// live (Stop visible) and privacy is public or unlisted; it is hidden whenever the
				// audio controls are not visible.
				if (this.audioControlLayout.getVisibility() == View.VISIBLE) {
					if (this.stopButton.getVisibility() == View.VISIBLE &&
							(StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "public") ||
									StringHelpers.spinnerSelectionContains(this.statusSpinner, this.statusSpinner.getItems(), "unlisted"))
					) {
						this.chatButtonLayout.setVisibility(View.VISIBLE);
					}
				} else {
					this.chatButtonLayout.setVisibility(View.GONE);
				}
				break;
			}
			case R.id.layoutOpenVideo: {
				// The app-scheme intent is tried first; if no app handles it, the web watch page
				// opens instead.
				Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + this.broadcast.broadcast.getId()));
				Intent intent4 = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + this.broadcast.broadcast.getId()));
				try {
					this.startActivity(intent3);
				} catch (ActivityNotFoundException ex) {
					this.startActivity(intent4);
				}
				break;
			}
			// Opens ImageActivity and finishes this one. The broadcast JSON goes along only while
			// Start is visible, meaning an event exists but has not started; onCreate reads that
			// extra back later.
			case R.id.layout_effect_image: {
				Intent intent4 = new Intent(this, ImageActivity.class);
				intent4.putExtra("SERVER", "YOUTUBE_SERVER");
				intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (this.broadcast != null && this.startButton.getVisibility() == View.VISIBLE) {
					intent4.putExtra("KEY_YOUTUBE_DATA", new Gson().toJson(this.broadcast));
				}
				if (this.pictureUrl != null) {
					intent4.putExtra("KEY_YOUTUBE_PICTURE_URL", this.pictureUrl);
				}
				startActivity(intent4);
				finish();
				break;
			}
			case R.id.send_button: {
				// The input is cleared at once, and the text is sent on a new thread through
				// RunnableTask variant 26.
				String text = this.messageInput.getText().toString();
				this.messageInput.setText("");
				(new Thread(new RunnableTask(26, this, text))).start();
				break;
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getIntent().getStringExtra("ACCESS_TOKEN") != null) {
			this.accessToken = this.getIntent().getStringExtra("ACCESS_TOKEN");
		}
		if (this.getIntent().getStringExtra("REFRESH_TOKEN") != null) {
			this.refreshToken = this.getIntent().getStringExtra("REFRESH_TOKEN");
		}
		if (this.accessToken != null) {
			HttpRequestBuilder builder = new HttpRequestBuilder(app.live.stream.GoogleEndpoints.signIn("https://www.googleapis.com/oauth2/v1/userinfo"));
			builder.addQuery("access_token", accessToken);
			builder.addQuery("grant_type", "http://oauth.net/grant_type/device/1.0");
			// The userinfo request is queued and answers asynchronously to
			// YoutubeUserInfoCallback; the rest of onCreate does not wait for it.
			new HttpClient2(builder).enqueue(new YoutubeUserInfoCallback(this));
			this.credential = new GoogleCredential();
		}
		this.youtubeTypeLayout.setVisibility(View.GONE);
		this.coverLayout.setVisibility(View.VISIBLE);

		this.extraText = (TextView) this.findViewById(R.id.txtViewed);
		this.statusText = (TextView) this.findViewById(R.id.txtLike);
		this.dislikeText = (TextView) this.findViewById(R.id.txtDislike);
		this.inputBar = (RelativeLayout) this.findViewById(R.id.input_bar);
		this.progressText = (TextView) this.findViewById(R.id.txtProgressStartEvent);
		this.youtubeModeSpinner.setItems(new String[]{"Stream Now", "Event"});
		// Privacy items come from privacy_status_array and are paired with effectImageIds for
		// their icons.
		SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, Arrays.asList(this.getResources().getStringArray(R.array.privacy_status_array)), this.effectImageIds);
		this.statusSpinner.setAdapter(spinnerAdapter);
		this.statusSpinner.setOnItemSelectedListener(new TaggedDispatcher(this, 22));
		this.youtubeModeSpinner.setOnItemSelectedListener(new MultiCallback(this, 20));

		this.tokenAdapter = new ChatAdapter("YOUTUBE_SERVER_TOKEN");
		this.tokenAdapter.listener = this;
		this.tokenAdapter.registerAdapterDataObserver(new ChatScrollObserver(this, 8));
		this.chatRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
		this.chatRecycler.setAdapter(this.tokenAdapter);
		this.chatLayout.setVisibility(View.GONE);
		// This needs the ACCESS_TOKEN extra, because the credential is created only in the branch
		// above.
		this.credential.setAccessToken(this.accessToken);
		this.youTubeService = new YouTube.Builder(this.httpTransport, this.jsonFactory, this.credential).setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).setApplicationName("StreamApplication").build();
		this.cameraListener = BitrateController.sensor;
		this.streamCounter = DeviceBandwidthSampler.getInstance();
		this.handler = new Handler();
		// delayedTask runs once, 30 minutes after onCreate, unless onDestroy removes it first.
		this.handler.postDelayed(this.delayedTask, this.delayMillis);
		if (!YoutubeUtils.isFacebookInstalled(this)) {
			this.preferences.getBoolean("ADS_KEY", false);
		}
		// A restore happens only when both KEY_IMAGE_OVERLAY_TYPE and KEY_YOUTUBE_DATA are
		// present.
		if (this.getIntent().getStringExtra("KEY_IMAGE_OVERLAY_TYPE") != null) {
			String string = this.getIntent().getStringExtra("KEY_YOUTUBE_DATA");
			if (string != null) {
				try {
					// Restores the broadcast saved as JSON before the image screen was opened
					JSONObject eventDetail = new JSONObject(string);
					String titleStr = eventDetail.getString("mIngestionAddress");
					JSONObject eventObject = new JSONObject(eventDetail.getString("mEvent"));
					String eventId = eventObject.getString("id");
					String boundStreamId = eventObject.getJSONObject("contentDetails").getString("boundStreamId");
					String liveChatId = eventDetail.getString("mLiveChatId");
					// Only the fields later code reads are rebuilt: the event id, the bound stream
					// id, the live chat id as channelId and the ingestion address as title. The
					// screen then jumps straight to the Start state; malformed JSON is recorded
					// and leaves the form.
					this.broadcast = new YouTubeBroadcastInfo();
					this.broadcast.broadcast = new LiveBroadcast().setId(eventId);
					this.broadcast.channelId = liveChatId;
					this.broadcast.broadcast.setContentDetails(new LiveBroadcastContentDetails());
					this.broadcast.broadcast.getContentDetails().setBoundStreamId(boundStreamId);
					this.broadcast.title = titleStr;
					this.createButton.setVisibility(View.GONE);
					this.infoLayout.setVisibility(View.GONE);
					this.startButton.setVisibility(View.VISIBLE);
				} catch (Exception ex) {
					FirebaseCrashlytics.getInstance().recordException(ex);
				}
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		try {
			if (this.handler != null) {
				this.handler.removeCallbacks(this.delayedTask);
			}
			if (this.streamThread != null && this.streamThread.isAlive()) {
				LiveChatThread streamThread = this.streamThread;
				streamThread.handler.removeCallbacks(streamThread.pollTask);
				this.streamThread.quitSafely();
			}
			if (this.timerThread != null && this.timerThread.isAlive()) {
				this.timerThread.handler.removeCallbacks((PollTask) this.timerThread.task);
				this.timerThread.quitSafely();
			}
		} catch (Exception ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// With the listener cleared, the shared sensor holds no reference to this activity while
		// it is paused.
		this.cameraListener.listener = null;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// This constant expression evaluates to 640.2202 + 1.9106 + 0.0001 = 642.1309, which the
		// int cast truncates to 642; it is set on every resume.
		BitrateController.bitrate = (int) (640.220156152395 + 0.002653652033201 * 720.0 + 1.65287774651705E-10 * Math.pow(720.0, 2.0));
		this.cameraListener.listener = new BitrateListener(this);
	}

	@Override
	public final void onStop() {
		super.onStop();
		if (this.broadcast != null && this.broadcast.broadcast.getId() != null && this.broadcast.title != null && this.isStreaming) {
			Gson gson = new Gson();
			this.streamController.broadcastJson = gson.toJson(this.broadcast);
		}
	}

	@Override
	public final void onStreamError(StreamStatus streamStatus) {
		super.onStreamError(streamStatus);
		String string = streamStatus.toString();
		String string2 = "on WZError :" + string;
		Log.d(logTag, string2);
		if (this.broadcast != null && this.broadcast.broadcast.getId() != null && this.broadcast.title != null && !this.isCancelled) {
			Gson gson = new Gson();
			this.streamController.broadcastJson = gson.toJson(this.broadcast);
			FirebaseCrashlytics.getInstance().log("In :" + streamStatus.getLastError().message);
		}
	}

	@Override
	public final void onRefreshError(Throwable throwable) {
		FirebaseCrashlytics.getInstance().recordException(throwable);
		showDialog(getResources().getString(R.string.start_live_event_failed_title), throwable.getMessage());
	}

	@Override
	public final void onBanUserOnServer(String string, String string2, String string3) {
	}

	@Override
	public final void onBroadcastLoaded(YouTubeBroadcastInfo broadcast) {
		this.progressBar.setVisibility(View.INVISIBLE);
		if (broadcast == null) {
			try {
				this.showUnavailableDialog(Html.fromHtml("<p> Please go to <a href=\"https://www.youtube.com/live_dashboard\">https://www.youtube.com/live_dashboard</a> to check live streaming</p>"));
			} catch (Exception ex) {
				FirebaseCrashlytics.getInstance().recordException(ex);
			}
		} else if (broadcast.title == null) {
			try {
				this.showDialog(this.getResources().getString(R.string.create_live_event_failed_title), null);
			} catch (Exception ex) {
				FirebaseCrashlytics.getInstance().recordException(ex);
			}
		} else {
			this.broadcast = broadcast;
			if (StringHelpers.spinnerSelectedEquals(this.statusSpinner, this.statusSpinner.getItems(), "public")) {
				this.shareLayout.setVisibility(View.VISIBLE);
				this.liveLinkInput.setText(this.broadcast.getWatchUrl());
			} else if (StringHelpers.spinnerSelectedEquals(this.statusSpinner, this.statusSpinner.getItems(), "unlisted")) {
				this.shareLayout.setVisibility(View.VISIBLE);
				this.liveLinkInput.setText(this.broadcast.getWatchUrl());
			}
			this.progressView.setVisibility(View.GONE);
			this.startButton.setVisibility(View.VISIBLE);
			this.transCircleButton.setVisibility(View.VISIBLE);
			this.rotationLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onLoadFailed(Throwable throwable) {
		try {
			FirebaseCrashlytics.getInstance().recordException(throwable);
			this.progressBar.setVisibility(View.INVISIBLE);
			if (throwable instanceof UserRecoverableAuthIOException) {
				startActivityForResult(((UserRecoverableAuthIOException) throwable).getIntent(), 3);
			} else if (throwable instanceof GoogleJsonResponseException) {
				String reason = ((GoogleJsonResponseException) throwable).getDetails().getErrors().get(0).getReason();
				String message = ((GoogleJsonResponseException) throwable).getDetails().getErrors().get(0).getMessage();
				if (ScopeErrors.INSTANCE.isScopeError(reason, message)) {
					showDialog(getString(R.string.yt_scope_missing_title), getString(R.string.yt_scope_missing_msg));
					return;
				}
				if (reason.contains("liveStreamingNotEnabled")) {
					refreshUi();
					YoutubeTokenClickListener onClickListener = new YoutubeTokenClickListener(this, 0);
					DialogDismissListener onClickListener2 = new DialogDismissListener(29);
					showConfirmDialog(this,
							this.getString(R.string.enable_live_streaming_title),
							this.getString(R.string.enable_live_streaming),
							this.getString(R.string.open_account),
							this.getString(R.string.cancel), onClickListener, onClickListener2);
				} else if (reason.contains("authError")) {
					// An authError shows the API message as the title, with a fixed note about the
					// access token.
					showDialog(message, "Access token you're using is either expired or invalid");
				} else {
					showDialog(this.getResources().getString(R.string.create_live_event_failed_title), message);
				}
			} else if (throwable instanceof NullPointerException) {
				String title = this.nameInput.getText().toString();
				String description = this.descriptionInput.getText().toString();
				String status = this.statusSpinner.getItems().get(this.statusSpinner.getSelectedIndex()).toString();
				String quality = this.qualitySpinner.getItems().get(this.qualitySpinner.getSelectedIndex()).toString();
				String latency = this.preferences.getString("YOUTUBE_LATENCY", "low");
				this.youtubeModeSpinner.setSelectedIndex(1);
				AccountManager2 streamController = this.streamController;
				YouTube youTubeService = this.youTubeService;
				streamController.updateVideoDetails(youTubeService, title, description, status, quality, latency, this);
			} else if (throwable instanceof Exception) {
				if (throwable.getMessage() != null) {
					if (throwable.getMessage().contains("Exceeded")) {
						this.showDialog("", "The server is under maintenance .Please try again a few hours later");
					} else {
						this.showDialog(this.getResources().getString(R.string.create_live_event_failed_title), throwable.getMessage());
					}
				} else {
					this.showDialog(this.getResources().getString(R.string.create_live_event_failed_title), throwable.toString());
				}
			}
		} catch (Exception ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			this.refreshUi();
		}
	}

	@Override
	public final void onBroadcastUpdated(YouTubeBroadcastInfo broadcast) {
		this.progressBar.setVisibility(View.INVISIBLE);
		this.progressText.setVisibility(View.GONE);
		if (broadcast == null) {
			this.showUnavailableDialog(Html.fromHtml("<p> Please go to <a href=\"https://www.youtube.com/live_dashboard\">https://www.youtube.com/live_dashboard</a> to check live streaming</p>"));
		} else if (broadcast.title == null) {
			this.showDialog(this.getResources().getString(R.string.create_live_event_failed_title), null);
		} else {
			this.broadcast = broadcast;
			if (StringHelpers.spinnerSelectedEquals(this.statusSpinner, this.statusSpinner.getItems(), "public")) {
				this.shareLayout.setVisibility(View.VISIBLE);
				this.liveLinkInput.setText(this.broadcast.getWatchUrl());
			} else if (StringHelpers.spinnerSelectedEquals(this.statusSpinner, this.statusSpinner.getItems(), "unlisted")) {
				this.shareLayout.setVisibility(View.VISIBLE);
				this.liveLinkInput.setText(this.broadcast.getWatchUrl());
			}
			this.progressView.setVisibility(View.GONE);
			this.startButton.setVisibility(View.VISIBLE);
			this.transCircleButton.setVisibility(View.VISIBLE);
			this.rotationLayout.setVisibility(View.GONE);
		}
	}
}
