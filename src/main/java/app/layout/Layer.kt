package app.layout

/**
 * Elements that expose an index.
 */
interface Layer {
    /**
     * What the index counts is not fixed by this interface.
     */
    val index: Int
}
