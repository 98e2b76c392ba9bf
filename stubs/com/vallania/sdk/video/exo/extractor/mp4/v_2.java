// Stand-in for the Vallania ad SDK's MP4 track description (the SDK can't be had); no member is called.
package com.vallania.sdk.video.exo.extractor.mp4;

public class v_2 {
}
