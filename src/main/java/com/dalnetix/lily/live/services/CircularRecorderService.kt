package com.dalnetix.lily.live.services

/** The screen live with the circular floating menu (menu style 2). */
open class CircularRecorderService : DefaultRecorderService()
