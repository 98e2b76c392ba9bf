package app.live.dialog2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.UserModel

/**
 * The Facebook account sheet's rows (AccountListDialog): each signed-in account with its picture
 * and name; its remove button hands the account to [onDeleteCallback].
 */
class UserAdapter(private val onDeleteCallback: (UserModel) -> Unit) :
    ListAdapter<UserModel, UserAdapter.Holder>(SAME_USER) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById<ImageView>(R.id.ivAccountAvatar)!!
        val name: TextView = view.findViewById<TextView>(R.id.tvAccountName)!!
        val delete: View = view.findViewById<View>(R.id.btnAccountDelete)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_live_account, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = getItem(position)
        holder.name.text = user.userName
        if (user.avatarUrl.isNullOrEmpty()) {
            holder.avatar.setImageResource(R.drawable.ic_circle_facebook)
        } else {
            ToastHelper.loadImage(holder.avatar, user.avatarUrl)
        }
        holder.delete.setOnClickListener { onDeleteCallback(user) }
    }

    companion object {
        private val SAME_USER = object : DiffUtil.ItemCallback<UserModel>() {
            override fun areItemsTheSame(oldItem: UserModel, newItem: UserModel) = oldItem.id == newItem.id

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: UserModel, newItem: UserModel) = oldItem == newItem
        }
    }
}
