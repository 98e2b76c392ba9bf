// Stand-in for an obfuscated class of the Mintegral (mbridge) ad SDK (not served on Maven Central; an ad
// service that can't be had): the key under which a setting is kept, which is the name itself.
package com.mbridge.msdk.config.component.common.util;

public class c_2 {
  public static String c(String key) {
    return key;
  }
}
