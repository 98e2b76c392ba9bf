// Stand-in for an obfuscated class of the Mintegral (mbridge) ad SDK (not served on Maven Central; an ad
// service that can't be had): the SDK settings fetched from its server.
package com.mbridge.msdk.setting;

public class g_2 {}
