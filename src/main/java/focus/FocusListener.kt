package focus

/** Hears audio focus changes (the AudioManager AUDIOFOCUS_* codes). */
fun interface FocusListener {
    fun onFocusChanged(focusChange: Int)
}
