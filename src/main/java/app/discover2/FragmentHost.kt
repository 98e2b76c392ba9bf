package app.discover2

/** The screen that the feed's rows and sheets hand their clicks to (the discover feed). */
interface FragmentHost
