package com.facebook.appevents;

/**
 * Stand-in for a shortened (obfuscated) class name of the Facebook SDK that the image-size code
 * extends as the base of its dimension values (PixelDimension, UndefinedDimension). No members
 * are called on it here.
 */
public abstract class g_2 {
}
