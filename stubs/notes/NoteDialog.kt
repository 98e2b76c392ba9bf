// Stand-in for an SDK's note dialog under a compiled name (the SDK can't be had): the listener told of a note.
package notes

class NoteDialog {
    var listener: NoteListener? = null

    interface NoteListener {
        fun onNote(index: Int, note: String)
    }
}
