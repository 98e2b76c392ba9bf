/*
 * Adds LogLevel helpers: contains walks childLevel's parent chain looking for this level, and
 * toLowerCase lowercases with the root locale.
 */
package com.renlarix.sdk.logging

import java.util.Locale

fun LogLevel.contains(childLevel: LogLevel): Boolean {
    var ancestor: LogLevel? = childLevel
    if (ancestor == this) return true
    while (ancestor != null) {
        if (ancestor == this) return true
        ancestor = ancestor.parent
    }

    return false
}

fun LogLevel.toLowerCase(): String = toString().lowercase(Locale.ROOT)
