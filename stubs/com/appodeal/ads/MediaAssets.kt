// Stand-in for the ad SDK's media assets of a native ad (icon, main image, video) as an adapter downloaded them;
// no asset is downloaded here, so it holds none.
package com.appodeal.ads

class MediaAssets
