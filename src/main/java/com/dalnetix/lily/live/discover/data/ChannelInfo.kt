/*
 * Immutable channel profile; bannerUrl defaults to empty and madeForKids to false when omitted.
 */
package com.dalnetix.lily.live.discover.data

data class ChannelInfo(
    val platform: String,
    val channelId: String,
    val handle: String,
    val name: String,
    val avatarUrl: String,
    val description: String,
    val followers: Long,
    val followersHidden: Boolean,
    val bannerUrl: String = "",
    val madeForKids: Boolean = false
)
