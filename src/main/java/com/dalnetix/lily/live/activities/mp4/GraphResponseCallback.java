package com.dalnetix.lily.live.activities.mp4;

import android.view.View;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import com.dalnetix.lily.live.model.LiveChatModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The video-file Facebook screen's Graph callback (the screen-live's kinds are
 * screens.FacebookScreenGraphCallback), whose meaning of first and second depends on kind; the
 * casts below fail if they are built with other types.
 */
public final class GraphResponseCallback implements GraphRequest.Callback
{
    public final int kind;
    public final Object first;
    public final Object second;
    private boolean nextPage;

    public GraphResponseCallback(int kind, Object obj, Object obj2)
    {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override // GraphRequest.Callback
    public final void onCompleted(GraphResponse graphResponse)
    {
        switch (kind) {
            case 0:
                CommentLoadRunnable commentLoadRunnable = (CommentLoadRunnable) this.second;
                Mp4FacebookActivity activity = ((CommentLoadRunnable) this.first).activity;
                try {
                    // The list is cleared only on the first page; later pages use a callback marked
                    // as a next page and append to it.
                    if (!nextPage) {
                        activity.pendingItems.clear();
                    }
                    JSONArray jSONArray = graphResponse.getJSONObject().getJSONArray("data");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        String userName = jSONObject.getJSONObject("from").getString("name");
                        String string = jSONObject.getString("message");
                        String string2 = jSONObject.getString("created_time");
                        LiveChatModel liveChatModel = new LiveChatModel();
                        liveChatModel.setUserName(userName);
                        liveChatModel.setMessage(string);
                        liveChatModel.setDateTime(string2);
                        activity.pendingItems.add(liveChatModel);
                    }
                    // keep following the paging until the last page has been read
                    GraphRequest nextRequest = graphResponse.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                    if (nextRequest != null) {
                        // The next page is sent with a callback marked as a next page, so pages
                        // build up in order and the list is not cleared in between.
                        GraphResponseCallback nextCallback = new GraphResponseCallback(kind, first, second);
                        nextCallback.nextPage = true;
                        nextRequest.setCallback(nextCallback);
                        nextRequest.executeAsync();
                    } else {
                        // The unread count grows only while the chat is
                        // hidden.
                        if (activity.chatLayout.getVisibility() == View.INVISIBLE) {
                            int previousCount = activity.messageCount;
                            // Adds how many comments are new since the last refresh, e.g. 12
                            // fetched, 9 shown, 2 earlier gives 5.
                            activity.messageCount = activity.pendingItems.size() - ((ArrayList) activity.serverAdapter.getData()).size() + previousCount;
                            if (activity.messageCount != 0) {
                                activity.messageCountText.setVisibility(View.VISIBLE);
                                activity.messageCountText.setText(String.valueOf(activity.messageCount));
                            }
                        }
                        // The adapter is updated only after the last page, so it never shows a
                        // partial list.
                        activity.serverAdapter.updateMessagesAsync(activity.pendingItems);
                        // Polling restarts 30 s after a full load; the catch block does the same
                        // so a bad response does not stop polling.
                        activity.pollHandler.postDelayed(commentLoadRunnable, 30000L);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(graphResponse.toString()));
                    activity.pollHandler.postDelayed(commentLoadRunnable, 30000L);
                    e.printStackTrace();
                }
                break;
            case 1:
                String str = (String) this.second;
                Mp4FacebookActivity activity2 = (Mp4FacebookActivity) this.first;
                try {
                    // A missing summary or total_count falls into the catch, which goes on with a
                    // count of 0.
                    activity2.fetchThumbnails(graphResponse.getJSONObject().getJSONObject("summary").getInt("total_count"), str);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(graphResponse.toString()));
                    e.printStackTrace();
                    activity2.fetchThumbnails(0, str);
                }
                break;
        }
    }
}
