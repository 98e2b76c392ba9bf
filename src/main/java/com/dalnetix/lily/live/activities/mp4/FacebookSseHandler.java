/*
 * Serves two listeners for an Mp4FacebookActivity. As a spinner listener it swaps the privacy icon
 * to match the chosen audience. As a server-sent-events handler it logs connection events and
 * turns each message's JSON into a LiveChatModel. That model is handed to an Mp4ChatTask on the
 * main looper. Messages that fail to parse are logged and dropped, so nothing reaches the chat for
 * them.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.model.LiveChatModel;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.tylerjroach.eventsource.EventSourceHandler;
import com.tylerjroach.eventsource.MessageEvent;

import org.json.JSONObject;

import app.ui6.StringHelpers;

public final class FacebookSseHandler implements MaterialSpinner.OnItemSelectedListener, EventSourceHandler
{
    public final Mp4FacebookActivity activity;

    public FacebookSseHandler(Mp4FacebookActivity activity)
    {
        this.activity = activity;
    }

    @Override // MaterialSpinner.OnItemSelectedListener
    public void onItemSelected(MaterialSpinner view, int i, long id, Object item)
    {
        // Items are matched by their exact text. A selection other than these three leaves the
        // current icon unchanged.
        boolean equals = StringHelpers.spinnerItemEquals(view, i, "Public");
        Mp4Activity2 activity = this.activity;
        if (equals) {
            activity.privacyStatusImage.setImageResource(R.drawable.ic_public);
        } else if (StringHelpers.spinnerItemEquals(view, i, "Friends")) {
            activity.privacyStatusImage.setImageResource(R.drawable.ic_friends);
        } else if (StringHelpers.spinnerItemEquals(view, i, "Only me")) {
            activity.privacyStatusImage.setImageResource(R.drawable.ic_private);
        }
    }

    @Override // com.tylerjroach.eventsource.EventSourceHandler
    public void onClosed(boolean z)
    {
        Log.v("SSE Closed", "reconnect? " + z);
    }

    @Override // com.tylerjroach.eventsource.EventSourceHandler
    public void onComment(String str)
    {
        Log.v("SSE Comment", str);
    }

    @Override // com.tylerjroach.eventsource.EventSourceHandler
    public void onConnect()
    {
        Log.v("SSE Connected", "True");
    }

    @Override // com.tylerjroach.eventsource.EventSourceHandler
    public void onError(Throwable th)
    {
        // The throwable is not logged, and the same tag as a closed stream is used.
        Log.v("SSE Closed", "reconnect? ");
    }

    @Override // com.tylerjroach.eventsource.EventSourceHandler
    public void onMessage(String str, MessageEvent messageEvent)
    {
        Log.v("SSE Message: ", messageEvent.data);
        try {
            // Any parse failure, such as a missing "from", "name", "message" or "created_time"
            // key, jumps to the catch block before a task is posted.
            JSONObject jSONObject = new JSONObject(messageEvent.data);
            String userName = jSONObject.getJSONObject("from").getString("name");
            String string = jSONObject.getString("message");
            String string2 = jSONObject.getString("created_time");
            LiveChatModel liveChatModel = new LiveChatModel();
            liveChatModel.setUserName(userName);
            liveChatModel.setMessage(string);
            liveChatModel.setDateTime(string2);
            Log.d("My App", jSONObject.toString());
            // hand the parsed comment over to the UI thread
            new Handler(Looper.getMainLooper()).post(new Mp4ChatTask(11, this, liveChatModel));
        } catch (Throwable th) {
            // The raw event data is logged so the failed payload can be inspected.
            Log.e("My App", "Could not parse malformed JSON: \"" + messageEvent.data + "\"");
        }
    }
}
