package app.ui6

import androidx.compose.ui.graphics.Color

/** The colours of the VIP paywall: background gradient, cards, dividers and text. */
data class ListState(
    val listColorStart: Color,
    val listColorEnd: Color,
    val listColorHighlight: Color,
    val listColorDivider: Color,
    val listColorAccent: Color,
    val titleColor: Color,
    val subtitleColor: Color,
    val listTitleHighlight: Color,
    val listSurface: Color,
    val listSurfaceSubtle: Color,
    val iconBackground: Color,
)
