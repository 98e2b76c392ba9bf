/*
 * A single callback that receives the view that was clicked.
 */
package app.accounts.ui;

import android.view.View;

public interface FacebookShareCallback {
    void onFacebookClick(View view);
}
