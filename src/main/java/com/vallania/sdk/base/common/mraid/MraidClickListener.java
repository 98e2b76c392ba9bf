/*
 * Click listener that reports a close click to the banner listener, reached through the web view's
 * close control and its controller.
 */
package com.vallania.sdk.base.common.mraid;

import android.view.View;

import com.vallania.sdk.base.common.banner.BannerListener;

public final class MraidClickListener implements View.OnClickListener {
    public final MraidWebView webView;

    public MraidClickListener(MraidWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        CloseControl closeControl = webView.closeControl;
        if (null != closeControl) {
            // The cast requires the close control to be an MraidCloseControl, because that is the
            // only link from the view to its controller.
            BannerListener bannerListener = ((MraidCloseControl) closeControl).controller.bannerListener;
            if (null != bannerListener) {
                bannerListener.onCloseClicked();
            }
        }
    }
}
