package app.layout

// Chip style: [fill], [px]/[py] and corner radius [r].
data class Chip(val fill: Fill, val px: Float, val py: Float, val r: Radiused)
