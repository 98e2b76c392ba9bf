/*
 * Built once, at class load, and read by switch statements over EventHandler.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventHandler;

/** Maps {@link EventHandler} ordinals to switch branch indices. */
public abstract class RendererEventSwitchMap {
    public static final int[] $SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$internal$templates$renderer$events$handlers$EventHandler;

    static {
        // The array is sized to the number of EventHandler constants, so any ordinal not listed
        // stays 0. Ordinal 1 maps to 1 and ordinal 0 maps to 2. Each write sits in its own try
        // block, so a NoSuchFieldError in one leaves the other entry set.
        int[] mapping = new int[EventHandler.values().length];
        try {
            o40.c_2 entries = EventHandler.ENTRIES;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            o40.c_2 entries = EventHandler.ENTRIES;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$internal$templates$renderer$events$handlers$EventHandler = mapping;
    }
}
