package com.dalnetix.lily.live.model

/** The ingest server the Restream user selected (its id in the ingest list). */
data class SelectedIngest(val ingestId: Int = 0)
