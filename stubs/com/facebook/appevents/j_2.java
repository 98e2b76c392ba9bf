package com.facebook.appevents;

/**
 * Stand-in for a shortened (obfuscated) class name of the Facebook SDK whose static field [c] the networking
 * start-up (app.di.StartupTask) reads once before it builds its HTTP client; nothing else of it is called.
 */
public final class j_2 {
    public static volatile Object c;

    private j_2() {
    }
}
