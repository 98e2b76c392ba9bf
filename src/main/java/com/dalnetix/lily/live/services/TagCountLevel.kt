package com.dalnetix.lily.live.services

/** How close the YouTube tags are to the 500-character limit. */
enum class TagCountLevel { NORMAL, WARN, OVER }
