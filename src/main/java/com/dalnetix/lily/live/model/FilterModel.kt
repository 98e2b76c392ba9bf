package com.dalnetix.lily.live.model

/** One entry of the filter picker: its label and the filter it applies. */
data class FilterModel(
    val name: String,
    val filterType: FilterType,
)
