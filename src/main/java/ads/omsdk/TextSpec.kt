/*
 * Immutable pairing of a text string with a float scale.
 */
package ads.omsdk

class TextSpec(
    val text: String,
    val scale: Float,
)
