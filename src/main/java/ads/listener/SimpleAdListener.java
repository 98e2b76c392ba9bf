/*
 * Marker subtype of the ad event listener that adds no methods.
 */
package ads.listener;

public interface SimpleAdListener extends AdEventListener {
}
