package app.live.audio

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel

/**
 * The audio live screen's chat list (its chatBox): one row per message, "author: message". The destinations' chat
 * pieces add the messages and remove a deleted one by its index in [itemsList]. A tap on a row opens its menu
 * (R.layout.popup_window): ban its author (the screen's first chat row action, as the YouTube screen's ban and
 * MultiChatCoroutine's kind 0 tell; not offered on the host's own messages), delete the message (the second).
 */
class AudioChatAdapter(private val activity: AudioLiveActivity) : RecyclerView.Adapter<AudioChatAdapter.Row>() {
    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    val itemsList: MutableList<LiveChatModel> = ArrayList()

    fun add(model: LiveChatModel) {
        itemsList.add(model)
        notifyItemInserted(itemsList.size - 1)
    }

    /** Adds the messages of [data] whose id is not in the list yet (a chat poll's whole page). */
    fun addNewItems(data: List<*>) {
        val seen = itemsList.map { it.messageId }
        data.forEach { if (it is LiveChatModel && it.messageId !in seen) add(it) }
    }

    /** Removes the row at [index]; an index outside the list (-1: no such message) changes nothing. */
    fun removeAt(index: Int) {
        if (index !in itemsList.indices) return
        itemsList.removeAt(index)
        notifyItemRemoved(index)
    }

    /** Removes every row (the live has ended). */
    fun clear() {
        val count = itemsList.size
        itemsList.clear()
        notifyItemRangeRemoved(0, count)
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
        holder.text.setOnClickListener { showMenu(it, model) }
    }

    private fun showMenu(row: View, model: LiveChatModel) {
        val menu = LayoutInflater.from(row.context).inflate(R.layout.popup_window, null)
        val popup = PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val delete: View = menu.findViewById(R.id.tvDeleteMessage) ?: return
        val ban: View = menu.findViewById(R.id.tvBanUser) ?: return
        delete.setOnClickListener(PopupItemClickListener(popup, activity, model, 1))
        ban.visibility = if (model.isChatOwner) View.GONE else View.VISIBLE
        ban.setOnClickListener(PopupItemClickListener(popup, activity, model, 0))
        popup.showAtLocation(row, Gravity.TOP or Gravity.END, 0, row.y.toInt())
    }
}
