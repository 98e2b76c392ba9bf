package app.live.audio

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.lily.live.model.LiveChatModel

/**
 * The audio live screen's chat list (its chatBox): one row per message, "author: message". The destinations' chat
 * pieces add the messages and remove a deleted one by its index in [itemsList].
 */
class AudioChatAdapter : RecyclerView.Adapter<AudioChatAdapter.Row>() {
    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    val itemsList: MutableList<LiveChatModel> = ArrayList()

    fun add(model: LiveChatModel) {
        itemsList.add(model)
        notifyItemInserted(itemsList.size - 1)
    }

    /** Removes the row at [index]; an index outside the list (-1: no such message) changes nothing. */
    fun removeAt(index: Int) {
        if (index !in itemsList.indices) return
        itemsList.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun getItemCount(): Int = itemsList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val text = TextView(parent.context)
        text.setTextColor(0xFFFFFFFF.toInt())
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Row(text)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        val model = itemsList[position]
        holder.text.text = (model.userName ?: "") + ": " + (model.message ?: "")
    }
}
