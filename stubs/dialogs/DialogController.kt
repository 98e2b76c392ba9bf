// Stand-in for AppCompat's alert dialog button handler (AlertController's, internal to the library): the three
// buttons, the messages they send, the dialog's handler and the dialog (app.ui.adapters.ActionClickListener kind 2).
package dialogs

import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.view.View

class DialogController(@JvmField val handler: Handler, @JvmField val dialog: DialogInterface) {
    @JvmField var button1: View? = null
    @JvmField var button2: View? = null
    @JvmField var button3: View? = null
    @JvmField var message1: Message? = null
    @JvmField var message2: Message? = null
    @JvmField var message3: Message? = null
}
