// Stand-in for the MRAID SDK's web view callback base (an SDK piece that can't be had): it holds the ad view whose
// controller it serves (MraidController reads it as adView, MessageConsumer as mraidView); app.mraid.MraidViewCallback
// answers its page-finished and visibility calls. R8 merged the RTMP messages' base into the same name: for them the
// constructor's argument is the message's chunk header, and they override read/write for their bodies.
package app.melvibex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AdViewListener {
    public final Object adView;
    public final Object mraidView;
    public final Object header;

    protected AdViewListener(Object view) {
        this.adView = view;
        this.mraidView = view;
        this.header = view;
    }

    public void read(InputStream inputStream) throws IOException {
    }

    public void write(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
    }

    public void onPageFinished(String url) {
    }

    public void onVisibilityChanged() {
    }

    public void onUseCustomCloseChanged() {
    }
}
