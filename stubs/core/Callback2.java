// Stand-in for the broadcast SDK's status report that its screen callback listener.ActivityListener.onStatus receives
// (RestreamScreenActivity takes it and does nothing with it; the SDK can't be had).
package core;

public class Callback2 {
}
