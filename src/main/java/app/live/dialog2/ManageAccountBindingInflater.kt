package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerBinding
import com.dalnetix.lily.live.R

/** The platform list's binding (dialog_manage_account): its root and the rows' list. */
object ManageAccountBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> RecyclerBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecyclerBinding {
        val root = inflater.inflate(R.layout.dialog_manage_account, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        val recyclerView = root.findViewById<RecyclerView>(R.id.rcvPlatform)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rcvPlatform))
        return RecyclerBinding(root as LinearLayout, recyclerView)
    }
}
