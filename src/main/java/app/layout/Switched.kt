/*
 * Sync result holding a version, a downloaded count and rejected entries.
 */
package app.layout

data class Switched(
    val version: Int,
    val downloaded: Int,
    val rejected: ArrayList<String>,
) : SyncResult, Placeable
