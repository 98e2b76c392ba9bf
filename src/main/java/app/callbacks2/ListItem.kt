package app.callbacks2

/** Content of a timed overlay on the edited video: a sticker, a styled text or a QR code. */
interface ListItem
