// Stand-in for the Vallania ad SDK's ad response (an obfuscated SDK class that can't be had): only the type
// AdResponseData lists.
package com.vallania.sdk.base.network;

public final class AdResponse {}
