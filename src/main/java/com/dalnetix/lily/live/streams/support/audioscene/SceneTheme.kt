/*
 * Holds one audio-scene theme: background colors, accent and text colors, and a visualizer style
 * and cover shape that default to bars and a circle.
 */
package com.dalnetix.lily.live.streams.support.audioscene

import app.media.handlers.CoverShape
import app.media.handlers.VisualizerStyle
import androidx.annotation.Keep

@Keep
data class SceneTheme(
    val id: String,
    val name: String,
    val bgColors: IntArray,
    val accentColor: Int,
    val textColor: Int,
    val visualizerStyle: VisualizerStyle = VisualizerStyle.BARS,
    val coverShape: CoverShape = CoverShape.CIRCLE
) {
    /**
     * Equality and hashing use only id, so themes sharing an id are equal even when their colors
     * differ.
     */
    override fun equals(other: Any?): Boolean = other is SceneTheme && other.id == id
    override fun hashCode(): Int = id.hashCode()
}
