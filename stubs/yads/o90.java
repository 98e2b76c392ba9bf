// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the
// dialog-button helper that runs a button's action.
package yads;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class o90 {
    private o90() {
    }

    public static void a(Function0 action, DialogInterface dialog, int which) {
        action.invoke();
    }
}
