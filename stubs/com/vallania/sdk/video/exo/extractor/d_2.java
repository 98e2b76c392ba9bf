// Stand-in for the Vallania ad SDK's video extractor type (the SDK can't be had); no member is called.
package com.vallania.sdk.video.exo.extractor;

public interface d_2 {
}
