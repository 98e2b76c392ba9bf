package notifications

/** Whether the go-live tab has asked for notifications in this run of the app (it asks once). */
object NotificationPromptState {
    @JvmStatic
    var shown: Boolean = false
}
