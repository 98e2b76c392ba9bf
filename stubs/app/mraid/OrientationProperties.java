// Stand-in for the MRAID SDK's orientation properties (an SDK piece that can't be had): the type P3's
// app.mraid.DispatchingFunction kind 1 names in its log line.
package app.mraid;

public class OrientationProperties {
}
