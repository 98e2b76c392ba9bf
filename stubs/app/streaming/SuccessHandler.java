// Stand-in for an ad SDK's success handler that Chartboost's task helper takes (the ad SDK can't be had): a type only.
package app.streaming;

public class SuccessHandler {
}
