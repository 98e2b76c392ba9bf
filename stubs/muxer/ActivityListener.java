// Stand-in for an RTMP library's muxer owner callback (the library can't be had): whom the muxer tells of its
// disconnect (io.sentry.metrics.c_2 kind 2 reads it as an rtmp.RtmpListener).
package muxer;

public interface ActivityListener extends rtmp.RtmpListener {
}
