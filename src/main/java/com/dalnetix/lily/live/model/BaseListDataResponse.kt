package com.dalnetix.lily.live.model

/** The `{"data": [...]}` envelope of the Twitch Helix list responses. */
class BaseListDataResponse<T>(val data: List<T>? = null)
