// Stand-in members of the Facebook SDK's FacebookButtonBase (facebook-common 16.3.0 keeps them private): the
// tapped-event name [c], the internal click listener [d] and the external one [e], under the compiled names that
// app.ui.DispatchingClickListener kind 10 (the login button's own click) reads. They read the served class's fields.
package app.ui

import android.view.View
import com.facebook.FacebookButtonBase

private fun FacebookButtonBase.field(name: String): Any? =
    FacebookButtonBase::class.java.getDeclaredField(name).also { it.isAccessible = true }.get(this)

val FacebookButtonBase.c: String?
    get() = field("analyticsButtonTappedEventName") as String?

val FacebookButtonBase.d: View.OnClickListener?
    get() = field("internalOnClickListener") as View.OnClickListener?

val FacebookButtonBase.e: View.OnClickListener?
    get() = field("externalOnClickListener") as View.OnClickListener?
