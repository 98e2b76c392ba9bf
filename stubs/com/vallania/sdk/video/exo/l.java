// Stand-in for a Vallania SDK's shaded ExoPlayer internal under its compiled name (the SDK can't be had): a bundleable value that app.adapters2.CardHolder passes on.
// No Vallania player runs here (no member of it is called).
package com.vallania.sdk.video.exo;

public interface l {
}
