package com.dalnetix.lily.live.activities.screens;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.greenrobot.eventbus.EventBus;

import com.dalnetix.lily.live.model.LiveChatModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import app.connection.ScreenCommentRunnable;
import app.di.ItemListHolder;

/**
 * The Facebook screen-live's Graph callbacks (R8 had merged them into the video-file screen's
 * mp4.GraphResponseCallback as its kinds 2 and 3): kind 2 pages through the live comments,
 * any other kind hands the video's reaction count to the screen.
 */
public final class FacebookScreenGraphCallback implements GraphRequest.Callback
{
    public final int kind;
    public final Object first;
    public final Object second;
    private boolean nextPage;

    public FacebookScreenGraphCallback(int kind, Object obj, Object obj2)
    {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override // GraphRequest.Callback
    public final void onCompleted(GraphResponse graphResponse)
    {
        switch (kind) {
            case 2:
                ScreenCommentRunnable screenRunnable = (ScreenCommentRunnable) this.second;
                FacebookScreenActivity activity3 = ((ScreenCommentRunnable) this.first).activity;
                try {
                    // Same paging as mp4.GraphResponseCallback's kind 0, but the full list is published as an ItemListHolder
                    // instead of going to an adapter.
                    if (!nextPage) {
                        activity3.commentItems.clear();
                    }
                    JSONArray jSONArray2 = graphResponse.getJSONObject().getJSONArray("data");
                    for (int i3 = 0; i3 < jSONArray2.length(); i3++) {
                        JSONObject jSONObject2 = jSONArray2.getJSONObject(i3);
                        String string3 = jSONObject2.getJSONObject("from").getString("name");
                        String string4 = jSONObject2.getString("message");
                        String string5 = jSONObject2.getString("created_time");
                        LiveChatModel liveChatModel2 = new LiveChatModel();
                        liveChatModel2.setUserName(string3);
                        liveChatModel2.setMessage(string4);
                        liveChatModel2.setDateTime(string5);
                        activity3.commentItems.add(liveChatModel2);
                    }
                    GraphRequest nextScreenRequest = graphResponse.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                    if (nextScreenRequest != null) {
                        FacebookScreenGraphCallback nextCallback = new FacebookScreenGraphCallback(kind, first, second);
                        nextCallback.nextPage = true;
                        nextScreenRequest.setCallback(nextCallback);
                        nextScreenRequest.executeAsync();
                    } else {
                        EventBus.getDefault().post(new ItemListHolder(activity3.commentItems));
                        activity3.pollHandler.postDelayed(screenRunnable, 30000L);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(graphResponse.toString()));
                    activity3.pollHandler.postDelayed(screenRunnable, 30000L);
                    e.printStackTrace();
                }
                break;
            default:
                String message = (String) this.second;
                FacebookScreenActivity activity4 = (FacebookScreenActivity) this.first;
                try {
                    // Falls back to 0 when the summary cannot be read, so the caller always gets a
                    // call.
                    activity4.handleTotalCount(graphResponse.getJSONObject().getJSONObject("summary").getInt("total_count"), message);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(graphResponse.toString()));
                    e.printStackTrace();
                    activity4.handleTotalCount(0, message);
                }
                break;
        }
    }
}
