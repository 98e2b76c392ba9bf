package app.media

import java.io.File
import java.io.FileOutputStream

/** The stream an atomic file is written through: its data is synced to the disk before it closes. */
class AtomicFileWriter(file: File) : FileOutputStream(file) {
    override fun close() {
        flush()
        fd.sync()
        super.close()
    }
}
