/*
 * Holds the views of one chat row; only itemView is set by the constructor, so title, avatar, row
 * and menuButton stay null until the creating adapter fills them.
 */
package app.accounts.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
	public ImageView avatar;
    public View row;
	public ImageButton menuButton;

    public ChatViewHolder(View view) {
        super(view);
    }
}
