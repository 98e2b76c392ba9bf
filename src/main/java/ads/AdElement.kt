package ads

/**
 * One element of an ad phase (an image, a video, a text) as the phase runner drives it: started,
 * updated and finished on the UI thread, its content fetched in the background.
 */
interface AdElement {
    fun start()

    fun update()

    fun finish()

    fun fetchContent()
}
