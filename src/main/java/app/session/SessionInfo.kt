package app.session

import java.util.UUID

/** This run of the app: [id] names it in what the camera live shares of its set-up. */
object SessionInfo {
    val id: String = UUID.randomUUID().toString()
}
