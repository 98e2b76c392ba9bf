/*
 * Holds a list entry's label, flags and callbacks; onRemove is the only non-nullable callback.
 */
package com.dalnetix.lily.live.services

class ListActionItem(
    val label: String,
    val onSelect: (() -> Unit)?,
    val onRemove: ServiceActionRunnable,
    val onAction: (() -> Unit)?,
    val visible: Boolean?,
    val enabled: Boolean,
    val onLongPress: ServiceActionRunnable?
)
