// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a bundle creator step that
// app.adapters2.CardHolder hands on to. No Yandex player runs here, so it restores nothing (null).
package yads;

import android.os.Bundle;

public class w01 {
    public static xq b(Bundle bundle) {
        return null;
    }
}
