// Stand-in for a chat input's view binding (written nowhere in the project) whose input field
// app.events.EventRunnable kind 14 focuses.
package binding

import android.widget.EditText

class InputBinding(@JvmField val inputView: EditText?)
