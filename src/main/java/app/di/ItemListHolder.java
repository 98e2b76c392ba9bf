/*
 * Wraps an ArrayList exposed as a List; the reference is kept as given, not copied.
 */
package app.di;

import java.util.ArrayList;
import java.util.List;

public final class ItemListHolder {
    public final List items;
    
    public ItemListHolder(ArrayList list) {
        this.items = list;
    }
    
}
