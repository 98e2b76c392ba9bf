/*
 * Stand-in for Twitch's servers (id.twitch.tv's sign-in, the Helix API on api.twitch.tv, the IRC chat on
 * irc.chat.twitch.tv), which can't be had here: installed on the LocalPlatformServer under /twitch, in memory.
 * The authorize page signs in the login typed on it (a new channel the first time) for whatever client id is sent
 * and sends the browser back to the redirect URI with an access token (the implicit grant), keeping the state;
 * Helix answers from the channels it holds: users, streams/key, streams (a channel is live from the handing out
 * of its stream key; its viewers are the others in its chat room), chat/messages (said in the chat room), channels.
 * The chat is TwitchChatServer, a plain IRC server on a loopback port. The ingest is the local RTMP server.
 */
package platforms;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class TwitchPlatform {
  /** The local RTMP server's application that the app's Twitch ingest setting points at. */
  public static final String INGEST = "rtmp://127.0.0.1/live";

  private static TwitchPlatform current;

  /** A channel: the account signed in with its login. */
  public static final class Channel {
    public final String id;
    public final String login;
    public final String streamKey;
    public volatile String title = "";
    public volatile String gameId = "";
    public volatile String gameName = "";
    public volatile String language = "en";
    public final List<String> tags = new CopyOnWriteArrayList<>();
    /** When its stream key was handed out (the stream is live from then), else null. */
    public volatile Instant liveSince;
    public volatile String streamId;
    /** What was said in its chat room, oldest first: "login: text". */
    public final List<String> chat = new CopyOnWriteArrayList<>();

    Channel(String id, String login, String streamKey) {
      this.id = id;
      this.login = login;
      this.streamKey = streamKey;
    }
  }

  private final Map<String, Channel> byLogin = new ConcurrentHashMap<>();
  private final Map<String, Channel> byToken = new ConcurrentHashMap<>();
  /** Each token's client id and granted scopes (space-separated). */
  private final Map<String, String[]> grantOfToken = new ConcurrentHashMap<>();
  private final AtomicLong ids = new AtomicLong(100000);
  /** The games (categories) named so far, by name: their ids. */
  private final Map<String, String> games = new ConcurrentHashMap<>();
  private final SecureRandom random = new SecureRandom();
  public final TwitchChatServer chat;
  /** The query of the last videos page asked for. */
  public volatile Map<String, String> videosQuery;

  private TwitchPlatform() throws IOException {
    chat = new TwitchChatServer(this);
  }

  /** Installs Twitch's calls on [server] (LocalPlatformServer.start). */
  public static synchronized void install(LocalPlatformServer server) throws IOException {
    if (current != null) {
      current.chat.close();
    }
    TwitchPlatform twitch = new TwitchPlatform();
    server.http.createContext("/twitch/id/oauth2/", twitch::handleId);
    server.http.createContext("/twitch/api/helix/", twitch::handleHelix);
    current = twitch;
  }

  public static synchronized TwitchPlatform get() {
    return current;
  }

  /**
   * Points the app's settings (its default SharedPreferences) at [server]: the sign-in, Helix, the chat and the
   * ingest.
   */
  public static TwitchPlatform pointApp(Context context, LocalPlatformServer server) {
    return pointApp(context, server, null);
  }

  /** As above, the ingest at [rtmpIngest] (INGEST, the local RTMP server, when null). */
  public static TwitchPlatform pointApp(Context context, LocalPlatformServer server, String rtmpIngest) {
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("twitch_id_server", server.baseUrl + "/twitch/id")
        .putString("twitch_api_server", server.baseUrl + "/twitch/api")
        .putString("twitch_chat_server", "127.0.0.1:" + get().chat.port())
        .putString("twitch_ingest", rtmpIngest != null ? rtmpIngest : INGEST)
        .commit();
    return get();
  }

  public Channel channel(String login) {
    return byLogin.get(login);
  }

  /** The channel a token was given to, or null. */
  Channel channelOfToken(String token) {
    return token == null ? null : byToken.get(token);
  }

  private String token() {
    byte[] bytes = new byte[15];
    random.nextBytes(bytes);
    StringBuilder out = new StringBuilder();
    for (byte b : bytes) {
      out.append(Character.forDigit((b >> 4) & 15, 36)).append(Character.forDigit(b & 15, 36));
    }
    return out.toString();
  }

  // Sign-in: the authorize page, its answer, and the token's validation.

  private void handleId(HttpExchange exchange) throws IOException {
    System.out.println("  [twitch replacement] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
    String path = exchange.getRequestURI().getPath();
    if (path.endsWith("/oauth2/authorize")) {
      authorize(exchange);
    } else if (path.endsWith("/oauth2/validate")) {
      Channel channel = channelOfToken(bearer(exchange, "OAuth "));
      if (channel == null) {
        error(exchange, 401, "invalid access token");
        return;
      }
      String[] grant = grantOfToken.get(bearer(exchange, "OAuth "));
      JSONArray scopes = new JSONArray();
      for (String scope : grant[1].trim().split("\\s+")) {
        if (!scope.isEmpty()) {
          scopes.put(scope);
        }
      }
      LocalPlatformServer.json(exchange, 200, object("client_id", grant[0], "login", channel.login,
          "scopes", scopes, "user_id", channel.id, "expires_in", 14400).toString());
    } else {
      error(exchange, 404, "Not Found");
    }
  }

  /**
   * Without the user's answer, the consent page (its links Allow and Deny send the same request again with
   * consent, and login); with consent=allow the browser goes back to the redirect URI with a token, with consent=deny with
   * error=access_denied (both keeping the state).
   */
  private void authorize(HttpExchange exchange) throws IOException {
    Map<String, String> q = LocalPlatformServer.params(exchange.getRequestURI().getRawQuery());
    String redirect = q.get("redirect_uri");
    if (redirect == null || redirect.isEmpty() || q.getOrDefault("client_id", "").isEmpty()) {
      error(exchange, 400, "missing client_id or redirect_uri");
      return;
    }
    String consent = q.get("consent");
    if (consent == null) {
      LocalPlatformServer.consentPage(exchange, "Twitch", q.get("client_id"));
      return;
    }
    StringBuilder answer = new StringBuilder();
    if ("allow".equals(consent)) {
      String login = q.getOrDefault("login", "").trim().toLowerCase();
      if (login.isEmpty()) {
        login = "streamer";
      }
      Channel channel = byLogin.computeIfAbsent(login,
          l -> new Channel(String.valueOf(ids.incrementAndGet()), l, "live_" + ids.get() + "_" + token()));
      String token = token();
      byToken.put(token, channel);
      grantOfToken.put(token, new String[] {q.get("client_id"), q.getOrDefault("scope", "")});
      answer.append("access_token=").append(token).append("&token_type=bearer&scope=")
          .append(URLEncoder.encode(q.getOrDefault("scope", ""), StandardCharsets.UTF_8));
    } else {
      answer.append("error=access_denied&error_description=")
          .append(URLEncoder.encode("The user denied you access", StandardCharsets.UTF_8));
    }
    // In the query, where AppAuth looks for the state (the app reads the query and the fragment).
    LocalPlatformServer.backToApp(exchange, redirect, answer, q.get("state"));
  }

  // Helix.

  private void handleHelix(HttpExchange exchange) throws IOException {
    System.out.println("  [twitch replacement] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
    try {
      helix(exchange);
    } catch (JSONException e) {
      error(exchange, 400, e.getMessage());
    }
  }

  private void helix(HttpExchange exchange) throws IOException, JSONException {
    String call = exchange.getRequestURI().getPath().replaceFirst("^.*/helix/", "").replaceAll("/$", "");
    String method = exchange.getRequestMethod();
    Map<String, String> q = LocalPlatformServer.query(exchange);
    Channel me = channelOfToken(bearer(exchange, "Bearer "));
    if (me == null) {
      error(exchange, 401, "Invalid OAuth token");
      return;
    }
    switch (method + " " + call) {
      case "GET users": {
        Channel user = q.containsKey("id") ? byId(q.get("id")) : q.containsKey("login") ? byLogin.get(q.get("login")) : me;
        JSONArray data = new JSONArray();
        if (user != null) {
          data.put(object("id", user.id, "login", user.login, "display_name", user.login, "type", "",
              "broadcaster_type", "", "description", "", "profile_image_url", "", "offline_image_url", "",
              "view_count", 0, "created_at", "2026-01-01T00:00:00Z"));
          if (user == me) {
            data.getJSONObject(0).put("email", me.login + "@localhost");
          }
        }
        data(exchange, data);
        return;
      }
      case "GET streams/key":
        if (!me.id.equals(q.get("broadcaster_id"))) {
          error(exchange, 403, "The ID in broadcaster_id must match the user ID found in the request's OAuth token.");
          return;
        }
        if (me.liveSince == null) {
          me.liveSince = Instant.now();
          me.streamId = String.valueOf(ids.incrementAndGet());
        }
        data(exchange, new JSONArray().put(object("stream_key", me.streamKey)));
        return;
      case "GET streams": {
        Channel user = q.containsKey("user_id") ? byId(q.get("user_id")) : byLogin.get(q.getOrDefault("user_login", ""));
        JSONArray data = new JSONArray();
        if (user != null && user.liveSince != null) {
          data.put(object("id", user.streamId, "user_id", user.id, "user_login", user.login, "user_name", user.login,
              "game_id", user.gameId, "game_name", user.gameName, "type", "live", "title", user.title,
              "viewer_count", chat.viewers(user.login), "started_at", user.liveSince.toString(),
              "language", user.language, "thumbnail_url", "", "tags", new JSONArray(user.tags), "is_mature", false));
        }
        data(exchange, data);
        return;
      }
      case "POST chat/messages": {
        JSONObject body = new JSONObject(LocalPlatformServer.body(exchange));
        Channel room = byId(body.optString("broadcaster_id"));
        if (room == null || !me.id.equals(body.optString("sender_id"))) {
          error(exchange, room == null ? 400 : 403, "broadcaster_id or sender_id is not valid");
          return;
        }
        String id = chat.say(room, me, body.getString("message"), null);
        data(exchange, new JSONArray().put(object("message_id", id, "is_sent", true)));
        return;
      }
      case "GET channels": {
        Channel user = byId(q.getOrDefault("broadcaster_id", ""));
        JSONArray data = new JSONArray();
        if (user != null) {
          data.put(object("broadcaster_id", user.id, "broadcaster_login", user.login, "broadcaster_name", user.login,
              "broadcaster_language", user.language, "game_id", user.gameId, "game_name", user.gameName,
              "title", user.title, "delay", 0, "tags", new JSONArray(user.tags)));
        }
        data(exchange, data);
        return;
      }
      case "PATCH channels": {
        if (!me.id.equals(q.get("broadcaster_id"))) {
          error(exchange, 403, "The ID in broadcaster_id must match the user ID found in the request's OAuth token.");
          return;
        }
        JSONObject body = new JSONObject(LocalPlatformServer.body(exchange));
        me.title = body.optString("title", me.title);
        me.gameId = body.optString("game_id", me.gameId);
        for (Map.Entry<String, String> game : games.entrySet()) {
          if (game.getValue().equals(me.gameId)) {
            me.gameName = game.getKey();
          }
        }
        me.language = body.optString("broadcaster_language", me.language);
        JSONArray tags = body.optJSONArray("tags");
        if (tags != null) {
          me.tags.clear();
          for (int i = 0; i < tags.length(); i++) {
            me.tags.add(tags.getString(i));
          }
        }
        LocalPlatformServer.send(exchange, 204, "application/json", "");
        return;
      }
      case "GET games":
      case "GET games/top":
      case "GET search/categories": {
        // Games are known by the names asked for (each gets an id the first time); the top games are the known ones,
        // and a search finds the known ones it names.
        JSONArray data = new JSONArray();
        String query = q.getOrDefault("query", "").toLowerCase();
        if (call.equals("games")) {
          for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            if (pair.startsWith("name=")) {
              String name = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
              games.computeIfAbsent(name, n -> String.valueOf(ids.incrementAndGet()));
              data.put(object("id", games.get(name), "name", name, "box_art_url", "", "igdb_id", ""));
            }
          }
        } else {
          for (Map.Entry<String, String> game : games.entrySet()) {
            if (call.equals("games/top") || !query.isEmpty() && game.getKey().toLowerCase().contains(query)) {
              data.put(object("id", game.getValue(), "name", game.getKey(), "box_art_url", ""));
            }
          }
        }
        data(exchange, data);
        return;
      }
      case "GET videos": {
        // Helix asks for whose videos (here by user_id) and takes a page size of 1 to 100.
        String first = q.getOrDefault("first", "20");
        if (byId(q.getOrDefault("user_id", "")) == null || !first.matches("\\d{1,3}")
            || Integer.parseInt(first) < 1 || Integer.parseInt(first) > 100) {
          error(exchange, 400, "Malformed query params.");
          return;
        }
        videosQuery = q;
        // Nothing is archived here: no channel has videos.
        LocalPlatformServer.json(exchange, 200, "{\"data\":[],\"pagination\":{}}");
        return;
      }
      default:
        error(exchange, 404, "Not Found");
    }
  }

  private Channel byId(String id) {
    for (Channel channel : byLogin.values()) {
      if (channel.id.equals(id)) {
        return channel;
      }
    }
    return null;
  }

  private static String bearer(HttpExchange exchange, String scheme) {
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    if (header == null) {
      return null;
    }
    return header.regionMatches(true, 0, scheme, 0, scheme.length()) ? header.substring(scheme.length()).trim()
        : header.replaceFirst("^\\S+\\s+", "");
  }

  private static void data(HttpExchange exchange, JSONArray data) throws IOException {
    LocalPlatformServer.json(exchange, 200, "{\"data\":" + data + "}");
  }

  private static void error(HttpExchange exchange, int code, String message) throws IOException {
    LocalPlatformServer.json(exchange, code, object("error", code == 401 ? "Unauthorized" : code == 403 ? "Forbidden"
        : code == 404 ? "Not Found" : "Bad Request", "status", code, "message", message).toString());
  }

  static JSONObject object(Object... pairs) {
    JSONObject json = new JSONObject();
    try {
      for (int i = 0; i < pairs.length; i += 2) {
        json.put((String) pairs[i], pairs[i + 1]);
      }
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
    return json;
  }
}
