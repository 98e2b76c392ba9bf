// Stand-in for the Moloco SDK's Unity bridge show callback (an obfuscated SDK class that can't be had): only the type
// the show listener hands on.
package com.moloco.sdk.internal.unity_bridge;

public interface MolocoUnityShowCallback {}
