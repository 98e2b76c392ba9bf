// Stand-in for LevelPlay's banner ad size (the LevelPlay SDK is not on Maven Central): width and height in dp.
package com.unity3d.mediation

class LevelPlayAdSize(val width: Int, val height: Int)
