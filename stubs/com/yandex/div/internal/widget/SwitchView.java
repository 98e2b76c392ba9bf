package com.yandex.div.internal.widget;

import android.widget.CompoundButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stands in for the Yandex Div SDK's switch widget (the SDK is not served). Only its checked-change hook is called
 * (app.garvavex.SwitchCheckListener's kind 1): it hands the new state to the listener.
 */
public final class SwitchView {
    private SwitchView() {
    }

    @SuppressWarnings("unchecked")
    public static void b(Function1 listener, CompoundButton button, boolean checked) {
        ((Function1<Boolean, Unit>) listener).invoke(checked);
    }
}
