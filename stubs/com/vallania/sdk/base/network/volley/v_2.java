// Stand-in for the Vallania ad SDK's shaded Volley error listener under a compiled name (an obfuscated SDK class that
// can't be had): only the type AdResponseCallback extends.
package com.vallania.sdk.base.network.volley;

public interface v_2 {}
