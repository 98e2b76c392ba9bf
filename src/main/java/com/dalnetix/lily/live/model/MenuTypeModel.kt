package com.dalnetix.lily.live.model

/** The game menu types kept in the settings store. */
object MenuTypeModel {
    /** The stored type, or the first type (0) where none is stored (-1). */
    @JvmStatic
    fun effective(type: Int): Int = if (type < 0) 0 else type
}
