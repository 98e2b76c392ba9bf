package com.dalnetix.lily.live.model

/** A Facebook video's fields that the end screen and view counter read (Graph API names). */
data class FacebookVideoModel(
    val id: String? = null,
    val title: String? = null,
    val views: Int? = null,
    /** Length in seconds. */
    val length: Long? = null,
)
