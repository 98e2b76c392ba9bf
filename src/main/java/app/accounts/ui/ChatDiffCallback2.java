/*
 * Compares an old and a new chat list for DiffUtil by message text alone. Because identity and
 * content use the same test, two messages with identical text count as one item, and a matched
 * item never reports a change. Null lists count as empty. Any exception in a comparison, such as a
 * null message or a non-LiveChatModel element, yields false, so the pair is treated as different.
 * Both fields must be assigned before the diff runs.
 */
package app.accounts.ui;

import androidx.recyclerview.widget.DiffUtil;

import com.dalnetix.lily.live.model.LiveChatModel;

import java.util.ArrayList;
import java.util.List;

public final class ChatDiffCallback2 extends DiffUtil.Callback {
    public ArrayList newList;
    public List oldList;

    public ChatDiffCallback2() {
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        try {
            return ((LiveChatModel) this.newList.get(newItemPosition)).getMessage().equals(((LiveChatModel) this.oldList.get(oldItemPosition)).getMessage());
        } catch (Exception unused) {
            return false;
        }
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        try {
            return ((LiveChatModel) this.newList.get(newItemPosition)).getMessage().equals(((LiveChatModel) this.oldList.get(oldItemPosition)).getMessage());
        } catch (Exception unused) {
            return false;
        }
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getNewListSize() {
        ArrayList arrayList = this.newList;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getOldListSize() {
        List list = this.oldList;
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
