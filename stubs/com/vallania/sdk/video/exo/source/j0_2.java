// Stand-in for a Vallania SDK's shaded ExoPlayer internal under its compiled name (the SDK can't be had): a media source part that app.adapters2.CardHolder passes on.
// No Vallania player runs here (no member of it is called).
package com.vallania.sdk.video.exo.source;

public class j0_2 {
}
