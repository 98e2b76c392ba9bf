// Compiled (R8) names that only app.discover.LiveSuspendTask's kind 8 names, which no file builds: a receiver handed
// one value (l). Written with that member only, so the merged class compiles.
package xe

interface g_2 {
    fun l(value: a)
}

/** The value kind 8 hands on. */
class a
