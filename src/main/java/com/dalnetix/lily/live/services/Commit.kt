/*
 * Bundles three string lists: tags, added and duplicates.
 */
package com.dalnetix.lily.live.services

data class Commit(
    val tags: MutableList<String>,
    val added: ArrayList<String>,
    val duplicates: ArrayList<String>
)
