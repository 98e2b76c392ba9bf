// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the
// dialog-button helpers. The action form runs the button's action; the two SDK dialog hooks do
// nothing here (the dialog closes by itself).
package yads;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class o90 {
    private o90() {
    }

    public static void a(Function0 action, DialogInterface dialog, int which) {
        action.invoke();
    }

    public static void a(DialogInterface dialog, int which) {
    }

    public static void b(DialogInterface dialog, int which) {
    }
}
