/*
 * Ad event listener that can also map a URL to another string.
 */
package ads.listener;

public interface UrlAdListener extends AdEventListener {
    String resolveUrl(String url);
}
