// Stand-in for a Facebook SDK internal under its compiled name (the SDK can't be had): the provider type that
// ads.omsdk.ActionState holds (app.util6.RendererHelper makes one); it has no member the app calls.
package com.facebook;

public class j0_2 {
}
