// Stand-in for the ad SDK's web ad event (the SDK can't be had): the type that ads.listener.AdEventListener
// receives; no web ad runs here, so no event is ever made.
package events;

public class AdEvent {
}
