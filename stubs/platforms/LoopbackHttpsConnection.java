/*
 * Part of the Facebook replacement (FacebookPlatform): the Facebook SDK opens each Graph connection in chunked
 * streaming mode, which Android's HttpURLConnection ignores for a GET while the JVM's (Robolectric's host) then
 * refuses the GET ("cannot write to a URLConnection if doOutput=false"). The replacement's https addresses open
 * through this connection: the JVM's own, with the streaming mode left unset. Other addresses are not touched.
 */
package platforms;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

final class LoopbackHttpsConnection extends HttpsURLConnection {
  private final HttpsURLConnection jvm;

  LoopbackHttpsConnection(URL url, HttpsURLConnection jvm) {
    super(url);
    this.jvm = jvm;
  }

  @Override
  public void setChunkedStreamingMode(int chunkLength) {
  }

  @Override
  public void setFixedLengthStreamingMode(int contentLength) {
  }

  @Override
  public void connect() throws IOException {
    jvm.connect();
  }

  @Override
  public void disconnect() {
    jvm.disconnect();
  }

  @Override
  public boolean usingProxy() {
    return jvm.usingProxy();
  }

  @Override
  public String getCipherSuite() {
    return jvm.getCipherSuite();
  }

  @Override
  public Certificate[] getLocalCertificates() {
    return jvm.getLocalCertificates();
  }

  @Override
  public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
    return jvm.getServerCertificates();
  }

  @Override
  public void setRequestMethod(String method) throws ProtocolException {
    jvm.setRequestMethod(method);
  }

  @Override
  public String getRequestMethod() {
    return jvm.getRequestMethod();
  }

  @Override
  public void setRequestProperty(String key, String value) {
    jvm.setRequestProperty(key, value);
  }

  @Override
  public void addRequestProperty(String key, String value) {
    jvm.addRequestProperty(key, value);
  }

  @Override
  public String getRequestProperty(String key) {
    return jvm.getRequestProperty(key);
  }

  @Override
  public Map<String, List<String>> getRequestProperties() {
    return jvm.getRequestProperties();
  }

  @Override
  public void setDoOutput(boolean doOutput) {
    jvm.setDoOutput(doOutput);
  }

  @Override
  public boolean getDoOutput() {
    return jvm.getDoOutput();
  }

  @Override
  public void setUseCaches(boolean useCaches) {
    jvm.setUseCaches(useCaches);
  }

  @Override
  public void setInstanceFollowRedirects(boolean followRedirects) {
    jvm.setInstanceFollowRedirects(followRedirects);
  }

  @Override
  public void setConnectTimeout(int timeout) {
    jvm.setConnectTimeout(timeout);
  }

  @Override
  public void setReadTimeout(int timeout) {
    jvm.setReadTimeout(timeout);
  }

  @Override
  public OutputStream getOutputStream() throws IOException {
    return jvm.getOutputStream();
  }

  @Override
  public InputStream getInputStream() throws IOException {
    return jvm.getInputStream();
  }

  @Override
  public InputStream getErrorStream() {
    return jvm.getErrorStream();
  }

  @Override
  public int getResponseCode() throws IOException {
    return jvm.getResponseCode();
  }

  @Override
  public String getResponseMessage() throws IOException {
    return jvm.getResponseMessage();
  }

  @Override
  public String getHeaderField(String name) {
    return jvm.getHeaderField(name);
  }

  @Override
  public String getHeaderField(int n) {
    return jvm.getHeaderField(n);
  }

  @Override
  public String getHeaderFieldKey(int n) {
    return jvm.getHeaderFieldKey(n);
  }

  @Override
  public Map<String, List<String>> getHeaderFields() {
    return jvm.getHeaderFields();
  }

  @Override
  public String getContentType() {
    return jvm.getContentType();
  }

  @Override
  public String getContentEncoding() {
    return jvm.getContentEncoding();
  }

  @Override
  public int getContentLength() {
    return jvm.getContentLength();
  }
}
