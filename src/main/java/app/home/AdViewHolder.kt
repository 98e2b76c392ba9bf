package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row holder of the go-live platform list (PlatformAdapter): a platform row or the native ad row. */
abstract class AdViewHolder(view: View) : RecyclerView.ViewHolder(view)
