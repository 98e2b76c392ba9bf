/*
 * Tells the ad's JavaScript the current app orientation and whether it is locked, both read from
 * the controller after the bridge is prepared.
 */
package com.vallania.sdk.base.common.mraid;

public final class OrientationUpdateRunnable implements Runnable {
    public final AdViewHolder container;

    public final MraidJsBridge bridge;

    public OrientationUpdateRunnable(AdViewHolder adViewHolder, MraidJsBridge bridge) {
        this.container = adViewHolder;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        MraidController.prepareBridge(container.controller, bridge);
        String orientation = MraidController.getOrientation(container.controller);
        boolean orientationLocked = MraidController.isOrientationLocked(container.controller);
        // For an orientation string s and a locked flag of true, this injects
        // mraid.setCurrentAppOrientation({orientation:'s',locked:true}); s is inserted between
        // single quotes as is.
        bridge.webView.injectJavaScript("mraid.setCurrentAppOrientation(" + ("{"
                + "orientation" + ':' + '\'' + orientation + '\'')
                + "," + "locked" + ':' + orientationLocked
                + "}" + ");");
    }
}
