/*
 * Single-method callback invoked with the selected PageFbAccount.
 */
package app.live.ui;

import com.dalnetix.lily.live.model.PageFbAccount;

public interface PageAccountCallback {
    void onPageAccountSelected(PageFbAccount pageFbAccount);
}
