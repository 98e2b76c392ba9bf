package com.dalnetix.lily.live.services

import kotlinx.coroutines.Job

/** A running piece of the live service's work whose cancel button (app.ui.DispatchingClickListener kind 4) stops [job]. */
class CancelableTask(val job: Job)
