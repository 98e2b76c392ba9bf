// Stand-in for the VAST ad SDK's request parameters (an SDK piece that can't be had); no member is read.
package app.params;

public class Params {
}
