package com.dalnetix.lily.live.model

/** The `{"data": [...]}` envelope of Graph API list responses. */
class GraphListResponse<T>(val data: List<T>? = null)
