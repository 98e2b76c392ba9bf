package image.request;

/**
 * The options of one image request that a FetcherFactory hands to the Fetcher it creates. The
 * fields the fetchers read (context, bitmap config, size, scale) come with the fetchers that read
 * them.
 */
public class Callback2 {
}
