/*
 * Holds one page-account row's avatar and name views. On a row click it passes the matching
 * PageFbAccount to the adapter's PageAccountCallback. The account is read from the
 * FbPageSelectDialog's items list by adapter position, so that list must match the adapter's row
 * order.
 */
package app.live.dialog2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.ChatAdapter;
import app.live.ui.PageAccountCallback;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.model.PageFbAccount;

public final class PageAccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ChatAdapter adapter;
    public final ImageView avatarView;
    public final TextView nameView;

    public PageAccountViewHolder(ChatAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatarView = itemView.findViewById(R.id.img_avatar);
        nameView = itemView.findViewById(R.id.txt_name);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        PageAccountCallback callback = (PageAccountCallback) adapter.getFallback();
        if (callback != null) {
            TextView selectedNameView = view.findViewById(R.id.txt_name);
            selectedNameView.getText().toString();
            int position = getAdapterPosition();
            // NO_POSITION means the row is no longer bound to a valid position, so the click is
            // dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            FbPageSelectDialog dialog = (FbPageSelectDialog) adapter.getHost();
            PageFbAccount pageAccount = (PageFbAccount) dialog.items.get(position);
            callback.onPageAccountSelected(pageAccount);
        }
    }
}
