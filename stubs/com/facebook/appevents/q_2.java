package com.facebook.appevents;

/** Stand-in for a shortened (obfuscated) class name of the Facebook SDK: the kinds of operational data of an app event. */
public enum q_2 {
    IAPParameters
}
