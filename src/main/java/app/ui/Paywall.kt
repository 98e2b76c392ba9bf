package app.ui

/** What a tap on a frame leads to: the frame is picked, or the purchase page opens (a Pro frame, the user not Pro). */
enum class Paywall { SELECT, PAYWALL }
