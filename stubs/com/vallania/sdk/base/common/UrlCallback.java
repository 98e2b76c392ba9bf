// Stand-in for the Vallania ad SDK's URL open callback (an obfuscated SDK class that can't be had): only the type
// UrlHandleParams holds.
package com.vallania.sdk.base.common;

public interface UrlCallback {}
