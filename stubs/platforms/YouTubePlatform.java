/*
 * Stand-in for Google's sign-in (the OAuth 2.0 authorize page, the token endpoint, the userinfo profile, the revoke)
 * and for the YouTube Data API v3 calls that the app makes (liveBroadcasts insert/list/update/delete/bind/transition,
 * liveStreams insert/list, videos list, liveChat/messages list/insert/delete, channels list), which can't be had
 * here. Installed on the LocalPlatformServer under /google: the sign-in under /google (the paths of Google's hosts),
 * the API under /google/youtube/v3 (the client's root /google/). It keeps in memory what it is sent: the sign-ins'
 * grants and tokens, the channel that signs in, the broadcasts, streams and chat messages; its answers are made of
 * those, in the API's JSON. A broadcast goes live or ends by a transition, or, with the setting lily.rtmp.stat (the local
 * RTMP server's /stat), as YouTube's auto start and stop do: live once its bound stream publishes, complete when the
 * stream has stopped for STOP_AFTER_MS.
 */
package platforms;

import android.content.Context;
import androidx.preference.PreferenceManager;
import app.live.stream.GoogleEndpoints;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class YouTubePlatform {
  /** The replacement installed on the running LocalPlatformServer. */
  public static volatile YouTubePlatform running;

  static final String PREFIX = "/google";
  static final String API = PREFIX + "/youtube/v3/";
  /** Where the streams' ingest is: the local RTMP server's application "live" unless pointApp names another. */
  private static volatile String ingest = "rtmp://127.0.0.1/live";

  /** How long a live broadcast with auto stop outlasts its stream's end before it completes. */
  static final long STOP_AFTER_MS = 15_000;
  /** A stream of the RTMP server's /stat: its name (the stream key) and its body. */
  private static final Pattern STAT_STREAM = Pattern.compile("<stream>\\s*<name>([^<]*)</name>(.*?)</stream>", Pattern.DOTALL);

  private final String baseUrl;
  private final SecureRandom random = new SecureRandom();

  /** A signed-in Google account with its YouTube channel. */
  public static final class Account {
    public final String id;
    public final String channelId;
    public final String name;
    public final String email;

    Account(String id, String channelId, String name, String email) {
      this.id = id;
      this.channelId = channelId;
      this.name = name;
      this.email = email;
    }
  }

  /** An authorize request waiting on the user's answer, then the code it gave. */
  private static final class Grant {
    final Map<String, String> request;
    Account account;

    Grant(Map<String, String> request) {
      this.request = request;
    }
  }

  public final List<Account> accounts = new ArrayList<>();
  private final Map<String, Grant> pending = new ConcurrentHashMap<>();
  private final Map<String, Grant> codes = new ConcurrentHashMap<>();
  private final Map<String, Account> accessTokens = new ConcurrentHashMap<>();
  private final Map<String, Account> refreshTokens = new ConcurrentHashMap<>();
  public final Map<String, JsonObject> broadcasts = new LinkedHashMap<>();
  public final Map<String, JsonObject> streams = new LinkedHashMap<>();
  /** Each live chat's messages, by liveChatId, in the order sent. */
  public final Map<String, List<JsonObject>> chats = new LinkedHashMap<>();

  private YouTubePlatform(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  /** Installs the sign-in and the API on [server] (LocalPlatformServer.start). */
  static void install(LocalPlatformServer server) {
    YouTubePlatform platform = new YouTubePlatform(server.baseUrl);
    server.http.createContext(PREFIX + "/", exchange -> {
      try {
        platform.handle(exchange);
      } catch (RuntimeException e) {
        error(exchange, 400, "badRequest", String.valueOf(e.getMessage()));
      }
    });
    running = platform;
    platform.watchIngest();
  }

  /** Polls the RTMP server's /stat (the setting lily.rtmp.stat) each second for the streams that publish. */
  private void watchIngest() {
    Thread watcher = new Thread(() -> {
      Map<String, Long> stopped = new HashMap<>();
      while (running == this) {
        String stat = System.getProperty("lily.rtmp.stat");
        if (stat != null) {
          try (InputStream in = new URL(stat).openStream()) {
            String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Set<String> publishing = new HashSet<>();
            Matcher stream = STAT_STREAM.matcher(xml);
            while (stream.find()) {
              if (stream.group(2).contains("<publishing/>")) {
                publishing.add(stream.group(1));
              }
            }
            synchronized (this) {
              autoTransitions(publishing, stopped);
            }
          } catch (IOException e) {
            // the RTMP server isn't up: nothing is told
          }
        }
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          return;
        }
      }
    }, "youtube-ingest-watch");
    watcher.setDaemon(true);
    watcher.start();
  }

  /** Auto start: a ready or testing broadcast whose stream publishes goes live; auto stop: it completes once stopped. */
  private void autoTransitions(Set<String> publishing, Map<String, Long> stopped) {
    for (JsonObject broadcast : broadcasts.values()) {
      JsonObject details = child(broadcast, "contentDetails");
      JsonObject stream = streams.get(details.has("boundStreamId") ? details.get("boundStreamId").getAsString() : "");
      if (stream == null) {
        continue;
      }
      String id = broadcast.get("id").getAsString();
      String state = child(broadcast, "status").get("lifeCycleStatus").getAsString();
      boolean on = publishing.contains(child(child(stream, "cdn"), "ingestionInfo").get("streamName").getAsString());
      if (on) {
        stopped.remove(id);
        if ((state.equals("ready") || state.equals("testing")) && flag(details, "enableAutoStart")) {
          setLifeCycle(broadcast, "live");
          System.out.println("  [google replacement] broadcast " + id + " live: its stream publishes");
        }
      } else if (state.equals("live") && flag(details, "enableAutoStop")) {
        long since = stopped.computeIfAbsent(id, k -> System.currentTimeMillis());
        if (System.currentTimeMillis() - since >= STOP_AFTER_MS) {
          setLifeCycle(broadcast, "complete");
          stopped.remove(id);
          System.out.println("  [google replacement] broadcast " + id + " complete: its stream stopped");
        }
      }
    }
  }

  private static boolean flag(JsonObject object, String name) {
    return object.has(name) && object.get(name).getAsBoolean();
  }

  /** Points the app's Google settings (GoogleEndpoints) at [server]'s replacement. */
  public static void pointApp(Context context, LocalPlatformServer server) {
    pointApp(context, server, null);
  }

  /** As above, the streams' ingest at [rtmpIngest] ("rtmp://127.0.0.1/live", the local RTMP server, when null). */
  public static void pointApp(Context context, LocalPlatformServer server, String rtmpIngest) {
    ingest = rtmpIngest != null ? rtmpIngest : "rtmp://127.0.0.1/live";
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString(GoogleEndpoints.KEY_SIGN_IN_SERVER, server.baseUrl + PREFIX)
        .putString(GoogleEndpoints.KEY_YOUTUBE_API_ROOT, server.baseUrl + PREFIX + "/")
        .commit();
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    System.out.println("  [google replacement] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
    String path = exchange.getRequestURI().getPath();
    String method = exchange.getRequestMethod();
    Map<String, String> query = LocalPlatformServer.query(exchange);
    if (path.startsWith(API)) {
      api(exchange, method, path.substring(API.length()), query);
      return;
    }
    switch (path.substring(PREFIX.length())) {
      case "/o/oauth2/v2/auth":
        authorizePage(exchange, query);
        return;
      case "/o/oauth2/answer":
        answer(exchange, query);
        return;
      case "/oauth2/v4/token":
      case "/token":
        token(exchange, LocalPlatformServer.params(LocalPlatformServer.body(exchange)));
        return;
      case "/oauth2/v3/userinfo":
      case "/oauth2/v1/userinfo":
        userinfo(exchange, query);
        return;
      case "/o/oauth2/revoke":
      case "/revoke":
        boolean known = accessTokens.remove(query.getOrDefault("token", "")) != null
            | refreshTokens.remove(query.getOrDefault("token", "")) != null;
        LocalPlatformServer.json(exchange, known ? 200 : 400, known ? "{}" : "{\"error\":\"invalid_token\"}");
        return;
      default:
        if (path.startsWith(PREFIX + "/photo/")) {
          photo(exchange, path.substring((PREFIX + "/photo/").length()));
          return;
        }
        error(exchange, 404, "notFound", "no such page: " + path);
    }
  }

  // ---- sign-in ----

  /** The consent page: the app's client asks for the scopes; Allow and Deny send the browser back to its redirect URI. */
  private void authorizePage(HttpExchange exchange, Map<String, String> query) throws IOException {
    String client = query.get("client_id");
    String redirect = query.get("redirect_uri");
    if (client == null || client.isEmpty() || redirect == null || !"code".equals(query.get("response_type"))) {
      LocalPlatformServer.send(exchange, 400, "text/html; charset=utf-8",
          "<html><body><h1>Error 400: invalid_request</h1><p>client_id, redirect_uri and response_type=code are required.</p></body></html>");
      return;
    }
    String id = token(12);
    pending.put(id, new Grant(query));
    String answer = PREFIX + "/o/oauth2/answer?request=" + id;
    String account = accounts.isEmpty() ? "a new account" : accounts.get(0).name + " (" + accounts.get(0).email + ")";
    LocalPlatformServer.send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>Sign in with Google</h1>"
        + "<p>" + escape(client) + " wants to reach your Google account " + escape(account) + ": "
        + escape(query.getOrDefault("scope", "")) + "</p>"
        + "<a href=\"" + answer + "&allow=1\">Allow</a> <a href=\"" + answer + "&allow=0\">Deny</a></body></html>");
  }

  /** The user's answer: a code (Allow) or access_denied (Deny), with the request's state, to its redirect URI. */
  private void answer(HttpExchange exchange, Map<String, String> query) throws IOException {
    Grant grant = pending.remove(query.getOrDefault("request", ""));
    if (grant == null) {
      error(exchange, 400, "invalid_request", "no such sign-in request");
      return;
    }
    Map<String, String> back = new LinkedHashMap<>();
    if ("1".equals(query.get("allow"))) {
      if (accounts.isEmpty()) {
        int n = accounts.size() + 1;
        accounts.add(new Account(digits(21), "UC" + token(22), "Channel " + n, "channel" + n + "@localhost"));
      }
      grant.account = accounts.get(0);
      String code = "4/" + token(32);
      codes.put(code, grant);
      back.put("code", code);
      back.put("scope", grant.request.getOrDefault("scope", ""));
    } else {
      back.put("error", "access_denied");
    }
    if (grant.request.containsKey("state")) {
      back.put("state", grant.request.get("state"));
    }
    String redirect = grant.request.get("redirect_uri");
    LocalPlatformServer.redirect(exchange, redirect + (redirect.contains("?") ? "&" : "?") + encode(back));
  }

  /** The token endpoint: a code (with its PKCE verifier and redirect URI) or a refresh token for an access token. */
  private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
    String client = form.getOrDefault("client_id", basicUser(exchange));
    Account account;
    String refresh;
    if ("authorization_code".equals(form.get("grant_type"))) {
      Grant grant = codes.remove(form.getOrDefault("code", ""));
      if (grant == null || !grant.request.get("client_id").equals(client)
          || !grant.request.get("redirect_uri").equals(form.get("redirect_uri"))
          || !verifierMatches(grant.request, form.get("code_verifier"))) {
        LocalPlatformServer.json(exchange, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"Bad Request\"}");
        return;
      }
      account = grant.account;
      refresh = "1//" + token(40);
      refreshTokens.put(refresh, account);
    } else if ("refresh_token".equals(form.get("grant_type"))) {
      refresh = form.getOrDefault("refresh_token", "");
      account = refreshTokens.get(refresh);
      if (account == null) {
        LocalPlatformServer.json(exchange, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"Token has been expired or revoked.\"}");
        return;
      }
    } else {
      LocalPlatformServer.json(exchange, 400, "{\"error\":\"unsupported_grant_type\"}");
      return;
    }
    String access = "ya29." + token(40);
    accessTokens.put(access, account);
    JsonObject answer = new JsonObject();
    answer.addProperty("access_token", access);
    answer.addProperty("expires_in", 3599);
    answer.addProperty("refresh_token", refresh);
    answer.addProperty("scope", "https://www.googleapis.com/auth/youtube openid profile email");
    answer.addProperty("token_type", "Bearer");
    LocalPlatformServer.json(exchange, 200, answer.toString());
  }

  private void userinfo(HttpExchange exchange, Map<String, String> query) throws IOException {
    Account account = caller(exchange, query);
    if (account == null) {
      error(exchange, 401, "authError", "Request is missing required authentication credential.");
      return;
    }
    JsonObject user = new JsonObject();
    user.addProperty("sub", account.id);
    user.addProperty("id", account.id);
    user.addProperty("name", account.name);
    user.addProperty("given_name", account.name);
    user.addProperty("picture", baseUrl + PREFIX + "/photo/" + account.id);
    user.addProperty("email", account.email);
    user.addProperty("email_verified", true);
    LocalPlatformServer.json(exchange, 200, user.toString());
  }

  /** An account's picture: a plain square of a colour drawn from its id. */
  private void photo(HttpExchange exchange, String id) throws IOException {
    BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics2D g = image.createGraphics();
    g.setColor(new Color(id.hashCode() & 0xffffff));
    g.fillRect(0, 0, 96, 96);
    g.dispose();
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    exchange.getResponseHeaders().set("Content-Type", "image/png");
    exchange.sendResponseHeaders(200, png.size());
    try (OutputStream out = exchange.getResponseBody()) {
      png.writeTo(out);
    }
    exchange.close();
  }

  // ---- YouTube Data API ----

  private void api(HttpExchange exchange, String method, String resource, Map<String, String> query) throws IOException {
    Account account = caller(exchange, query);
    if (account == null) {
      error(exchange, 401, "authError", "Request had invalid authentication credentials.");
      return;
    }
    String key = method + " " + resource;
    switch (key) {
      case "GET liveBroadcasts":
        list(exchange, "youtube#liveBroadcastListResponse", byStatus(select(broadcasts, query, account), query.get("broadcastStatus")), query);
        return;
      case "POST liveBroadcasts":
        insertBroadcast(exchange, account, body(exchange));
        return;
      case "PUT liveBroadcasts":
        updateBroadcast(exchange, body(exchange));
        return;
      case "DELETE liveBroadcasts":
        if (broadcasts.remove(query.getOrDefault("id", "")) == null) {
          error(exchange, 404, "liveBroadcastNotFound", "Broadcast not found");
        } else {
          LocalPlatformServer.send(exchange, 204, "application/json", "");
        }
        return;
      case "POST liveBroadcasts/bind":
        bind(exchange, query);
        return;
      case "POST liveBroadcasts/transition":
        transition(exchange, query);
        return;
      case "GET liveStreams":
        list(exchange, "youtube#liveStreamListResponse", select(streams, query, account), query);
        return;
      case "POST liveStreams":
        insertStream(exchange, account, body(exchange));
        return;
      case "GET videos":
        videos(exchange, query);
        return;
      case "PUT videos":
        updateVideo(exchange, body(exchange));
        return;
      case "GET liveChat/messages":
        chatList(exchange, query);
        return;
      case "POST liveChat/messages":
        chatInsert(exchange, account, body(exchange));
        return;
      case "DELETE liveChat/messages":
        for (List<JsonObject> chat : chats.values()) {
          if (chat.removeIf(m -> m.get("id").getAsString().equals(query.get("id")))) {
            LocalPlatformServer.send(exchange, 204, "application/json", "");
            return;
          }
        }
        error(exchange, 404, "liveChatMessageNotFound", "The live chat message could not be found.");
        return;
      case "GET channels":
        channels(exchange, account, query);
        return;
      default:
        error(exchange, 404, "notFound", "Not found: " + method + " " + resource);
    }
  }

  private void insertBroadcast(HttpExchange exchange, Account account, JsonObject broadcast) throws IOException {
    JsonObject snippet = child(broadcast, "snippet");
    if (!snippet.has("title") || snippet.get("title").getAsString().trim().isEmpty()) {
      error(exchange, 400, "invalidTitle", "The request metadata specifies an invalid or empty broadcast title.");
      return;
    }
    String id = token(11);
    broadcast.addProperty("kind", "youtube#liveBroadcast");
    broadcast.addProperty("etag", token(27));
    broadcast.addProperty("id", id);
    snippet.addProperty("channelId", account.channelId);
    snippet.addProperty("publishedAt", now());
    snippet.addProperty("liveChatId", "KicK" + token(20));
    snippet.addProperty("isDefaultBroadcast", false);
    JsonObject status = child(broadcast, "status");
    status.addProperty("lifeCycleStatus", "created");
    status.addProperty("recordingStatus", "notRecording");
    if (!status.has("privacyStatus")) {
      status.addProperty("privacyStatus", "private");
    }
    child(broadcast, "contentDetails");
    broadcasts.put(id, broadcast);
    chats.put(snippet.get("liveChatId").getAsString(), new ArrayList<>());
    LocalPlatformServer.json(exchange, 200, broadcast.toString());
  }

  private void updateBroadcast(HttpExchange exchange, JsonObject update) throws IOException {
    JsonObject broadcast = broadcasts.get(update.has("id") ? update.get("id").getAsString() : "");
    if (broadcast == null) {
      error(exchange, 404, "liveBroadcastNotFound", "Broadcast not found");
      return;
    }
    for (String part : new String[] {"snippet", "status", "contentDetails"}) {
      if (update.has(part)) {
        for (Map.Entry<String, JsonElement> field : update.getAsJsonObject(part).entrySet()) {
          child(broadcast, part).add(field.getKey(), field.getValue());
        }
      }
    }
    LocalPlatformServer.json(exchange, 200, broadcast.toString());
  }

  private void bind(HttpExchange exchange, Map<String, String> query) throws IOException {
    JsonObject broadcast = broadcasts.get(query.getOrDefault("id", ""));
    if (broadcast == null) {
      error(exchange, 404, "liveBroadcastNotFound", "Broadcast not found");
      return;
    }
    String streamId = query.get("streamId");
    JsonObject details = child(broadcast, "contentDetails");
    if (streamId == null) {
      details.remove("boundStreamId");
    } else if (!streams.containsKey(streamId)) {
      error(exchange, 404, "liveStreamNotFound", "Stream not found");
      return;
    } else {
      details.addProperty("boundStreamId", streamId);
      details.addProperty("boundStreamLastUpdateTimeMs", now());
      if ("created".equals(child(broadcast, "status").get("lifeCycleStatus").getAsString())) {
        child(broadcast, "status").addProperty("lifeCycleStatus", "ready");
      }
    }
    LocalPlatformServer.json(exchange, 200, broadcast.toString());
  }

  /** ready -> testing -> live -> complete, as YouTube allows them (a started broadcast may end at once). */
  private void transition(HttpExchange exchange, Map<String, String> query) throws IOException {
    JsonObject broadcast = broadcasts.get(query.getOrDefault("id", ""));
    if (broadcast == null) {
      error(exchange, 404, "liveBroadcastNotFound", "Broadcast not found");
      return;
    }
    String to = query.getOrDefault("broadcastStatus", "");
    JsonObject status = child(broadcast, "status");
    String from = status.get("lifeCycleStatus").getAsString();
    Set<String> allowed = new HashSet<>();
    switch (to) {
      case "testing":
        allowed.add("ready");
        break;
      case "live":
        allowed.addAll(Arrays.asList("ready", "testing"));
        break;
      case "complete":
        allowed.addAll(Arrays.asList("ready", "testing", "live"));
        break;
      default:
        error(exchange, 400, "invalidValue", "Invalid value for broadcastStatus: " + to);
        return;
    }
    if (from.equals(to)) {
      error(exchange, 403, "redundantTransition", "The broadcast is already in the requested status.");
      return;
    }
    if (!allowed.contains(from)) {
      error(exchange, 403, "invalidTransition", "Invalid transition from " + from + " to " + to + ".");
      return;
    }
    setLifeCycle(broadcast, to);
    LocalPlatformServer.json(exchange, 200, broadcast.toString());
  }

  private static void setLifeCycle(JsonObject broadcast, String to) {
    JsonObject status = child(broadcast, "status");
    status.addProperty("lifeCycleStatus", to);
    JsonObject snippet = child(broadcast, "snippet");
    if (to.equals("live")) {
      snippet.addProperty("actualStartTime", now());
      status.addProperty("recordingStatus", "recording");
    } else if (to.equals("complete")) {
      snippet.addProperty("actualEndTime", now());
      status.addProperty("recordingStatus", "recorded");
    }
  }

  private void insertStream(HttpExchange exchange, Account account, JsonObject stream) throws IOException {
    String id = account.channelId.substring(2) + token(10);
    stream.addProperty("kind", "youtube#liveStream");
    stream.addProperty("etag", token(27));
    stream.addProperty("id", id);
    JsonObject snippet = child(stream, "snippet");
    snippet.addProperty("channelId", account.channelId);
    snippet.addProperty("publishedAt", now());
    JsonObject ingestion = child(child(stream, "cdn"), "ingestionInfo");
    String key = token(4) + "-" + token(4) + "-" + token(4) + "-" + token(4);
    ingestion.addProperty("streamName", key);
    ingestion.addProperty("ingestionAddress", ingest);
    ingestion.addProperty("backupIngestionAddress", ingest + "?backup=1");
    JsonObject status = child(stream, "status");
    status.addProperty("streamStatus", "ready");
    child(status, "healthStatus").addProperty("status", "noData");
    streams.put(id, stream);
    LocalPlatformServer.json(exchange, 200, stream.toString());
  }

  /** A broadcast's video: its snippet and its live details; its counts are the chat's (who wrote, what was written). */
  private void videos(HttpExchange exchange, Map<String, String> query) throws IOException {
    List<JsonObject> items = new ArrayList<>();
    for (String id : query.getOrDefault("id", "").split(",")) {
      if (broadcasts.containsKey(id)) {
        items.add(video(id));
      }
    }
    list(exchange, "youtube#videoListResponse", items, query);
  }

  private JsonObject video(String id) {
    JsonObject broadcast = broadcasts.get(id);
    JsonObject snippet = broadcast.getAsJsonObject("snippet");
    String state = broadcast.getAsJsonObject("status").get("lifeCycleStatus").getAsString();
    String chatId = snippet.get("liveChatId").getAsString();
    List<JsonObject> chat = chats.getOrDefault(chatId, new ArrayList<>());
    Set<String> authors = new HashSet<>();
    for (JsonObject message : chat) {
      authors.add(message.getAsJsonObject("authorDetails").get("channelId").getAsString());
    }
    JsonObject video = new JsonObject();
    video.addProperty("kind", "youtube#video");
    video.addProperty("etag", broadcast.get("etag").getAsString());
    video.addProperty("id", id);
    JsonObject vs = new JsonObject();
    for (String field : new String[] {"publishedAt", "channelId", "title", "description", "categoryId", "tags"}) {
      if (snippet.has(field)) {
        vs.add(field, snippet.get(field));
      }
    }
    vs.addProperty("liveBroadcastContent", state.equals("live") ? "live" : state.equals("complete") ? "none" : "upcoming");
    JsonObject thumb = new JsonObject();
    thumb.addProperty("url", baseUrl + PREFIX + "/photo/" + id);
    JsonObject thumbs = new JsonObject();
    thumbs.add("default", thumb);
    vs.add("thumbnails", thumbs);
    video.add("snippet", vs);
    JsonObject statistics = new JsonObject();
    statistics.addProperty("viewCount", String.valueOf(authors.size()));
    statistics.addProperty("likeCount", "0");
    statistics.addProperty("commentCount", String.valueOf(chat.size()));
    video.add("statistics", statistics);
    JsonObject live = new JsonObject();
    for (String field : new String[] {"actualStartTime", "actualEndTime", "scheduledStartTime", "scheduledEndTime"}) {
      if (snippet.has(field)) {
        live.add(field, snippet.get(field));
      }
    }
    if (!state.equals("complete")) {
      live.addProperty("concurrentViewers", String.valueOf(authors.size()));
      live.addProperty("activeLiveChatId", chatId);
    }
    video.add("liveStreamingDetails", live);
    return video;
  }

  /** A broadcast video's snippet update (title, description, category, tags): kept on its broadcast. */
  private void updateVideo(HttpExchange exchange, JsonObject video) throws IOException {
    String id = video.has("id") ? video.get("id").getAsString() : "";
    JsonObject broadcast = broadcasts.get(id);
    if (broadcast == null) {
      error(exchange, 404, "videoNotFound", "The video that you are trying to update cannot be found.");
      return;
    }
    JsonObject snippet = child(video, "snippet");
    if (!snippet.has("title") || !snippet.has("categoryId")) {
      error(exchange, 400, "invalidVideoMetadata", "The request metadata is invalid: a snippet needs its title and categoryId.");
      return;
    }
    for (Map.Entry<String, JsonElement> field : snippet.entrySet()) {
      child(broadcast, "snippet").add(field.getKey(), field.getValue());
    }
    LocalPlatformServer.json(exchange, 200, video(id).toString());
  }

  private void chatList(HttpExchange exchange, Map<String, String> query) throws IOException {
    List<JsonObject> chat = chats.get(query.getOrDefault("liveChatId", ""));
    JsonObject broadcast = broadcastOfChat(query.getOrDefault("liveChatId", ""));
    if (chat == null || broadcast == null) {
      error(exchange, 404, "liveChatNotFound", "The live chat that you are trying to retrieve cannot be found.");
      return;
    }
    String state = broadcast.getAsJsonObject("status").get("lifeCycleStatus").getAsString();
    if (state.equals("complete")) {
      error(exchange, 403, "liveChatEnded", "The specified live chat is no longer live.");
      return;
    }
    int from = Math.min(parse(query.get("pageToken"), 0), chat.size());
    int max = parse(query.get("maxResults"), 500);
    int to = Math.min(chat.size(), from + max);
    JsonObject answer = new JsonObject();
    answer.addProperty("kind", "youtube#liveChatMessageListResponse");
    answer.addProperty("etag", token(27));
    answer.addProperty("pollingIntervalMillis", 2000L);
    answer.addProperty("nextPageToken", String.valueOf(to));
    JsonObject page = new JsonObject();
    page.addProperty("totalResults", chat.size() - from);
    page.addProperty("resultsPerPage", to - from);
    answer.add("pageInfo", page);
    JsonArray items = new JsonArray();
    chat.subList(from, to).forEach(items::add);
    answer.add("items", items);
    LocalPlatformServer.json(exchange, 200, answer.toString());
  }

  private void chatInsert(HttpExchange exchange, Account account, JsonObject message) throws IOException {
    JsonObject snippet = child(message, "snippet");
    String chatId = snippet.has("liveChatId") ? snippet.get("liveChatId").getAsString() : "";
    JsonObject broadcast = broadcastOfChat(chatId);
    if (broadcast == null) {
      error(exchange, 404, "liveChatNotFound", "The live chat that you are trying to send a message to cannot be found.");
      return;
    }
    if (broadcast.getAsJsonObject("status").get("lifeCycleStatus").getAsString().equals("complete")) {
      error(exchange, 403, "liveChatEnded", "The specified live chat is no longer live.");
      return;
    }
    String text = snippet.has("textMessageDetails") && snippet.getAsJsonObject("textMessageDetails").has("messageText")
        ? snippet.getAsJsonObject("textMessageDetails").get("messageText").getAsString() : "";
    if (text.trim().isEmpty()) {
      error(exchange, 400, "messageTextInvalid", "The message text is empty.");
      return;
    }
    message.addProperty("kind", "youtube#liveChatMessage");
    message.addProperty("etag", token(27));
    message.addProperty("id", "LCC." + token(40));
    snippet.addProperty("authorChannelId", account.channelId);
    snippet.addProperty("publishedAt", now());
    snippet.addProperty("hasDisplayContent", true);
    snippet.addProperty("displayMessage", text);
    JsonObject author = new JsonObject();
    author.addProperty("channelId", account.channelId);
    author.addProperty("channelUrl", baseUrl + PREFIX + "/channel/" + account.channelId);
    author.addProperty("displayName", account.name);
    author.addProperty("profileImageUrl", baseUrl + PREFIX + "/photo/" + account.id);
    author.addProperty("isVerified", false);
    author.addProperty("isChatOwner", broadcast.getAsJsonObject("snippet").get("channelId").getAsString().equals(account.channelId));
    author.addProperty("isChatSponsor", false);
    author.addProperty("isChatModerator", false);
    message.add("authorDetails", author);
    chats.get(chatId).add(message);
    LocalPlatformServer.json(exchange, 200, message.toString());
  }

  /** The signed-in channel (mine=true) or the channels asked for by id, with counts of what it holds. */
  private void channels(HttpExchange exchange, Account account, Map<String, String> query) throws IOException {
    List<JsonObject> items = new ArrayList<>();
    for (Account a : accounts) {
      boolean asked = "true".equals(query.get("mine")) ? a == account
          : Arrays.asList(query.getOrDefault("id", "").split(",")).contains(a.channelId);
      if (!asked) {
        continue;
      }
      int videos = 0;
      for (JsonObject b : broadcasts.values()) {
        videos += b.getAsJsonObject("snippet").get("channelId").getAsString().equals(a.channelId) ? 1 : 0;
      }
      JsonObject channel = new JsonObject();
      channel.addProperty("kind", "youtube#channel");
      channel.addProperty("etag", token(27));
      channel.addProperty("id", a.channelId);
      JsonObject snippet = new JsonObject();
      snippet.addProperty("title", a.name);
      snippet.addProperty("description", "");
      JsonObject thumb = new JsonObject();
      thumb.addProperty("url", baseUrl + PREFIX + "/photo/" + a.id);
      JsonObject thumbs = new JsonObject();
      thumbs.add("default", thumb);
      snippet.add("thumbnails", thumbs);
      channel.add("snippet", snippet);
      JsonObject statistics = new JsonObject();
      statistics.addProperty("viewCount", "0");
      statistics.addProperty("subscriberCount", "0");
      statistics.addProperty("hiddenSubscriberCount", false);
      statistics.addProperty("videoCount", String.valueOf(videos));
      channel.add("statistics", statistics);
      items.add(channel);
    }
    list(exchange, "youtube#channelListResponse", items, query);
  }

  // ---- helpers ----

  /** The resources of [all] asked for by id (comma-separated) or, with mine=true, the caller's. */
  private static List<JsonObject> select(Map<String, JsonObject> all, Map<String, String> query, Account account) {
    List<JsonObject> items = new ArrayList<>();
    if (query.containsKey("id")) {
      for (String id : query.get("id").split(",")) {
        if (all.containsKey(id)) {
          items.add(all.get(id));
        }
      }
    } else {
      for (JsonObject item : all.values()) {
        if (item.getAsJsonObject("snippet").get("channelId").getAsString().equals(account.channelId)) {
          items.add(item);
        }
      }
    }
    return items;
  }

  /** liveBroadcasts.list's broadcastStatus: active (live), completed, upcoming (not started yet), or all (or none). */
  private static List<JsonObject> byStatus(List<JsonObject> items, String filter) {
    if (filter == null || filter.equals("all")) {
      return items;
    }
    List<JsonObject> kept = new ArrayList<>();
    for (JsonObject item : items) {
      String state = item.getAsJsonObject("status").get("lifeCycleStatus").getAsString();
      String group = state.equals("live") ? "active" : state.equals("complete") ? "completed" : "upcoming";
      if (group.equals(filter)) {
        kept.add(item);
      }
    }
    return kept;
  }

  private void list(HttpExchange exchange, String kind, List<JsonObject> all, Map<String, String> query) throws IOException {
    int from = Math.min(parse(query.get("pageToken"), 0), all.size());
    int to = Math.min(all.size(), from + parse(query.get("maxResults"), 5));
    JsonObject answer = new JsonObject();
    answer.addProperty("kind", kind);
    answer.addProperty("etag", token(27));
    if (to < all.size()) {
      answer.addProperty("nextPageToken", String.valueOf(to));
    }
    JsonObject page = new JsonObject();
    page.addProperty("totalResults", all.size());
    page.addProperty("resultsPerPage", to - from);
    answer.add("pageInfo", page);
    JsonArray items = new JsonArray();
    all.subList(from, to).forEach(items::add);
    answer.add("items", items);
    LocalPlatformServer.json(exchange, 200, answer.toString());
  }

  private JsonObject broadcastOfChat(String chatId) {
    for (JsonObject broadcast : broadcasts.values()) {
      if (broadcast.getAsJsonObject("snippet").get("liveChatId").getAsString().equals(chatId)) {
        return broadcast;
      }
    }
    return null;
  }

  /** The account of the request's bearer token (or access_token parameter). */
  private Account caller(HttpExchange exchange, Map<String, String> query) {
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    String token = header != null && header.startsWith("Bearer ") ? header.substring(7) : query.get("access_token");
    return token == null ? null : accessTokens.get(token);
  }

  private static String basicUser(HttpExchange exchange) {
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    if (header == null || !header.startsWith("Basic ")) {
      return "";
    }
    String pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
    return java.net.URLDecoder.decode(pair.substring(0, Math.max(0, pair.indexOf(':'))), StandardCharsets.UTF_8);
  }

  private static boolean verifierMatches(Map<String, String> request, String verifier) {
    String challenge = request.get("code_challenge");
    if (challenge == null) {
      return true;
    }
    if (verifier == null) {
      return false;
    }
    if (!"S256".equals(request.get("code_challenge_method"))) {
      return challenge.equals(verifier);
    }
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
      return Base64.getUrlEncoder().withoutPadding().encodeToString(digest).equals(challenge);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The request's JSON body (the API client sends it gzipped). */
  private static JsonObject body(HttpExchange exchange) throws IOException {
    String body = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))
        ? new String(new java.util.zip.GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8)
        : LocalPlatformServer.body(exchange);
    return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
  }

  private static JsonObject child(JsonObject parent, String name) {
    if (!parent.has(name) || !parent.get(name).isJsonObject()) {
      parent.add(name, new JsonObject());
    }
    return parent.getAsJsonObject(name);
  }

  /** Google's JSON error, as the API client parses it (GoogleJsonResponseException's details). */
  private static void error(HttpExchange exchange, int code, String reason, String message) throws IOException {
    JsonObject item = new JsonObject();
    item.addProperty("message", message);
    item.addProperty("domain", "youtube.api");
    item.addProperty("reason", reason);
    JsonArray errors = new JsonArray();
    errors.add(item);
    JsonObject error = new JsonObject();
    error.addProperty("code", code);
    error.addProperty("message", message);
    error.add("errors", errors);
    JsonObject answer = new JsonObject();
    answer.add("error", error);
    LocalPlatformServer.json(exchange, code, answer.toString());
  }

  private static int parse(String value, int fallback) {
    try {
      return value == null ? fallback : Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  private static String now() {
    return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
  }

  private static String encode(Map<String, String> params) {
    StringBuilder out = new StringBuilder();
    for (Map.Entry<String, String> p : params.entrySet()) {
      out.append(out.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getKey(), StandardCharsets.UTF_8))
          .append('=').append(URLEncoder.encode(p.getValue(), StandardCharsets.UTF_8));
    }
    return out.toString();
  }

  private static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private String token(int length) {
    String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_-";
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < length; i++) {
      out.append(chars.charAt(random.nextInt(chars.length())));
    }
    return out.toString();
  }

  private String digits(int length) {
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < length; i++) {
      out.append(random.nextInt(10));
    }
    return out.toString();
  }
}
