package events

import android.content.Intent

/** The screen-capture answer (API 33 and later) for the screen or service waiting for it; data is null on a denial. */
data class CaptureResult(val resultCode: Int, val data: Intent?)

/** The screen-capture answer below API 33. */
data class LegacyCaptureResult(val resultCode: Int, val data: Intent?)

/** Whether a screen capture has been granted. */
data class CaptureStateEvent(val granted: Boolean)
