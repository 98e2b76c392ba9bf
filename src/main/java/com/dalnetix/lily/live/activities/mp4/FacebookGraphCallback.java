/*
 * Handles Graph API responses for Mp4FacebookActivity, and mode picks how a response is read. Two
 * request chains are started from here. One runs from the profile (mode 4) to its picture (mode 5)
 * to the page list (mode 0). The other runs from the created live video (mode 1) to a video, title
 * lookup handled by FacebookLiveCallback; separately, mode 3 runs to mode 2, which requests the
 * video's like count. Each handler stores what it parses on the activity and fires the next
 * request asynchronously. Parse failures are reported to Crashlytics.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.model.PageFbAccount;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.mbridge.msdk.advanced.manager.e_2;


import java.lang.reflect.Type;
import java.util.Date;

import org.json.JSONObject;

public final class FacebookGraphCallback implements GraphRequest.Callback {
    public final int mode;
    public final Mp4FacebookActivity activity;

    public FacebookGraphCallback(Mp4FacebookActivity activity, int type) {
        this.mode = type;
        this.activity = activity;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        int mode = this.mode;
        Mp4FacebookActivity activity = this.activity;
        switch (mode) {
            case 1: {
                try {
                    // Saves the new live video's id and its secure stream URL on the activity for
                    // the later steps.
                    activity.liveVideoId = response.getJSONObject().getString("id");
                    activity.pendingStartParam = response.getJSONObject().getString("secure_stream_url");
                    Log.d("com.dalnetix.lily.live.activities.mp4.Mp4Activity2", "VIDEO ID : " + activity.liveVideoId);
                    Log.d("com.dalnetix.lily.live.activities.mp4.Mp4Activity2", "TOKEN : " + (activity.accessToken.getToken() == null ? "null" : "[hidden]"));

                    Object manager = GraphRequest.Companion;
                    AccessToken accessToken = activity.accessToken;
                    String path = "/" + activity.liveVideoId + "?fields=video,title";
                    HttpMethod verb = HttpMethod.GET;
                    // Mode 0 of FacebookLiveCallback reads the video and title response and fills
                    // in the share link.
                    FacebookLiveCallback callback = new FacebookLiveCallback(this, 0);

                    new GraphRequest(accessToken, path, null, verb, callback).executeAsync();

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(e.toString() + " json :" + response.toString()));
                    // The raw response text is shown to the user in the warning dialog.
                    activity.showWarningDialog("Failed", response.toString());
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                try {
                    String thumbnailVideoId = response.getJSONObject().getJSONObject("video").getString("id");
                    String pageAccessToken = activity.accessToken.getToken();

                    // The like-count response goes to GraphResponseCallback mode 1, along with the
                    // video id.
                    GraphResponseCallback thumbnailCb = new GraphResponseCallback(1, activity, thumbnailVideoId);

                    Object manager = GraphRequest.Companion;
                    AccessToken accessToken = activity.accessToken;
                    String path = "/" + thumbnailVideoId + "/likes?summary=total_count";
                    HttpMethod verb = HttpMethod.GET;

                    GraphRequest req = new GraphRequest(accessToken, path, null, verb, thumbnailCb);
                    req.executeAsync();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                    e.printStackTrace();
                    // If the video id can't be read, the info view is still filled, with the title
                    // and empty counts.
                    Mp4FacebookActivity.showVideoInfo(activity, activity.broadcastTitle, "", "", "");
                }
                return;
            }
            case 4: {
                try {
                    if (response.getError() != null) {
                        // On an error response it returns without starting the picture and
                        // page-list requests.
                        return;
                    }
                    JSONObject json = response.getJSONObject();
                    activity.serverNameView.setText(json.getString("name"));
                    activity.meAccount = new PageFbAccount();
                    activity.meAccount.setId(json.getString("id"));
                    String name = json.getString("name");
                    activity.meAccount.setName(name);
                    activity.meAccount.setMe(true);
                    // The default title is the account name followed by the broadcast_title
                    // string.
                    activity.nameEdit.setText(name + activity.getResources().getString(R.string.broadcast_title));
                    Bundle params = new Bundle();
                    // redirect=false makes Graph return JSON holding data.url instead of the
                    // image, which the default branch reads.
                    params.putBoolean("redirect", false);

                    Object manager = GraphRequest.Companion;
                    // This request and the page-list request use the SDK's current token, not
                    // activity.accessToken.
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    HttpMethod method = HttpMethod.GET;
                    FacebookGraphCallback callback = new FacebookGraphCallback(activity, 5);

                    GraphRequest req = new GraphRequest(accessToken, "/me/picture", params, method, callback);
                    req.executeAsync();
                    return;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                    e.printStackTrace();
                    return;
                }
            }
            // Java matches cases by label, so only modes other than 0 to 4 reach this branch, such
            // as the 5 set by the profile step.
            default: {
                try {
                    String url = response.getJSONObject().getJSONObject("data").getString("url");
                    if (activity.meAccount != null) {
                        activity.meAccount.setUrlPicture(url);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                    e.printStackTrace();
                }
                // The page list is requested whether or not the picture URL was parsed.
                Object manager = GraphRequest.Companion;
                AccessToken token = AccessToken.getCurrentAccessToken();
                FacebookGraphCallback callback = new FacebookGraphCallback(activity, 0);
                HttpMethod method = HttpMethod.GET;
                GraphRequest req = new GraphRequest(token, "/me/accounts", null, method, callback);
                req.executeAsync();
                return;
            }
            case 3: {
                Log.d("Facebook", response.toString());
                String thumbVideoId = activity.liveVideoId;

                // Mode 2 then reads the video id and requests its likes.
                FacebookGraphCallback thumbCb = new FacebookGraphCallback(activity, 2);

                Object manager = GraphRequest.Companion;
                AccessToken token = activity.accessToken;
                String path = e_2.k("/", thumbVideoId, "?fields=video");
                HttpMethod method = HttpMethod.GET;

                GraphRequest req = new GraphRequest(token, path, null, method, thumbCb);
                req.executeAsync();
                return;
            }
            case 0: {
                try {
                    Gson gson = new Gson();
                    Type typeOfSrc = new PageAccountListType().getType();
                    // The "data" field is parsed as a string into a list of PageFbAccount.
                    activity.pageAccounts = gson.fromJson(response.getJSONObject().getString("data"), typeOfSrc);

                    for (int i = 0; i < activity.pageAccounts.size(); ++i) {
                        Mp4FacebookActivity.loadPicture(activity, ((PageFbAccount) activity.pageAccounts.get(i)).getId(), i);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                }
                try {
                    int i = 0;
                    // If parsing failed and pageAccounts is null, size() throws and the catch
                    // below records it.
                    while (i < activity.pageAccounts.size()) {
                        Mp4FacebookActivity.loadPicture(activity, ((PageFbAccount) activity.pageAccounts.get(i)).getId(), i);
                        String savedSelectedId = activity.preferences.getString("FACEBOOK_NAME_SELECTED", null);
                        // A saved id that is null matches no account, so the fields keep the
                        // profile's name.
                        if (savedSelectedId != null && savedSelectedId.equals(((PageFbAccount) activity.pageAccounts.get(i)).getId())) {
                            String selectedName = ((PageFbAccount) activity.pageAccounts.get(i)).getName();

                            activity.serverNameView.setText(selectedName);
                            activity.nameEdit.setText(selectedName + activity.getResources().getString(R.string.broadcast_title));
                            activity.descriptionEdit.setText(selectedName + " " + activity.getResources().getString(R.string.hint_text_description));

                            // For a page that isn't the user's own profile, the YouTube privacy
                            // layout is hidden.
                            if (!((PageFbAccount) activity.pageAccounts.get(i)).isMe()) {
                                activity.youtubePrivacyLayout.setVisibility(View.GONE);
                            }
                        }
                        i++;
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                }
                return;
            }
        }
    }
}
