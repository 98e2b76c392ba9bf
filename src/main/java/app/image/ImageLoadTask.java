/*
 * Runnable that passes its ImageView to one of three static helpers, chosen by kind: 0 calls
 * f_2.a, 1 calls h0_2.b, and any other value calls b_2.a.
 */
package app.image;

import android.widget.ImageView;

import com.vallania.sdk.base.common.download.f_2;
import com.vallania.sdk.base.common.util.h0_2;
import com.vallania.sdk.flow.callback.b_2;

public final class ImageLoadTask implements Runnable {
    public final ImageView imageView;
    public final int kind;

    public ImageLoadTask(ImageView imageView, int kind) {
        this.kind = kind;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // kind is final, so a given task runs the same helper every time.
        switch (kind) {
            case 0:
                f_2.a(imageView);
                break;
            case 1:
                h0_2.b(imageView);
                break;
            default:
                b_2.a(imageView);
                break;
        }
    }
}
