// Stand-in for the Moloco SDK's metrics request (an obfuscated SDK class that can't be had): only the type a native
// ad continuation keeps.
package com.moloco.sdk.acm;

public final class AdRequest {}
