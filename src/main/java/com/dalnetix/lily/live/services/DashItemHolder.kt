package com.dalnetix.lily.live.services

import android.view.View

/**
 * One overlay the live shows over the capture, as the service lists it: root is the overlay
 * window's container (what RelativeLayoutMatcher and the dashboard compare), anchor the content
 * view inside it.
 */
class DashItemHolder(val root: View, val anchor: View)
