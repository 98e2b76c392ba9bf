package app.live.ui

/**
 * The folders, in the app's movies folder, that the Saved page lists: the editors' exports
 * (where the shorts library reads too), the crops, and the recordings, which the recorders write
 * at its top.
 */
object AllstarApplication {
    const val folderSaveVideo = "LiLyRecorder"
    const val folderCropVideo = "Crop"
    const val folderRecordVideo = ""
}
