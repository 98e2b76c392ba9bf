/*
 * Stand-in for Facebook's servers (the Graph API at graph.facebook.com and the login dialog at m.facebook.com), which
 * can't be had here: the login dialog (each consent makes a user and sends the browser back to the SDK's redirect URI
 * with an access token, its signed request and the state sent) and the Graph calls the app makes: the user and its
 * picture, its pages (none), the permissions' revocation, live videos (created with a stream URL on the RTMP server
 * given to pointApp, read, ended with end_live_video, deleted), their comments and views, likes and thumbnails. All is
 * kept in memory. The SDK builds its addresses as "https://graph.<domain>" and "https://m.<domain>", so this one listens
 * on its own HTTPS port of the loopback (a self-signed certificate made at the start by the JDK's keytool, which
 * pointApp makes the JVM's HTTPS connections trust), under /facebook; pointApp sets the SDK's domain to it.
 */
package platforms;

import com.facebook.FacebookSdk;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class FacebookPlatform {
  public static final String PREFIX = "/facebook";

  /** A Facebook user, made by a login's consent. */
  public static final class User {
    public final String id;
    public final String name;

    User(String id) {
      this.id = id;
      this.name = "Facebook user " + id;
    }
  }

  /** A live video and its video: what it was created with, its comments and the users that watched it. */
  public static final class LiveVideo {
    public final String id;
    public final String videoId;
    public final User owner;
    public final String title;
    public final String description;
    public final String streamUrl;
    public final long created = System.currentTimeMillis();
    public volatile String status;
    public volatile long ended;
    public final List<JSONObject> comments = new ArrayList<>();
    public final Set<String> viewers = new LinkedHashSet<>();
    public int thumbnails;

    LiveVideo(String id, String videoId, User owner, String title, String description, String streamUrl, String status) {
      this.id = id;
      this.videoId = videoId;
      this.owner = owner;
      this.title = title;
      this.description = description;
      this.streamUrl = streamUrl;
      this.status = status;
    }
  }

  private static final AtomicLong ids = new AtomicLong(100000);
  private static final Map<String, User> users = new ConcurrentHashMap<>();
  private static final Map<String, User> tokens = new ConcurrentHashMap<>();
  /** The live videos under their ids and their videos' ids. */
  private static final Map<String, LiveVideo> lives = new ConcurrentHashMap<>();
  private static volatile String ingest = "rtmp://127.0.0.1/live";
  private static HttpsServer https;
  private static SSLContext tls;

  private FacebookPlatform() {
  }

  /** Opens the HTTPS listener beside [server] (the SDK names https addresses only). */
  static synchronized void install(LocalPlatformServer server) throws IOException {
    if (https != null) {
      return;
    }
    try {
      tls = selfSigned();
    } catch (GeneralSecurityException | InterruptedException e) {
      throw new IOException("no certificate for the Facebook replacement", e);
    }
    https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    https.setHttpsConfigurator(new HttpsConfigurator(tls));
    https.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread thread = new Thread(r, "local-facebook");
      thread.setDaemon(true);
      return thread;
    }));
    https.createContext(PREFIX + "/", FacebookPlatform::handle);
    https.start();
  }

  /**
   * Starts the server and points the app at it: the SDK's domain (its Graph and dialog addresses), the JVM's HTTPS
   * connections trusting its certificate, and the live videos' stream URLs at [rtmpIngest] (when null the setting
   * lily.rtmp.ingest, else "rtmp://127.0.0.1/live", the local RTMP server).
   */
  public static String pointApp(String rtmpIngest) throws IOException {
    LocalPlatformServer.start();
    ingest = rtmpIngest != null ? rtmpIngest : System.getProperty("lily.rtmp.ingest", "rtmp://127.0.0.1/live");
    HttpsURLConnection.setDefaultSSLSocketFactory(trusting().getSocketFactory());
    openThroughLoopbackConnection();
    // "https://graph." + domain: the user part takes the SDK's subdomain, the loopback port answers.
    String domain = "facebook@127.0.0.1:" + https.getAddress().getPort() + PREFIX;
    FacebookSdk.setFacebookDomain(domain);
    return "https://" + domain.substring(domain.indexOf('@') + 1);
  }

  /** The JVM-wide list of this replacement's https ports (a URL handler factory is set once per JVM, for all tests). */
  private static final String PORTS = "platforms.facebook.ports";

  /** This server's https addresses open through LoopbackHttpsConnection (the JVM's URL handler factory, set once). */
  private static synchronized void openThroughLoopbackConnection() throws IOException {
    String ports = System.getProperty(PORTS);
    String port = String.valueOf(https.getAddress().getPort());
    if (ports != null && ("," + ports + ",").contains("," + port + ",")) {
      return;
    }
    System.setProperty(PORTS, ports == null ? port : ports + "," + port);
    if (ports != null) {
      return;
    }
    // A URL made now keeps the JVM's own https handler; later ones open through it.
    final URL jvm = new URL("https://127.0.0.1/");
    URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
      @Override
      protected URLConnection openConnection(URL url) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(jvm, url.toString()).openConnection();
        boolean here = ("," + System.getProperty(PORTS) + ",").contains("," + url.getPort() + ",")
            && InetAddress.getByName(url.getHost()).isLoopbackAddress();
        return here ? new LoopbackHttpsConnection(url, connection) : connection;
      }
    });
  }

  /** The live video (or the live video of the video) of [id]; null for none. */
  public static LiveVideo liveVideo(String id) {
    return lives.get(id);
  }

  /** The user that [accessToken] was given to; null for none. */
  public static User user(String accessToken) {
    return accessToken == null ? null : tokens.get(accessToken);
  }

  private static void handle(HttpExchange exchange) throws IOException {
    try {
      Map<String, String> params = LocalPlatformServer.query(exchange);
      params.putAll(bodyParams(exchange));
      String method = params.containsKey("method") ? params.get("method").toUpperCase(Locale.ROOT)
          : exchange.getRequestMethod();
      // The path after the prefix and the API version: "me/live_videos", "12/comments", "dialog/oauth".
      String path = exchange.getRequestURI().getPath().substring(PREFIX.length()).replaceAll("/+", "/")
          .replaceFirst("^/(v\\d+\\.\\d+/)?", "").replaceAll("/$", "");
      String[] parts = path.split("/");
      System.out.println("  [facebook replacement] " + method + " " + path
          + (user(params.get("access_token")) != null ? " (user " + user(params.get("access_token")).id + ")" : ""));
      if (path.equals("dialog/oauth")) {
        dialog(exchange, params);
        return;
      }
      User user = user(params.get("access_token"));
      if (user == null) {
        error(exchange, 400, "Invalid OAuth access token.", "OAuthException", 190);
        return;
      }
      String node = parts[0].equals("me") ? user.id : parts[0];
      String edge = parts.length > 1 ? parts[1] : "";
      if (users.containsKey(node)) {
        userCall(exchange, user, users.get(node), edge, method, params);
      } else if (lives.containsKey(node)) {
        liveCall(exchange, user, lives.get(node), node, edge, method, params);
      } else {
        error(exchange, 404, "Unsupported " + method + " request. Object with ID '" + node + "' does not exist",
            "GraphMethodException", 100);
      }
    } catch (JSONException | RuntimeException e) {
      e.printStackTrace();
      error(exchange, 500, String.valueOf(e), "GraphMethodException", 1);
    }
  }

  /** The consent: a new user, and the browser back at the SDK's redirect URI with its token and the state sent. */
  private static void dialog(HttpExchange exchange, Map<String, String> params) throws IOException {
    String redirect = params.get("redirect_uri");
    String type = String.valueOf(params.get("response_type"));
    if (redirect == null || params.get("client_id") == null || !type.contains("token")) {
      LocalPlatformServer.send(exchange, 400, "text/plain", "invalid_request");
      return;
    }
    if (params.get("consent") == null) {
      LocalPlatformServer.consentPage(exchange, "Facebook", params.get("client_id"));
      return;
    }
    if (!"allow".equals(params.get("consent"))) {
      // Facebook's answer to a user who cancels the dialog.
      LocalPlatformServer.redirect(exchange, redirect + "#error=access_denied&error_code=200"
          + "&error_description=Permissions+error&error_reason=user_denied"
          + (params.get("state") != null ? "&state=" + java.net.URLEncoder.encode(params.get("state"), StandardCharsets.UTF_8) : ""));
      return;
    }
    User user = new User(String.valueOf(ids.incrementAndGet()));
    users.put(user.id, user);
    String token = UUID.randomUUID().toString().replace("-", "");
    tokens.put(token, user);
    long expiresIn = 60L * 24 * 3600;
    StringBuilder fragment = new StringBuilder("access_token=").append(token).append("&expires_in=").append(expiresIn)
        .append("&data_access_expiration_time=").append(System.currentTimeMillis() / 1000 + 90L * 24 * 3600);
    if (type.contains("signed_request")) {
      fragment.append("&signed_request=").append(signedRequest(user));
    }
    if (type.contains("graph_domain")) {
      fragment.append("&graph_domain=facebook");
    }
    if (type.contains("granted_scopes")) {
      fragment.append("&granted_scopes=").append(params.getOrDefault("scope", "")).append("&denied_scopes=");
    }
    if (params.get("e2e") != null) {
      fragment.append("&e2e=").append(java.net.URLEncoder.encode(params.get("e2e"), StandardCharsets.UTF_8));
    }
    if (params.get("state") != null) {
      fragment.append("&state=").append(java.net.URLEncoder.encode(params.get("state"), StandardCharsets.UTF_8));
    }
    LocalPlatformServer.redirect(exchange, redirect + "#" + fragment);
  }

  private static void userCall(HttpExchange exchange, User caller, User user, String edge, String method,
      Map<String, String> params) throws IOException, JSONException {
    switch (edge) {
      case "":
        String base = "https://127.0.0.1:" + https.getAddress().getPort() + PREFIX;
        JSONObject picture = new JSONObject().put("data", new JSONObject().put("height", 200).put("width", 200)
            .put("is_silhouette", true).put("url", base + "/" + user.id + "/picture?access_token="
                + params.get("access_token")));
        LocalPlatformServer.json(exchange, 200, new JSONObject().put("id", user.id).put("name", user.name)
            .put("picture", picture).toString());
        return;
      case "picture":
        // A grey silhouette: no picture is uploaded here.
        grey(exchange);
        return;
      case "accounts":
        // The user manages no pages here.
        LocalPlatformServer.json(exchange, 200, "{\"data\":[]}");
        return;
      case "permissions":
        if (method.equals("DELETE") && caller == user) {
          tokens.values().removeIf(u -> u == user);
          LocalPlatformServer.json(exchange, 200, "{\"success\":true}");
          return;
        }
        break;
      case "live_videos":
        if (caller != user) {
          break;
        }
        if (method.equals("POST")) {
          String key = "FB-" + ids.incrementAndGet() + "-" + UUID.randomUUID().toString().substring(0, 8);
          // Graph's live video goes live unless it is made to preview (published=false) or unpublished/scheduled.
          String status = "false".equals(params.get("published"))
              || String.valueOf(params.get("status")).matches("UNPUBLISHED|SCHEDULED_.*") ? "UNPUBLISHED" : "LIVE";
          LiveVideo live = new LiveVideo(String.valueOf(ids.incrementAndGet()), String.valueOf(ids.incrementAndGet()),
              user, params.get("title"), params.get("description"), ingest + "/" + key, status);
          lives.put(live.id, live);
          lives.put(live.videoId, live);
          JSONObject created = new JSONObject().put("id", live.id)
              .put("stream_url", live.streamUrl).put("secure_stream_url", live.streamUrl);
          if ("true".equals(params.get("enable_backup_ingest"))) {
            // The backup ingest: the same server here.
            created.put("secure_stream_secondary_urls", new JSONArray().put(live.streamUrl));
          }
          LocalPlatformServer.json(exchange, 200, created.toString());
          return;
        }
        JSONArray data = new JSONArray();
        for (LiveVideo live : new LinkedHashSet<>(lives.values())) {
          if (live.owner == user) {
            data.put(liveJson(live));
          }
        }
        LocalPlatformServer.json(exchange, 200, new JSONObject().put("data", data).toString());
        return;
      default:
        break;
    }
    error(exchange, 400, "Unsupported " + method + " request.", "GraphMethodException", 100);
  }

  private static void liveCall(HttpExchange exchange, User caller, LiveVideo live, String node, String edge,
      String method, Map<String, String> params) throws IOException, JSONException {
    if (caller != live.owner) {
      synchronized (live) {
        live.viewers.add(caller.id);
      }
    }
    switch (edge) {
      case "":
        if (method.equals("POST") && "true".equals(params.get("end_live_video")) && caller == live.owner) {
          live.status = "VOD";
          live.ended = System.currentTimeMillis();
          LocalPlatformServer.json(exchange, 200, new JSONObject().put("id", live.id).toString());
        } else if (method.equals("DELETE") && caller == live.owner) {
          lives.remove(live.id);
          lives.remove(live.videoId);
          LocalPlatformServer.json(exchange, 200, "{\"success\":true}");
        } else if (method.equals("GET")) {
          LocalPlatformServer.json(exchange, 200, (node.equals(live.id) ? liveJson(live) : videoJson(live)).toString());
        } else {
          break;
        }
        return;
      case "comments":
        synchronized (live) {
          if (method.equals("POST") && params.get("message") != null) {
            JSONObject comment = new JSONObject().put("id", live.videoId + "_" + ids.incrementAndGet())
                .put("from", new JSONObject().put("id", caller.id).put("name", caller.name))
                .put("message", params.get("message")).put("created_time", time(System.currentTimeMillis()));
            live.comments.add(comment);
            LocalPlatformServer.json(exchange, 200, new JSONObject().put("id", comment.getString("id")).toString());
          } else {
            LocalPlatformServer.json(exchange, 200, new JSONObject().put("data", new JSONArray(live.comments))
                .put("summary", new JSONObject().put("total_count", live.comments.size())).toString());
          }
        }
        return;
      case "likes":
        // Nothing here likes a video.
        LocalPlatformServer.json(exchange, 200, "{\"data\":[],\"summary\":{\"total_count\":0}}");
        return;
      case "thumbnails":
        if (method.equals("POST")) {
          live.thumbnails++;
          LocalPlatformServer.json(exchange, 200, "{\"success\":true}");
        } else {
          // The one Facebook makes of the video: a grey frame here.
          String frame = "https://127.0.0.1:" + https.getAddress().getPort() + PREFIX + "/" + live.videoId
              + "/picture?access_token=" + params.get("access_token");
          LocalPlatformServer.json(exchange, 200, new JSONObject().put("data", new JSONArray().put(new JSONObject()
              .put("id", live.videoId + "_1").put("uri", frame).put("is_preferred", true)
              .put("width", 50).put("height", 50))).toString());
        }
        return;
      case "picture":
        grey(exchange);
        return;
      default:
        break;
    }
    error(exchange, 400, "Unsupported " + method + " request.", "GraphMethodException", 100);
  }

  private static JSONObject liveJson(LiveVideo live) throws JSONException {
    synchronized (live) {
      return new JSONObject().put("id", live.id).put("status", live.status).put("title", live.title)
          .put("description", live.description).put("stream_url", live.streamUrl)
          .put("secure_stream_url", live.streamUrl).put("live_views", live.viewers.size())
          .put("creation_time", time(live.created)).put("video", new JSONObject().put("id", live.videoId));
    }
  }

  private static JSONObject videoJson(LiveVideo live) throws JSONException {
    synchronized (live) {
      long end = live.ended != 0 ? live.ended : System.currentTimeMillis();
      return new JSONObject().put("id", live.videoId).put("title", live.title).put("description", live.description)
          .put("length", (end - live.created) / 1000.0).put("views", live.viewers.size())
          .put("live_status", live.ended != 0 ? "VOD" : live.status);
    }
  }

  /** A grey picture (50 x 50 PNG). */
  private static void grey(HttpExchange exchange) throws IOException {
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(50, 50,
        java.awt.image.BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics2D g = image.createGraphics();
    g.setColor(java.awt.Color.LIGHT_GRAY);
    g.fillRect(0, 0, 50, 50);
    g.dispose();
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    javax.imageio.ImageIO.write(image, "png", png);
    exchange.getResponseHeaders().set("Content-Type", "image/png");
    exchange.sendResponseHeaders(200, png.size());
    exchange.getResponseBody().write(png.toByteArray());
    exchange.close();
  }

  private static void error(HttpExchange exchange, int code, String message, String type, int number)
      throws IOException {
    LocalPlatformServer.json(exchange, code, "{\"error\":{\"message\":" + JSONObject.quote(message) + ",\"type\":\""
        + type + "\",\"code\":" + number + "}}");
  }

  private static String time(long millis) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(new Date(millis));
  }

  /**
   * "signature.payload", the payload naming the user: plain Base64 (the SDK decodes it so) whose text needs no escape
   * in the redirect's fragment, so the payload's issue time is taken where its Base64 has no '+', '/' or padding.
   */
  private static String signedRequest(User user) {
    long now = System.currentTimeMillis() / 1000;
    for (long t = now; ; t++) {
      byte[] payload = ("{\"algorithm\":\"HMAC-SHA256\",\"issued_at\":" + t + ",\"user_id\":\"" + user.id + "\"}")
          .getBytes(StandardCharsets.UTF_8);
      String encoded = Base64.getEncoder().encodeToString(payload);
      if (payload.length % 3 == 0 && encoded.indexOf('+') < 0 && encoded.indexOf('/') < 0) {
        return UUID.randomUUID().toString().replace("-", "") + "." + encoded;
      }
    }
  }

  /** The form fields of a request's body: URL-encoded (gzipped as the SDK sends it) or the text parts of multipart. */
  private static Map<String, String> bodyParams(HttpExchange exchange) throws IOException {
    byte[] raw = exchange.getRequestBody().readAllBytes();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (raw.length > 0 && "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
      new GZIPInputStream(new java.io.ByteArrayInputStream(raw)).transferTo(out);
    } else {
      out.write(raw);
    }
    String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
    String body = out.toString(StandardCharsets.ISO_8859_1);
    if (!type.startsWith("multipart/")) {
      return LocalPlatformServer.params(new String(out.toByteArray(), StandardCharsets.UTF_8).trim());
    }
    Map<String, String> params = new LinkedHashMap<>();
    String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
    for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
      int head = part.indexOf("\r\n\r\n");
      int name = part.indexOf("name=\"");
      if (head < 0 || name < 0 || name > head || part.substring(0, head).contains("filename=")) {
        continue;
      }
      String value = part.substring(head + 4).replaceAll("\r\n$", "");
      params.put(part.substring(name + 6, part.indexOf('"', name + 6)),
          new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
    }
    return params;
  }

  /** A key pair and self-signed certificate for 127.0.0.1, made by the JDK's keytool into a temporary keystore. */
  private static SSLContext selfSigned() throws IOException, GeneralSecurityException, InterruptedException {
    File dir = java.nio.file.Files.createTempDirectory("local-facebook").toFile();
    File store = new File(dir, "tls.p12");
    String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
    Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "local", "-keyalg", "RSA", "-keysize", "2048",
        "-validity", "30", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
        "-keystore", store.getPath(), "-storepass", "local-facebook", "-keypass", "local-facebook")
        .redirectErrorStream(true).start();
    process.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
    if (process.waitFor() != 0) {
      throw new IOException("keytool failed");
    }
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(store)) {
      keys.load(in, "local-facebook".toCharArray());
    }
    store.delete();
    dir.delete();
    KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    factory.init(keys, "local-facebook".toCharArray());
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(factory.getKeyManagers(), null, null);
    certificate = (X509Certificate) keys.getCertificate("local");
    return context;
  }

  private static X509Certificate certificate;

  /** A TLS context that trusts this server's certificate besides the JVM's own authorities. */
  private static SSLContext trusting() throws IOException {
    try {
      TrustManagerFactory defaults = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      defaults.init((KeyStore) null);
      X509TrustManager system = (X509TrustManager) defaults.getTrustManagers()[0];
      X509TrustManager trust = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws java.security.cert.CertificateException {
          system.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws java.security.cert.CertificateException {
          if (chain.length == 0 || !chain[0].equals(certificate)) {
            system.checkServerTrusted(chain, authType);
          }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
          return system.getAcceptedIssuers();
        }
      };
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(null, new TrustManager[] {trust}, null);
      return context;
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
  }
}
