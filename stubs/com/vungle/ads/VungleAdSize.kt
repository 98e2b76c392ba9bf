// Stand-in for the Vungle SDK's banner size (com.vungle.ads.VungleAdSize; the SDK can't be had): its width and height.
package com.vungle.ads

class VungleAdSize(val width: Int, val height: Int)
