// Stand-in for the ad SDK's exception message helper (an obfuscated SDK class that can't be had): the prefix followed
// by the exception.
package com.maticoo.sdk.ad.video;

public final class ExceptionMessageBuilder {
    public static String build(String prefix, Throwable error) {
        return prefix + error;
    }
}
