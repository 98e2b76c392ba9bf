// Stand-ins for the effect pipeline's common types (no registry serves them) that app.events.EventRunnable
// kinds 5 and 7 receive: a processing failure and an output frame size.
package mediacommon

class ProcessingException(message: String?, cause: Throwable?) : Exception(message, cause)

class FrameSize(@JvmField val width: Int, @JvmField val height: Int)
