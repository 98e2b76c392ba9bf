// Stand-in for the ad SDK's shaded protobuf internal under its compiled name (the SDK can't be had): the member
// app.transport.AdMediaHelper implements.
package com.explorestack.protobuf;

public interface c5_2 {
    String stripPrefix(String value);
}
