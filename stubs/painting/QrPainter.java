// Stand-in for an SDK's QR painter (an SDK piece under a short package that can't be had): the member
// app.transport.AdMediaHelper implements.
package painting;

import android.graphics.Bitmap;

import qrcode.QrDescription;

public interface QrPainter {
    void paintQr(Bitmap qr, QrDescription description);
}
