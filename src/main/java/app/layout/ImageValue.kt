package app.layout

/** The image a field is bound to: a file ([File]) or a decoded bitmap ([LoadedBitmap]). */
interface ImageValue
