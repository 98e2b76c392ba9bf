package com.dalnetix.lily.live.model

/** The game menu type kept in the settings; -1 there marks a value never set. */
object MenuTypeModel {
    const val DEFAULT = 0

    fun effective(type: Int): Int = if (type < 0) DEFAULT else type
}
