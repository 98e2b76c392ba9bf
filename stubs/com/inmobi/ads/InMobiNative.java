// Stand-in for the InMobi SDK's native ad (the SDK can't be had): only the type that
// ads.parse.NativeCallback hands on; no InMobi native ad loads here.
package com.inmobi.ads;

public class InMobiNative {
}
