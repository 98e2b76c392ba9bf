/*
 * Stand-in for Kick's servers (id.kick.com's OAuth 2.1 sign-in, the public API on api.kick.com), which can't be had
 * here: installed on the LocalPlatformServer under /kick, in memory. The authorize page signs in the name typed on it
 * (a new channel the first time) for whatever client id is sent and sends the browser back to the redirect URI with a
 * code, keeping the state; the token call exchanges the code (checking the PKCE verifier, the client id and the
 * redirect URI) for tokens; the public API answers from the channels it holds: users, channels (read, and PATCH of
 * the stream title, category and tags). A channel's stream goes to the local RTMP server under its own key.
 */
package platforms;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class KickPlatform {
  /** The local RTMP server's application that the channels' stream url names. */
  public static final String INGEST = "rtmp://127.0.0.1/live";
  /** The ingest that the channels' stream url names: INGEST unless pointApp names another. */
  private static volatile String ingest = INGEST;

  private static KickPlatform current;

  /** A channel: the account signed in with its name. */
  public static final class Channel {
    public final long userId;
    public final String name;
    public final String streamKey;
    public volatile String title = "";
    public volatile Long categoryId;
    public final List<String> tags = new CopyOnWriteArrayList<>();

    Channel(long userId, String name, String streamKey) {
      this.userId = userId;
      this.name = name;
      this.streamKey = streamKey;
    }
  }

  /** A code given at the authorize page, until exchanged. */
  private static final class Grant {
    final Channel channel;
    final String clientId;
    final String redirectUri;
    final String challenge;
    final String scope;

    Grant(Channel channel, String clientId, String redirectUri, String challenge, String scope) {
      this.channel = channel;
      this.clientId = clientId;
      this.redirectUri = redirectUri;
      this.challenge = challenge;
      this.scope = scope;
    }
  }

  private final Map<String, Channel> byName = new ConcurrentHashMap<>();
  private final Map<String, Channel> byToken = new ConcurrentHashMap<>();
  private final Map<String, Grant> grants = new ConcurrentHashMap<>();
  private final AtomicLong ids = new AtomicLong(5000);
  private final SecureRandom random = new SecureRandom();

  /** Installs Kick's calls on [server] (LocalPlatformServer.start). */
  public static synchronized void install(LocalPlatformServer server) {
    KickPlatform kick = new KickPlatform();
    server.http.createContext("/kick/id/oauth/", kick::handleId);
    server.http.createContext("/kick/api/public/", kick::handleApi);
    current = kick;
  }

  public static synchronized KickPlatform get() {
    return current;
  }

  /** Points the app's settings (its default SharedPreferences) at [server]: the sign-in and the public API. */
  public static KickPlatform pointApp(Context context, LocalPlatformServer server) {
    return pointApp(context, server, null);
  }

  /** As above, the channels' stream url at [rtmpIngest] (INGEST, the local RTMP server, when null). */
  public static KickPlatform pointApp(Context context, LocalPlatformServer server, String rtmpIngest) {
    ingest = rtmpIngest != null ? rtmpIngest : INGEST;
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("kick_id_server", server.baseUrl + "/kick/id")
        .putString("kick_api_server", server.baseUrl + "/kick/api")
        .commit();
    return get();
  }

  public Channel channel(String name) {
    return byName.get(name);
  }

  private String secret() {
    byte[] bytes = new byte[24];
    random.nextBytes(bytes);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }

  private void handleId(HttpExchange exchange) throws IOException {
    System.out.println("  [kick replacement] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
    String path = exchange.getRequestURI().getPath();
    if (path.endsWith("/oauth/authorize")) {
      authorize(exchange);
    } else if (path.endsWith("/oauth/token") && "POST".equals(exchange.getRequestMethod())) {
      token(exchange);
    } else {
      LocalPlatformServer.json(exchange, 404, TwitchPlatform.object("message", "Not Found").toString());
    }
  }

  /**
   * Without the user's answer, the consent page (its links Allow and Deny send the same request again with
   * consent, and login); with consent=allow the browser goes back to the redirect URI with a code, with consent=deny with
   * error=access_denied (both keeping the state).
   */
  private void authorize(HttpExchange exchange) throws IOException {
    Map<String, String> q = LocalPlatformServer.params(exchange.getRequestURI().getRawQuery());
    String redirect = q.get("redirect_uri");
    if (redirect == null || redirect.isEmpty() || q.getOrDefault("client_id", "").isEmpty()
        || !"code".equals(q.get("response_type")) || !"S256".equals(q.get("code_challenge_method"))) {
      LocalPlatformServer.json(exchange, 400, TwitchPlatform.object("error", "invalid_request").toString());
      return;
    }
    String consent = q.get("consent");
    if (consent == null) {
      LocalPlatformServer.consentPage(exchange, "Kick", q.get("client_id"));
      return;
    }
    StringBuilder answer = new StringBuilder();
    if ("allow".equals(consent)) {
      String name = q.getOrDefault("login", "").trim().toLowerCase();
      if (name.isEmpty()) {
        name = "streamer";
      }
      Channel channel = byName.computeIfAbsent(name, n -> new Channel(ids.incrementAndGet(), n, "sk_us-west-2_" + secret()));
      String code = secret();
      grants.put(code, new Grant(channel, q.get("client_id"), redirect, q.get("code_challenge"), q.getOrDefault("scope", "")));
      answer.append("code=").append(code);
    } else {
      answer.append("error=access_denied&error_description=")
          .append(URLEncoder.encode("The user denied the request", StandardCharsets.UTF_8));
    }
    LocalPlatformServer.backToApp(exchange, redirect, answer, q.get("state"));
  }

  private void token(HttpExchange exchange) throws IOException {
    Map<String, String> form = LocalPlatformServer.params(LocalPlatformServer.body(exchange));
    Grant grant = "authorization_code".equals(form.get("grant_type")) ? grants.remove(form.getOrDefault("code", "")) : null;
    if (grant == null || !grant.clientId.equals(form.get("client_id")) || !grant.redirectUri.equals(form.get("redirect_uri"))
        || !grant.challenge.equals(challenge(form.getOrDefault("code_verifier", "")))) {
      LocalPlatformServer.json(exchange, 400, TwitchPlatform.object("error", "invalid_grant",
          "error_description", "The code, client, redirect URI or code verifier does not match").toString());
      return;
    }
    String token = secret();
    byToken.put(token, grant.channel);
    LocalPlatformServer.json(exchange, 200, TwitchPlatform.object("access_token", token, "token_type", "Bearer",
        "refresh_token", secret(), "expires_in", 7200, "scope", grant.scope).toString());
  }

  private static String challenge(String verifier) {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
      return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private void handleApi(HttpExchange exchange) throws IOException {
    System.out.println("  [kick replacement] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
    try {
      api(exchange);
    } catch (JSONException e) {
      LocalPlatformServer.json(exchange, 400, TwitchPlatform.object("message", e.getMessage(), "data", new JSONArray()).toString());
    }
  }

  private void api(HttpExchange exchange) throws IOException, JSONException {
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    Channel me = header == null ? null : byToken.get(header.replaceFirst("^Bearer\\s+", ""));
    if (me == null) {
      LocalPlatformServer.json(exchange, 401, TwitchPlatform.object("message", "Unauthorized", "data", new JSONArray()).toString());
      return;
    }
    String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().replaceFirst("^.*/public/", "");
    switch (call) {
      case "GET v1/users":
        ok(exchange, new JSONArray().put(TwitchPlatform.object("user_id", me.userId, "name", me.name,
            "email", me.name + "@localhost", "profile_picture", "")));
        return;
      case "GET v1/channels": {
        JSONObject stream = TwitchPlatform.object("url", ingest, "key", me.streamKey, "custom_tags", new JSONArray(me.tags));
        JSONObject channel = TwitchPlatform.object("broadcaster_user_id", me.userId, "slug", me.name,
            "channel_description", "", "stream_title", me.title, "stream", stream);
        if (me.categoryId != null) {
          channel.put("category", TwitchPlatform.object("id", me.categoryId, "name", "", "thumbnail", ""));
        }
        ok(exchange, new JSONArray().put(channel));
        return;
      }
      case "PATCH v1/channels": {
        JSONObject body = new JSONObject(LocalPlatformServer.body(exchange));
        me.title = body.optString("stream_title", me.title);
        if (body.has("category_id")) {
          me.categoryId = body.getLong("category_id");
        }
        JSONArray tags = body.optJSONArray("custom_tags");
        if (tags != null) {
          me.tags.clear();
          for (int i = 0; i < tags.length(); i++) {
            me.tags.add(tags.getString(i));
          }
        }
        LocalPlatformServer.send(exchange, 204, "application/json", "");
        return;
      }
      default:
        LocalPlatformServer.json(exchange, 404, TwitchPlatform.object("message", "Not Found", "data", new JSONArray()).toString());
    }
  }

  private static void ok(HttpExchange exchange, JSONArray data) throws IOException {
    LocalPlatformServer.json(exchange, 200, "{\"data\":" + data + ",\"message\":\"OK\"}");
  }
}
