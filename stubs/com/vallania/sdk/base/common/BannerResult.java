// Stand-in for the Vallania ad SDK's loaded banner (an obfuscated SDK class that can't be had): only the type
// LoadResult holds.
package com.vallania.sdk.base.common;

public final class BannerResult {}
