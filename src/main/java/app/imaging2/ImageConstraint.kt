package app.imaging2

import java.io.File

/** One condition an image file must meet, with the step that brings the file closer to it. */
interface ImageConstraint {
    fun needsCompression(file: File): Boolean

    fun compress(file: File): File
}
