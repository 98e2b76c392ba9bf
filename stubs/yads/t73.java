// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a bundle creator step that
// app.adapters2.CardHolder hands on to. No Yandex player runs here, so it restores nothing (null).
package yads;

import android.os.Bundle;

public class t73 {
    public static xq a(Bundle bundle) {
        return null;
    }
}
