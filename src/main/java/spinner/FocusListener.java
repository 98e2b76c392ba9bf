package spinner;

import java.util.List;

/**
 * It pairs an item list with one selection listener, and setters can replace both.
 */
public interface FocusListener {
    void setSelectionListener(SelectionListener listener);

    void selectItem(int index);

    SelectionListener getSelectionListener();

    int getItemCount();

    void setItems(List items);
}
