/*
 * Immutable pair of an OkHttp request and the CacheEntry passed in with it.
 */
package app.cache2;

import okhttp3.Request;

public final class RequestEntry {

  public final Request request;

  public final CacheEntry cursor;

  public RequestEntry(Request request, CacheEntry cursor) {
    this.request = request;
    this.cursor = cursor;
  }
}
