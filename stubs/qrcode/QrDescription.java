// Stand-in for an SDK's QR code description (an SDK piece under a short package that can't be had); no member is read.
package qrcode;

public class QrDescription {
}
