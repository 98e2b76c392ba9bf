// Stand-in for a compiled-name holder (no registry serves it) whose field c holds the two-argument function
// ad.view.CallbackAdapter.apply calls.
package io.sentry.android.core

class t0_2(@JvmField val c: Any?)
