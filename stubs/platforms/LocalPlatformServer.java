/*
 * Stand-in for the streaming platforms' servers (Google sign-in and the YouTube Data API, Twitch, Kick, Restream,
 * Facebook's Graph), which can't be had here: one plain HTTP server on a free loopback port, keeping in memory what
 * it is sent and answering only the calls that the app makes. Each platform's calls are a class of their own beside
 * this one, installed under its own path prefix; the app reaches them through settings whose defaults are the real
 * addresses (each platform's class points them here). Sign-in is a plain stand-in: an authorize page that sends the
 * user back with a code or token.
 */
package platforms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class LocalPlatformServer {
  private static LocalPlatformServer running;

  public final HttpServer http;
  /** http://127.0.0.1:PORT, without a trailing slash. */
  public final String baseUrl;

  private LocalPlatformServer(HttpServer http) {
    this.http = http;
    this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
  }

  /** Starts the server on a free loopback port, or returns the one already running. */
  public static synchronized LocalPlatformServer start() throws IOException {
    if (running != null) {
      return running;
    }
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    http.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread thread = new Thread(r, "local-platforms");
      thread.setDaemon(true);
      return thread;
    }));
    LocalPlatformServer server = new LocalPlatformServer(http);
    // Each platform installs its contexts here.
    YouTubePlatform.install(server);
    RestreamPlatform.install(server);
    FacebookPlatform.install(server);
    TwitchPlatform.install(server);
    KickPlatform.install(server);
    http.start();
    running = server;
    return server;
  }

  public static synchronized void stop() {
    if (running != null) {
      running.http.stop(0);
      running = null;
    }
  }

  public static String body(HttpExchange exchange) throws IOException {
    InputStream in = exchange.getRequestBody();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toString(StandardCharsets.UTF_8);
  }

  /** The name=value pairs of a query string or a form body. */
  public static Map<String, String> params(String encoded) {
    Map<String, String> params = new LinkedHashMap<>();
    if (encoded == null || encoded.isEmpty()) {
      return params;
    }
    for (String pair : encoded.split("&")) {
      int eq = pair.indexOf('=');
      String name = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
    return params;
  }

  public static Map<String, String> query(HttpExchange exchange) {
    return params(exchange.getRequestURI().getRawQuery());
  }

  public static void send(HttpExchange exchange, int code, String contentType, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", contentType);
    exchange.sendResponseHeaders(code, code == 204 ? -1 : bytes.length);
    if (code != 204) {
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    }
    exchange.close();
  }

  public static void json(HttpExchange exchange, int code, String body) throws IOException {
    send(exchange, code, "application/json; charset=utf-8", body);
  }

  /** Sends the browser back to the app: a 302 to the given redirect URI. */
  public static void redirect(HttpExchange exchange, String location) throws IOException {
    exchange.getResponseHeaders().set("Location", location);
    exchange.sendResponseHeaders(302, -1);
    exchange.close();
  }

  /**
   * A sign-in's consent page: its links Allow and Deny send the same request again with consent=allow (and login, the
   * account "streamer") or consent=deny.
   */
  public static void consentPage(HttpExchange exchange, String platform, String clientId) throws IOException {
    String self = html(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
    send(exchange, 200, "text/html; charset=utf-8", "<!doctype html><html><head><title>Authorize</title></head><body><h1>"
        + platform + "</h1><p>" + html(clientId) + " wants to use your account.</p>"
        + "<p><a href=\"" + self + "&amp;consent=allow&amp;login=streamer\">Allow</a> "
        + "<a href=\"" + self + "&amp;consent=deny\">Deny</a></p></body></html>");
  }

  /** Sends the browser back to the app's redirect URI with the answer and the request's state in the query. */
  public static void backToApp(HttpExchange exchange, String redirect, StringBuilder answer, String state) throws IOException {
    if (state != null) {
      answer.append("&state=").append(URLEncoder.encode(state, StandardCharsets.UTF_8));
    }
    redirect(exchange, redirect + (redirect.contains("?") ? "&" : "?") + answer);
  }

  private static String html(String text) {
    return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
