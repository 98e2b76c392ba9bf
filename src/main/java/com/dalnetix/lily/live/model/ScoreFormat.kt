package com.dalnetix.lily.live.model

/** Layout of a scoreboard's text (see SportOverlayModel.scoreboardText). */
enum class ScoreFormat { SIMPLE, COMPACT, VERTICAL }
