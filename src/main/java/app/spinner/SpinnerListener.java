/*
 * Callback that receives the MaterialSpinner and an int when onItemSelected is called.
 */
package app.spinner;

import com.jaredrummler.materialspinner.MaterialSpinner;

public interface SpinnerListener {

    void onItemSelected(MaterialSpinner materialSpinner, int i);
}
