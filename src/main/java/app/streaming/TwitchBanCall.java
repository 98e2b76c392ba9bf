/*
 * Sends a ban request for one user to the Helix moderation bans endpoint and returns whatever
 * JsonRequest.execute yields.
 */
package app.streaming;

import com.dalnetix.lily.live.PlatformServers;
import com.dalnetix.lily.live.Givens;
import com.dalnetix.lily.live.model.TwitchAccount;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import app.network2.HttpRequestBuilder2;
import request.JsonRequest;

public final class TwitchBanCall implements Callable {
    public final String userId;
    public final TwitchAccount token;
    public final String pass;

    /**
     * The first argument becomes the id of the user being banned and the second the bearer token
     * sent in Authorization. The account's id fills both broadcaster_id and moderator_id.
     */
    public TwitchBanCall(String accountId, String accountName, TwitchAccount credentials) {
        this.userId = accountId;
        this.pass = accountName;
        this.token = credentials;
    }

    @Override
    public final Object call() throws JSONException {
        JSONObject payload = new JSONObject();
        payload.put("user_id", this.userId);
        // Helix reads duration in seconds, so 3600 makes this a one-hour timeout rather than a
        // permanent ban.
        payload.put("duration", 3600);
        payload.put("reason", "no reason");
        HttpRequestBuilder2 request = new HttpRequestBuilder2(PlatformServers.getTwitchApiServer() + "/helix/moderation/bans");
        request.addHeader("Client-ID", Givens.getTwitchClientId());
        request.addHeader("Authorization", "Bearer " + this.pass);
        request.addQuery("broadcaster_id", this.token.get_id());
        request.addQuery("moderator_id", this.token.get_id());
        // Helix expects the ban fields wrapped in a data object, so the body is data holding
        // user_id, duration 3600 and reason.
        request.setJsonBody(new JSONObject().put("data", payload));
        return new JsonRequest(request).execute();
    }
}
