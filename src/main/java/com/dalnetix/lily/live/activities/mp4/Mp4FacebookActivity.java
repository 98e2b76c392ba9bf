/*
 * Broadcasts a local MP4 file as a Facebook live video through the Graph API and shows the live
 * video's comments in a chat list. onCreate sets up the page selector and privacy spinner,
 * requests /me, and shows the policy dialog until it has been agreed. The create button picks the
 * target id and token from the selected page or the user's own account, then POSTs to live_videos
 * and hands the reply to FacebookGraphCallback kind 1. The start button calls onStartStream with
 * pendingStartParam. markStopped sets stopped, stops the stream and cancels polling and the event
 * stream. onStreamStopped then POSTs end_live_video for liveVideoId. accessToken, targetAccountId,
 * liveVideoId and the pending fields carry state between these callbacks.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.model.PageFbAccount;
import com.dalnetix.lily.live.model.WrapContentLinearLayoutManager;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;
import com.tylerjroach.eventsource.EventSource;

import es.dmoral.toasty.Toasty;


import app.accounts.ui.SpinnerAdapter;
import app.live.dialog2.FacebookLivePolicyDialog;
import app.live.dialog2.FbPageSelectDialog;
import app.live.dialog2.PolicyAgreeListener;
import app.live.ui.PageAccountCallback;
import app.ui6.StringHelpers;
import app.ui.adapters.ChatAdapter;
import app.graphics.blend.ToastHelper;
import media.sample.TextScanner;


import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Mp4FacebookActivity extends Mp4Activity2 implements PageAccountCallback, PolicyAgreeListener {
   /**
    * Assigned 0 in the static initializer at the end of the class.
    */
   public static final int defaultFlags;
   public RelativeLayout twitchServerLayout;
   public FbPageSelectDialog accountDialog;
   public TextView serverNameView;
   public ChatAdapter serverAdapter;
   public FrameLayout chatContainer;
   /**
    * Id of the page or user the live video is created under, fixed when create is pressed and used
    * in the live_videos path.
    */
   public String targetAccountId;
   /**
    * Stays null until filled; while it is null, clicks on the account selector do nothing, and on
    * create the entries are matched by name.
    */
   public List pageAccounts;
   /**
    * Placed first in the list shown by the account selection dialog.
    */
   public PageFbAccount meAccount;
   /**
    * Either the current user token or a token built from a page token in onClick; it stays null
    * until create is pressed, so thumbnail requests made earlier pass null.
    */
   public AccessToken accessToken = null;
   /**
    * True only when the chosen page supplied its own access token.
    */
   public boolean useAccountToken = false;
   /** Comments come over the live_comments event stream when set, else by polling (nothing sets it). */
   public boolean liveMode;
   /**
    * Created on each create click, and cleared in markStopped and onDestroy.
    */
   public Handler pollHandler;
   public EventSource eventSource;
   public String broadcastTitle;
   public String broadcastDescription;
   public String privacyStatus;
   /**
    * onCreate registers a separate new FacebookSseHandler on the spinner, not this instance.
    */
   public final FacebookSseHandler itemSelectListener = new FacebookSseHandler(this);
   public String liveVideoId;
   /**
    * Passed to SpinnerAdapter together with the privacy labels, in this order.
    */
   public final List statusIconIds = Arrays.asList(R.drawable.ic_public, R.drawable.ic_friends, R.drawable.ic_private);
   public int selectedIndex = 0;
   public String pendingVideoId;
   /**
    * Passed unchanged to onStartStream when the start button is pressed.
    */
   public String pendingStartParam;
   /**
    * Emptied by markStopped.
    */
   public final ArrayList pendingItems = new ArrayList<>();

   /**
    * Switches the screen to the live state: hides the file picker and replay button, shows stop,
    * indicator, chat and ads, and restarts the chronometer.
    */
   public static void showLiveState(final Mp4FacebookActivity self) {
      self.selectFileLayout.setVisibility(View.GONE);
      self.replayButton.setVisibility(View.GONE);
      self.transCircleButton.setVisibility(View.VISIBLE);
      self.progressBar.setVisibility(View.INVISIBLE);
      self.stopButton.setVisibility(View.VISIBLE);
      self.indicatorLayout.setVisibility(View.VISIBLE);
      // With the base set to the current elapsedRealtime, the chronometer starts from 00:00.
      self.timeChronometer.setBase(SystemClock.elapsedRealtime());
      self.timeChronometer.start();
      self.chatContainer.setVisibility(View.VISIBLE);
      self.adsLayout.setVisibility(View.VISIBLE);
   }

   /**
    * redirect=false makes the Graph API return JSON describing the picture instead of redirecting
    * to the image. The reply goes to FacebookPictureCallback mode 0 with iconIndex, and the
    * request uses the current user token rather than accessToken.
    */
   public static void loadPicture(Mp4FacebookActivity self, String pageId, int iconIndex) {
      Bundle params = new Bundle();
      params.putBoolean("redirect", false);
      new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + pageId + "/picture", params, HttpMethod.GET, new FacebookPictureCallback(self, iconIndex, 0)).executeAsync();
   }

   /**
    * likes goes to subtitleText and viewed to statusText, which onCreate bound to txtLike and
    * txtViewed.
    */
   public static void showVideoInfo(Mp4FacebookActivity self, String title, String likes, String viewed, String imageUrl) {
      self.progressBar.setVisibility(View.GONE);
      self.replayButton.setVisibility(View.GONE);
      self.videoInfoLayout.setVisibility(View.VISIBLE);
      self.titleVideoText.setText(title);
      // A null or blank URL skips Picasso, so the thumbnail view keeps whatever it showed before.
      if (imageUrl != null && imageUrl.trim().length() > 0) {
         Picasso.get().load(imageUrl).into(self.thumbnailImage);
      }
      self.subtitleText.setText(likes);
      self.statusText.setText(viewed);
      self.adsLayout.setVisibility(View.GONE);
   }

   @Override
   public final void onStreamStopped() {
      this.handler.removeCallbacksAndMessages(null);
      this.videoPlayer.pause();
      if (this.stopped) {
         // end_live_video=true travels in the path's query string with no parameter bundle. The
         // request uses the current user token, not accessToken.
         GraphRequest endRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + this.liveVideoId + "/?end_live_video=true", null, HttpMethod.POST, new FacebookGraphCallback(this, 3));
         endRequest.executeAsync();
      }
   }

   @Override
   public final void markStopped() {
      this.stopped = true;

      try {
         this.streamController.stopStream();
         Handler mainHandler = new Handler(Looper.getMainLooper());
         mainHandler.post(new ActivityUiRunnable(this, 0));
         if (this.pollHandler != null) {
            this.pollHandler.removeCallbacksAndMessages(null);
         }

         if (this.eventSource != null) {
            this.eventSource.close();
         }

         this.pendingItems.clear();
      } catch (IllegalStateException e) {
         FirebaseCrashlytics.getInstance().recordException(e);
         this.runOnUiThread(new ActivityUiRunnable(this, 1));
      }
   }

   @Override
   public final void setupLayout() {
      this.indicatorLayout.setVisibility(View.GONE);
      this.videoInfoLayout.setVisibility(View.GONE);
      this.infoLayout.setVisibility(View.VISIBLE);
      this.stopButton.setVisibility(View.GONE);
      this.startButton.setVisibility(View.GONE);
      this.createButton.setVisibility(View.VISIBLE);
      this.transCircleButton.setVisibility(View.VISIBLE);
      this.videoPlayer.seekTo(0);
      this.chatContainer.setVisibility(View.GONE);
      this.chatRecyclerView.removeAllViews();
      this.chatLayout.setVisibility(View.INVISIBLE);
      this.extraLayout.removeAllViews();
      this.replayButton.setVisibility(View.GONE);
   }

   @Override
   public final void applyResolution() {
      // After super, replaces the spinner items with privacy_status_facebook and selects index 1,
      // the second entry.
      super.applyResolution();
      String[] statusArray = this.getResources().getStringArray(R.array.privacy_status_facebook);
      statusSpinner.setItems(Arrays.asList(statusArray));
      statusSpinner.setSelectedIndex(1);
   }

   /**
    * GETs the video's thumbnails with the page or user token; the reply goes to
    * FacebookPictureCallback mode 1 with iconIndex.
    */
   public final void fetchThumbnails(int iconIndex, String videoId) {
      FacebookPictureCallback callback = new FacebookPictureCallback(this, iconIndex, 1);
      new GraphRequest(this.accessToken, "/" + videoId + "/thumbnails", null, HttpMethod.GET, callback).executeAsync();
   }

   /**
    * Runs CommentLoadRunnable kind 0 for videoId on the main looper after 5000 ms. It is posted on
    * its own Handler, so clearing handler or pollHandler does not cancel it.
    */
   public final void scheduleLiveCheck(String videoId) {
      Handler mainHandler = new Handler(Looper.getMainLooper());
      CommentLoadRunnable runnable = new CommentLoadRunnable(this, videoId, 0);
      mainHandler.postDelayed(runnable, 5000L);
   }

   public final void uploadThumbnail(File file, String videoId) {
      File thumbnailFile = file;
      // 10485760 bytes is 10 × 1024 × 1024. A 12 MB file is therefore resized first, while a 9 MB
      // file is uploaded as it is.
      long fileSize = file.length();
      // Files over 10 MB are downscaled to 1280x720 before upload
      if (fileSize > 10485760L) {
         // Any exception while resizing shows a warning and returns without uploading.
         try {
            TextScanner scanner = new TextScanner(this);
            scanner.position = 1280;
            scanner.limit = 720;
            thumbnailFile = scanner.saveBitmap(file);
         } catch (Exception e) {
            Toasty.warning(this, "Thumbnail file too large", 1, true).show();
            return;
         }
      }

      Bundle params = new Bundle();
      // Marks the upload as the preferred thumbnail and sends the whole file, read into memory, as
      // "source".
      params.putBoolean("is_preferred", true);

      try {
         params.putByteArray("source", java.nio.file.Files.readAllBytes(thumbnailFile.toPath()));
      } catch (IOException e) {
         e.printStackTrace();
         Toasty.warning(this, "Thumbnail file could not be read", 1, true).show();
         return;
      }

      // The upload callback receives no reference to the activity.
      ThumbnailUploadCallback callback = new ThumbnailUploadCallback(0);
      new GraphRequest(this.accessToken, "/" + videoId + "/thumbnails", params, HttpMethod.POST, callback).executeAsync();
   }

   @Override
   public final void onStreamEnded() {
      // Runs ActivityUiRunnable kind 2 on the UI thread.
      this.runOnUiThread(new ActivityUiRunnable(this, 2));
   }

   @Override
   public final void onFailure(Exception exception) {
   }

   @Override
   public final void onVideoReady() {
      this.videoPlayer.start();
      this.scheduleLiveCheck(this.liveVideoId);
   }

   @Override
   public final void onPolicyAgreed() {
      // Once this flag is stored, onCreate no longer shows the policy dialog.
      StringHelpers.storeBooleanAsync(this.preferences, "AGREE_MP4_POLICY_FACEBOOK", true);
   }

   @Override
   public void onClick(View view) {
      super.onClick(view);
      if (view instanceof ImageButton || view instanceof Button) {
         Animation anim = this.blinkAnimation;
         anim.setDuration(1000L);
         view.startAnimation(anim);
      }

      switch (view.getId()) {
         case R.id.btnCreate:
            // With no network, the case ends at the break below and nothing else happens.
            if (ToastHelper.isNetworkAvailable(this)) {
               if (this.filePath == null) {
                  ToastHelper.showToast(this, this.getResources().getString(R.string.select_file_notify));
                  return;
               }

               this.transCircleButton.setVisibility(View.GONE);
               this.progressBar.setVisibility(View.VISIBLE);
               this.infoLayout.setVisibility(View.GONE);
               this.createButton.setVisibility(View.GONE);
               String pageName = this.serverNameView.getText().toString();
               String pageAccessToken = null;
               String pageId = null;
               // The loop has no break, so if two pages share the label's name, the last one wins.
               // If the label holds the user's own name, no page matches and pageId stays null.
               if (this.pageAccounts != null && this.pageAccounts.size() > 0) {
                  Iterator accountIterator = this.pageAccounts.iterator();

                  while (accountIterator.hasNext()) {
                     PageFbAccount pageAccount = (PageFbAccount) accountIterator.next();
                     if (pageName.equals(pageAccount.getName())) {
                        pageId = pageAccount.getId();
                        // A matching page with no token leaves pageAccessToken null, so below the
                        // user token is used with the page's id as target.
                        pageAccessToken = pageAccount.getAccessToken() != null ? pageAccount.getAccessToken().getToken() : null;
                     }
                  }
               }

               List privacyOptions = this.statusSpinner.getItems();
               String selectedPrivacy = StringHelpers.getSpinnerSelectedText(this.statusSpinner, privacyOptions);
               String title = this.nameEdit.getText().toString();
               String description = this.descriptionEdit.getText().toString();
               this.broadcastTitle = title;
               this.broadcastDescription = description;
               this.privacyStatus = selectedPrivacy;
               if (pageId == null) {
                  // This assumes a logged-in user: getCurrentAccessToken must be non-null here and
                  // below.
                  pageId = AccessToken.getCurrentAccessToken().getUserId();
               }

               this.targetAccountId = pageId;
               // Without a page token the broadcast goes to the user's own timeline
               if (pageAccessToken == null) {
                  this.accessToken = AccessToken.getCurrentAccessToken();
                  this.useAccountToken = false;
               } else {
                  // Wraps the page token with the app id and user id of the current token;
                  // permissions, token source and expiry times are left null.
                  this.accessToken = new AccessToken(pageAccessToken, AccessToken.getCurrentAccessToken().getApplicationId(), AccessToken.getCurrentAccessToken().getUserId(), null, null, null, null, null, null, null);
                  this.useAccountToken = true;
               }

               // The new Handler binds to the calling thread's looper and replaces any earlier
               // pollHandler without clearing it.
               this.pollHandler = new Handler();
               Handler handler = new Handler();
               FacebookGraphCallback callback = new FacebookGraphCallback(this, 1);
               Bundle params = new Bundle();
               params.putString("title", this.broadcastTitle);
               params.putString("description", this.broadcastDescription);
               JSONObject privacyJson = new JSONObject();

               // Map the spinner label to the Graph API privacy value
               try {
                  // Only the exact labels "Public", "Only me" and "Friends" set a value, and
                  // equals guards against hash collisions. Any other label leaves privacyJson
                  // empty, so "{}" is sent as privacy.
                  switch (this.privacyStatus.hashCode()) {
                     case -1893556599:
                        if (this.privacyStatus.equals("Public")) {
                           privacyJson.put("value", "EVERYONE");
                        }
                        break;
                     case 350932588:
                        if (this.privacyStatus.equals("Only me")) {
                           privacyJson.put("value", "SELF");
                        }
                        break;
                     case 1064558965:
                        if (this.privacyStatus.equals("Friends")) {
                           privacyJson.put("value", "ALL_FRIENDS");
                        }
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               params.putString("privacy", privacyJson.toString());
               // Asks for LIVE_NOW status and hands the reply to FacebookGraphCallback kind 1. The
               // return skips the break.
               new GraphRequest(this.accessToken, "/" + this.targetAccountId + "/live_videos?status=LIVE_NOW&field=video", params, HttpMethod.POST, callback).executeAsync();
               return;
            }
            break;
         case R.id.btnDone:
            if (this.extraLayout != null) {
               this.extraLayout.removeAllViews();
            }

            this.selectFileLayout.setVisibility(View.VISIBLE);
            // Resets the message counter and its label along with the layout.
            this.messageCount = 0;
            this.messageCountText.setText("");
            this.createButton.setVisibility(View.VISIBLE);
            this.indicatorLayout.setVisibility(View.GONE);
            this.videoInfoLayout.setVisibility(View.GONE);
            this.infoLayout.setVisibility(View.VISIBLE);
            this.stopButton.setVisibility(View.GONE);
            this.transCircleButton.setVisibility(View.VISIBLE);
            this.shareFileStreamLayout.setVisibility(View.INVISIBLE);
            this.videoPlayer.pause();
            this.videoPlayer.seekTo(0);
            this.chatContainer.setVisibility(View.INVISIBLE);
            this.chatRecyclerView.removeAllViews();
            this.chatLayout.setVisibility(View.INVISIBLE);
            Random random = new Random();
            int rand = random.nextInt();
            if (rand % 5 != 0) {
               long elapsed = SystemClock.elapsedRealtime();
               this.timeChronometer.getBase();
            }
            break;
         case R.id.btnStart:
            if (this.filePath == null) {
               ToastHelper.showToast(this, this.getResources().getString(R.string.select_file_notify));
               return;
            }

            // getDuration is in milliseconds and the test is <=, so 60000 is rejected while 60001
            // is accepted.
            if (this.videoPlayer.getDuration() <= 60000) {
               ToastHelper.showToast(this, "Video file required minimum duration is 1 minutes");
               return;
            }

            this.shareLayout.setVisibility(View.GONE);
            this.infoLayout.setVisibility(View.GONE);
            this.transCircleButton.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.startButton.setVisibility(View.GONE);
            // Progress is shown before onStartStream is called; pendingStartParam is passed even
            // if still null.
            this.onStartStream(this.pendingStartParam);
            break;
         case R.id.layoutTwitchServer:
         case R.id.txt_twitch_name_server:
            // Does nothing until the page accounts have loaded.
            if (this.pageAccounts == null) {
               return;
            }

            ArrayList facebookAccounts = new ArrayList<>();
            // The user's own account comes first, then the pages in list order.
            facebookAccounts.add(this.meAccount);
            Iterator pageIterator = this.pageAccounts.iterator();

            while (pageIterator.hasNext()) {
               PageFbAccount facebookAccount = (PageFbAccount) pageIterator.next();
               facebookAccounts.add(facebookAccount);
            }

            // The dialog reports the chosen account through onPageAccountSelected.
            this.accountDialog = new FbPageSelectDialog(this, facebookAccounts, (PageAccountCallback) this);
            this.accountDialog.show();
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // super runs first so the inherited views used below are already set.
      super.onCreate(savedInstanceState);
      this.coverLayout.setVisibility(View.VISIBLE);
      this.twitchServerLayout = this.findViewById(R.id.layoutTwitchServer);
      this.twitchServerLayout.setVisibility(View.VISIBLE);
      this.twitchServerLayout.setOnClickListener(this);
      this.youtubePrivacyLayout.setVisibility(View.GONE);
      this.youtubeTypeLayout.setVisibility(View.GONE);
      this.inputBarLayout.setVisibility(View.INVISIBLE);
      this.infoLayout.setVisibility(View.VISIBLE);
      this.serverNameView = this.findViewById(R.id.txt_twitch_name_server);
      // The label is filled in by the account requests (FacebookGraphCallback kinds 4 and 0), the
      // latter restoring the page saved under FACEBOOK_NAME_SELECTED by id.
      this.serverNameView.setOnClickListener(this);
      this.statusSpinner.setVisibility(View.VISIBLE);
      this.privacyStatusImage.setImageResource(R.drawable.ic_friends);
      List statusOptions = Arrays.asList(this.getResources().getStringArray(R.array.privacy_status_array));
      SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, statusOptions, this.statusIconIds);
      this.statusSpinner.setAdapter(spinnerAdapter);
      // The privacy icon starts as ic_friends, and item selection is handled by a new
      // FacebookSseHandler.
      this.statusSpinner.setOnItemSelectedListener(new FacebookSseHandler(this));
      this.adsLayout.setVisibility(View.GONE);
      this.descriptionEdit.setVisibility(View.VISIBLE);
      this.startButton.setVisibility(View.GONE);
      // Hidden at the top of onCreate but made visible again here, so it ends up shown.
      this.youtubePrivacyLayout.setVisibility(View.VISIBLE);
      this.chatContainer = this.findViewById(R.id.layoutShowChat);
      this.displayNameText.setVisibility(View.GONE);
      this.statusText = this.findViewById(R.id.txtViewed);
      this.subtitleText = this.findViewById(R.id.txtLike);
      this.extraLayout = this.findViewById(R.id.layout_ads_container_video_info_mp4);
      PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
      this.serverAdapter = new ChatAdapter("FACEBOOK_SERVER");
      // The observer on the chat adapter gets every data change made to the chat list.
      this.serverAdapter.registerAdapterDataObserver(new Mp4ChatScrollObserver(this));
      WrapContentLinearLayoutManager onlineLayoutManager = new WrapContentLinearLayoutManager(this);
      this.chatRecyclerView.setLayoutManager(onlineLayoutManager);
      this.chatRecyclerView.setAdapter(this.serverAdapter);
      this.chatLayout.setVisibility(View.INVISIBLE);
      // Requests the user's id and name; the reply goes to FacebookGraphCallback kind 4.
      GraphRequest meRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me?fields=id,name", null, HttpMethod.GET, new FacebookGraphCallback(this, 4));
      meRequest.executeAsync();
      this.descriptionEdit.setText(this.getResources().getString(R.string.hint_text_mp4_description));
      boolean policyAgreed = this.preferences.getBoolean("AGREE_MP4_POLICY_FACEBOOK", false);
      // Without a stored agreement, the dialog appears on every launch until onPolicyAgreed
      // records it.
      if (!policyAgreed) {
         FacebookLivePolicyDialog policyDialog = new FacebookLivePolicyDialog(this, this.preferences, this);
         policyDialog.show();
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      if (this.pollHandler != null) {
         this.pollHandler.removeCallbacksAndMessages(null);
      }
   }

   @Override
   public final void onError(Exception exception) {
   }

   @Override
   public final void onPageAccountSelected(PageFbAccount account) {
      // Acts only while the dialog field is set and then nulls it, so a second callback after
      // dismissal is ignored. Privacy options are shown only for the user's own account.
      if (this.accountDialog != null) {
         if (account.isMe()) {
            this.youtubePrivacyLayout.setVisibility(View.VISIBLE);
         } else {
            this.youtubePrivacyLayout.setVisibility(View.GONE);
         }

         String accountName = account.getName();
         String accountId = account.getId();
         this.serverNameView.setText(account.getName());
         // The title is the account name followed by the broadcast_title string.
         String newTitle = StringHelpers.newBuilderWith(accountName).append(this.getResources().getString(R.string.broadcast_title)).toString();
         this.nameEdit.setText(newTitle);
         this.accountDialog.dismiss();
         this.accountDialog = null;
         // The saved id lets a later launch restore this selection.
         this.preferences.edit().putString("FACEBOOK_NAME_SELECTED", accountId).apply();
      }
   }

   @Override
   public final void addChatMessage(String message) {
      // After super, CommentLoadRunnable kind 2 runs with the message on the UI thread.
      super.addChatMessage(message);
      this.runOnUiThread(new CommentLoadRunnable(this, message, 2));
   }

   static {
      defaultFlags = 0;
   }
}
