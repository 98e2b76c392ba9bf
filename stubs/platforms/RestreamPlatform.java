/*
 * Stand-in for Restream's server (api.restream.io), which can't be had here: its sign-in (an authorize page that sends
 * the browser back to the app's redirect URI with a code, for whichever client id is sent, and the code-for-token
 * exchange with its PKCE check and the refresh) and the API calls the app makes (the user's profile, ingest, stream key,
 * channels and web chat address, the ingest servers), under /restream of LocalPlatformServer. Each sign-in makes an
 * account of its own with a stream key; all is kept in memory. The ingest servers name the RTMP server given to
 * pointApp.
 */
package platforms;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class RestreamPlatform {
  public static final String PREFIX = "/restream";

  /** A Restream account, made by a sign-in. */
  public static final class Account {
    public final String id;
    public final String username;
    public final String streamKey = UUID.randomUUID().toString().replace("-", "");

    Account(String id) {
      this.id = id;
      this.username = "restream" + id;
    }
  }

  private static final class Grant {
    final Account account;
    final String clientId;
    final String redirectUri;
    final String challenge;

    Grant(Account account, String clientId, String redirectUri, String challenge) {
      this.account = account;
      this.clientId = clientId;
      this.redirectUri = redirectUri;
      this.challenge = challenge;
    }
  }

  private static final AtomicInteger ids = new AtomicInteger();
  private static final Map<String, Grant> codes = new ConcurrentHashMap<>();
  private static final Map<String, Account> accessTokens = new ConcurrentHashMap<>();
  private static final Map<String, Account> refreshTokens = new ConcurrentHashMap<>();
  private static volatile String ingest = "rtmp://127.0.0.1/live";

  private RestreamPlatform() {
  }

  /** Installs Restream's calls on the server. */
  static void install(LocalPlatformServer server) {
    server.http.createContext(PREFIX + "/login", RestreamPlatform::authorize);
    server.http.createContext(PREFIX + "/oauth/token", RestreamPlatform::token);
    server.http.createContext(PREFIX + "/v2/", RestreamPlatform::api);
    server.http.createContext(PREFIX + "/webchat/", RestreamPlatform::webchat);
  }

  /**
   * Starts the server and points the app's Restream settings at it: the API at /restream, and the ingest at
   * [rtmpIngest] (when null the setting lily.rtmp.ingest, else "rtmp://127.0.0.1/live", the local RTMP server).
   */
  public static LocalPlatformServer pointApp(Context context, String rtmpIngest) throws IOException {
    LocalPlatformServer server = LocalPlatformServer.start();
    ingest = rtmpIngest != null ? rtmpIngest : System.getProperty("lily.rtmp.ingest", "rtmp://127.0.0.1/live");
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("restream_api_url", server.baseUrl + PREFIX)
        .putString("restream_ingest", ingest)
        .commit();
    return server;
  }

  /** The account that [accessToken] was given to; null for none. */
  public static Account account(String accessToken) {
    return accessToken == null ? null : accessTokens.get(accessToken);
  }

  /** The consent: a new account, and the browser back at the redirect URI with a code for it and the state sent. */
  private static void authorize(HttpExchange exchange) throws IOException {
    System.out.println("  [restream replacement] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
    Map<String, String> query = LocalPlatformServer.query(exchange);
    String redirectUri = query.get("redirect_uri");
    String clientId = query.get("client_id");
    if (redirectUri == null || clientId == null || clientId.isEmpty() || !"code".equals(query.get("response_type"))) {
      LocalPlatformServer.send(exchange, 400, "text/plain", "invalid_request");
      return;
    }
    if (query.get("consent") == null) {
      LocalPlatformServer.consentPage(exchange, "Restream", clientId);
      return;
    }
    if (!"allow".equals(query.get("consent"))) {
      LocalPlatformServer.backToApp(exchange, redirectUri, new StringBuilder("error=access_denied"), query.get("state"));
      return;
    }
    String code = UUID.randomUUID().toString();
    codes.put(code, new Grant(new Account(String.valueOf(ids.incrementAndGet())), clientId, redirectUri,
        query.get("code_challenge")));
    String state = query.get("state");
    LocalPlatformServer.redirect(exchange, redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code
        + (state != null ? "&state=" + java.net.URLEncoder.encode(state, StandardCharsets.UTF_8) : ""));
  }

  /** The code (with its PKCE verifier) or a refresh token for a new access token. */
  private static void token(HttpExchange exchange) throws IOException {
    System.out.println("  [restream replacement] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
    Map<String, String> form = LocalPlatformServer.params(LocalPlatformServer.body(exchange));
    Account account;
    if ("authorization_code".equals(form.get("grant_type"))) {
      Grant grant = codes.remove(String.valueOf(form.get("code")));
      String clientId = form.containsKey("client_id") ? form.get("client_id") : basicUser(exchange);
      if (grant == null || !grant.redirectUri.equals(form.get("redirect_uri")) || !grant.clientId.equals(clientId)
          || (grant.challenge != null && !grant.challenge.equals(s256(form.get("code_verifier"))))) {
        LocalPlatformServer.json(exchange, 400, "{\"error\":\"invalid_grant\"}");
        return;
      }
      account = grant.account;
    } else if ("refresh_token".equals(form.get("grant_type"))) {
      account = refreshTokens.get(String.valueOf(form.get("refresh_token")));
      if (account == null) {
        LocalPlatformServer.json(exchange, 400, "{\"error\":\"invalid_grant\"}");
        return;
      }
    } else {
      LocalPlatformServer.json(exchange, 400, "{\"error\":\"unsupported_grant_type\"}");
      return;
    }
    String access = UUID.randomUUID().toString();
    String refresh = UUID.randomUUID().toString();
    accessTokens.put(access, account);
    refreshTokens.put(refresh, account);
    LocalPlatformServer.json(exchange, 200, "{\"access_token\":\"" + access + "\",\"refresh_token\":\"" + refresh
        + "\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
  }

  /** The /v2 calls, for the account of the bearer token (the ingest servers need none). */
  private static void api(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
    System.out.println("  [restream replacement] " + exchange.getRequestMethod() + " " + path);
    try {
      if (path.equals("/v2/server/all")) {
        JSONArray servers = new JSONArray()
            .put(new JSONObject().put("id", 1).put("name", "Autodetect").put("rtmpUrl", ingest));
        LocalPlatformServer.json(exchange, 200, servers.toString());
        return;
      }
      String auth = exchange.getRequestHeaders().getFirst("Authorization");
      Account account = auth != null && auth.startsWith("Bearer ") ? account(auth.substring(7)) : null;
      if (account == null) {
        LocalPlatformServer.json(exchange, 401, "{\"error\":{\"statusCode\":401,\"message\":\"Invalid token\"}}");
        return;
      }
      switch (path) {
        case "/v2/user/profile":
          LocalPlatformServer.json(exchange, 200, new JSONObject().put("id", account.id)
              .put("username", account.username).put("email", JSONObject.NULL).toString());
          break;
        case "/v2/user/ingest":
          LocalPlatformServer.json(exchange, 200, "{\"ingestId\":1}");
          break;
        case "/v2/user/streamKey":
          LocalPlatformServer.json(exchange, 200, new JSONObject().put("streamKey", account.streamKey).toString());
          break;
        case "/v2/user/channel/all":
          // The channels are linked on Restream's site; none is linked here.
          LocalPlatformServer.json(exchange, 200, "[]");
          break;
        case "/v2/user/webchat/url":
          String base = "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":"
              + exchange.getLocalAddress().getPort();
          LocalPlatformServer.json(exchange, 200, new JSONObject()
              .put("webchatUrl", base + PREFIX + "/webchat/" + account.id).toString());
          break;
        default:
          LocalPlatformServer.json(exchange, 404, "{\"error\":{\"statusCode\":404,\"message\":\"Not Found\"}}");
      }
    } catch (JSONException e) {
      throw new IOException(e);
    }
  }

  /** The web chat page of an account: no platform's messages reach it here. */
  private static void webchat(HttpExchange exchange) throws IOException {
    LocalPlatformServer.send(exchange, 200, "text/html; charset=utf-8",
        "<html><body><p>Restream chat</p></body></html>");
  }

  private static String basicUser(HttpExchange exchange) {
    String auth = exchange.getRequestHeaders().getFirst("Authorization");
    if (auth == null || !auth.startsWith("Basic ")) {
      return null;
    }
    String pair = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8);
    return java.net.URLDecoder.decode(pair.substring(0, Math.max(0, pair.indexOf(':'))), StandardCharsets.UTF_8);
  }

  private static String s256(String verifier) {
    if (verifier == null) {
      return null;
    }
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
      return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
