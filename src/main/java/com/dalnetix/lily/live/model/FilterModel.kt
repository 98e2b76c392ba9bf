package com.dalnetix.lily.live.model

/** One entry of the filter picker: its label and the filter it applies. */
data class FilterModel(
    val name: String,
    val filterType: FilterType,
) {
    /** The beauty filters (smoothing, glow), which the effects panel reports apart from the colour filters. */
    fun isBeauty(): Boolean = filterType == FilterType.BEAUTY || filterType == FilterType.BEAUTY_GLOW

    /** The "Off" entry: no filter. */
    fun isNoFilter(): Boolean = filterType == FilterType.DEFAULT
}
