// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): a bundle creator that
// app.adapters2.CardHolder implements. No Yandex player runs here, so it is never called.
package yads;

import android.os.Bundle;

public interface wq_2 {
    xq fromBundle(Bundle bundle);
}
