/*
 * Contract for an item list with a count, selection by index and a settable
 * OnSpinnerItemSelectedListener.
 */
package spinner;

import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;

import java.util.List;

public interface FocusListener {
    void setSelectionListener(OnSpinnerItemSelectedListener listener);

    void selectItem(int index);

    OnSpinnerItemSelectedListener getSelectionListener();

    int getItemCount();

    void setItems(List items);
}
