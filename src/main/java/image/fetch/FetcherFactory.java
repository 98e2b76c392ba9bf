/*
 * Builds a Fetcher for a data object, using the given Callback2.
 */
package image.fetch;

import image.request.Callback2;

public interface FetcherFactory {

    Fetcher create(Object data, Callback2 callback2);
}
