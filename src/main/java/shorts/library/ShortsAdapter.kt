/*
 * Binds the shorts library list. Each row is inflated from item_shorts_library, checked for all
 * six child views and wrapped in a binding kept by the view holder. On bind, the row shows the
 * cover, the duration and the date with size, tints its icons white, and wires click actions that
 * call back into the owning fragment with the row's item.
 */
package shorts.library

import ads.ActionTask
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import app.binding.CameraOverlayBinding
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.google.android.material.imageview.ShapeableImageView

class ShortsAdapter(val listener: ShortsLibraryFragment) : ListAdapter<ShortItem, ShortViewHolder>(ShortDiffCallback) {
    override fun onBindViewHolder(holder: ShortViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        val ivCover = binding.imageThree as ShapeableImageView
        val ivMore = binding.imageFour as ImageView
        val ivEdit = binding.imageOne
        val ivShare = binding.imageTwo as ImageView
        val video = item.video
        // The cover comes from the URI string, else the path. The next line truncates the duration
        // to whole seconds, so 95999 ms gives 95 and shows 01:35.
        ToastHelper.loadImage(ivCover, video.uriString ?: video.path)
        (binding.imageSix as TextView).text = DateUtils.formatElapsedTime(item.durationMs / 1000)
        (binding.imageFive as TextView).text = "${video.date} · ${video.size}"
        val white = ColorStateList.valueOf(Color.WHITE)
        ivShare.imageTintList = white
        ivEdit.imageTintList = white
        // Listeners are set on every bind with the current item, since a recycled holder would
        // otherwise act on the item it showed before.
        ToastHelper.setOnClick(ivEdit, ItemClickAction(this, item, 0))
        ivMore.imageTintList = white
        ToastHelper.setOnClick(ivCover, ItemClickAction(this, item, 1))
        ToastHelper.setOnClick(ivShare, ItemClickAction(this, item, 2))
        // The more icon's action also gets the binding, besides the adapter and the item.
        ToastHelper.setOnClick(ivMore, ActionTask(this, 11, item, binding))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        val view = inflater.inflate(R.layout.item_shorts_library, parent, false)

        val btnEdit = view.findViewById<ImageView>(R.id.btnEdit)
        // Each required view missing from the layout throws NullPointerException naming its
        // resource id.
        if (btnEdit == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.btnEdit)))
        }

        val btnShare = view.findViewById<ImageView>(R.id.btnShare)
        if (btnShare == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.btnShare)))
        }

        val ivCover = view.findViewById<ShapeableImageView>(R.id.ivCover)
        if (ivCover == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.ivCover)))
        }

        val ivMore = view.findViewById<ImageView>(R.id.ivMore)
        if (ivMore == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.ivMore)))
        }

        val tvDate = view.findViewById<TextView>(R.id.tvDate)
        if (tvDate == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvDate)))
        }

        val tvDuration = view.findViewById<TextView>(R.id.tvDuration)
        // The last lookup is inverted: only a found duration view builds the holder, otherwise the
        // throw below runs.
        if (tvDuration != null) {
            val binding = CameraOverlayBinding(view as LinearLayout, btnEdit, btnShare, ivCover, ivMore, tvDate, tvDuration)
            return ShortViewHolder(binding)
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvDuration)))
    }
}
