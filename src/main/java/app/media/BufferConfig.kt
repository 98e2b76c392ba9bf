package app.media

/** The size of a stream's read buffer in kilobytes (app.consent.UserConsentStore's buffered stream role). */
class BufferConfig(@JvmField val bufferSizeKb: Int)
