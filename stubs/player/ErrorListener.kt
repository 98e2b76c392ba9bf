// Stand-in for an ad SDK player's error listener (an SDK piece under a short package that can't be had).
package player

interface ErrorListener {
    fun onError(e: Exception)
}
