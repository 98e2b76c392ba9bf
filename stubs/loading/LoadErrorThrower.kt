// Stand-in for a media library's load error check (a media3 MediaPeriod-like maybeThrowError under another name).
package loading

interface LoadErrorThrower {
    fun maybeThrowError()
}
